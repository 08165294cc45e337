/*
 * Looks up two classes by name once, when the class loads, and keeps the results.
 * isMemoryAvailable combines both lookups, and memoryClass returns the Memory class found, which
 * is null when it is absent.
 */
package o;

public final class LibraryProbe {
    private static final Class<?> memoryClass = findClass("libcore.io.Memory");
    private static final boolean robolectricPresent = findClass("org.robolectric.Robolectric") != null;

    LibraryProbe() {
    }

    // True when libcore's Memory class exists and the code is not running under Robolectric.
    public static boolean isMemoryAvailable() {
        Class<?> cls = memoryClass;
        return (cls == null || robolectricPresent) ? false : true;
    }

    static Class<?> memoryClass() {
        return memoryClass;
    }

    /**
     * Returns null on any Throwable from the lookup, such as a missing class or a linkage error,
     * so class loading never fails here.
     */
    private static <T> Class<T> findClass(String str) {
        try {
            return (Class<T>) Class.forName(str);
        } catch (Throwable unused) {
            return null;
        }
    }
}
