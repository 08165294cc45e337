/*
 * Casts an untyped object to PlaybackState and returns its extras Bundle.
 */
package o;

import android.media.session.PlaybackState;
import android.os.Bundle;

public class PlaybackStateAccessor {
    public static Bundle extrasOf(Object obj) {
        return ((PlaybackState) obj).getExtras();
    }
}
