package o;

import androidx.core.util.ObjectsCompat;

/** androidx.core's ObjectsCompat under the name and member names that its callers use. */
public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static boolean areEqual(Object a, Object b) {
        return ObjectsCompat.equals(a, b);
    }

    public static int hashOf(Object o) {
        return ObjectsCompat.hashCode(o);
    }
}
