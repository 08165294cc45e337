/*
 * Reads and sets the media URI on platform MediaDescription objects passed as Object; an argument
 * of another type throws ClassCastException.
 */
package o;

import android.media.MediaDescription;
import android.net.Uri;

public class MediaDescriptionUtils {

    public static Uri getMediaUri(Object description) {
        return ((MediaDescription) description).getMediaUri();
    }

    public static class BuilderHelper {
        public static void setMediaUri(Object builder, Uri uri) {
            ((MediaDescription.Builder) builder).setMediaUri(uri);
        }
    }
}
