/*
 * Captures every argument of SessionCallback.onNavigation (the code, the URI, the verified flag
 * and the Bundle) so they can be handed together to the main-thread handler.
 */
package o;

import android.net.Uri;
import android.os.Bundle;

final class SessionNavigationRunnable implements Runnable {
    final SessionCallback callback;
    final int code;
    final Uri uri;
    final boolean verified;
    final Bundle extras;

    SessionNavigationRunnable(SessionCallback callback, int code, Uri uri, boolean verified, Bundle extras) {
        this.callback = callback;
        this.code = code;
        this.uri = uri;
        this.verified = verified;
        this.extras = extras;
    }

    @Override
    public final void run() {
    }
}
