/*
 * Turns one of the app's component classes on or off through the PackageManager, and reports entry
 * to Tracer when the class loads. setEnabled gets the PackageManager by reflection, using a class
 * name and a method name that prepareObj builds from the DATA bytes. It then sets the component's
 * enabled state without killing the app. Exceptions from either step are caught, and each normal
 * return calls Tracer.exit first.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helper class to handle interactions with the {@link PackageManager}.
 */
public final class PackageManagerHelper {
    private static byte[] DATA = {};

    public static final int CODE = 238;

    static {
        Tracer.enter("PackageManagerHelper");
    }

    /**
     * Throws any Throwable without declaring it, because the cast to the erased type variable T is
     * unchecked; the RuntimeException return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Enables or disables a {@link Context} component.
     *
     * @param context {@link Context} to use
     * @param target  The target {@link Class} to enable or disable.
     * @param enabled {@code true} to enable the target, {@code false} to disable it.
     */
    public static void setEnabled(Context context, Class<?> target, boolean enabled) {
        try {
            PackageManager packageManager;
            Exception failure;
            try {
                byte first = (byte) (DATA[5] + 1);
                byte second = (byte) (first + 1);
                Object[] className = new Object[1];
                prepareObj(first, second, (byte) (second + 1), className);
                // The first string built by prepareObj is loaded as a class, and the second is
                // used below as a method name on it.
                Class<?> contextClass = Class.forName((String) className[0]);
                byte third = DATA[4];
                byte fourth = (byte) (third & 3);
                Object[] methodName = new Object[1];
                prepareObj(third, fourth, (byte) (fourth - 1), methodName);
                // The method is looked up with no parameter types and invoked on context with no
                // arguments; its result is cast to PackageManager.
                packageManager = (PackageManager) contextClass.getMethod((String) methodName[0], (Class<?>[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable cause) {

                try {
                    // Reflection wraps errors from the invoked method, so the cause is rethrown
                    // when there is one. An Exception then ends the method after Tracer.exit,
                    // while an Error escapes to the outer catch.
                    Throwable e = cause.getCause();
                    if (e != null) {
                        throw e;
                    } else {
                        throw cause;
                    }
                } catch (Exception exception) {
                    Tracer.exit();
                    target.getName();
                    (new Throwable[1])[0] = exception;
                    return;
                }
            }
            try {
                ComponentName componentName = new ComponentName(context, target.getName());
                // DONT_KILL_APP keeps the app's process running when the component's state
                // changes.
                int flag = PackageManager.DONT_KILL_APP;
                packageManager.setComponentEnabledSetting(componentName, enabled
                        ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, flag);
                Tracer.exit();
                target.getName();
                return;
            } catch (Exception exception) {
                // The exception is kept here and never passed on; Tracer.exit still runs below.
                failure = exception;
            }
            Tracer.exit();
            target.getName();
            (new Throwable[1])[0] = failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Builds a string from DATA and stores it in out[0].
    private static void prepareObj(byte offset, byte seed, short count, Object[] out) {
        // Output starts at seed * 6 + 97, and each later byte is the previous one plus the next
        // DATA byte minus 8. The output has count * 6 + 17 bytes, so a count of 0 gives 17, and
        // reading starts at DATA[offset + 5].
        int value = seed * 6 + 97;
        byte[] data = DATA;
        int length = count * 6 + 17;
        int index = offset + 4;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = index + value - 8;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            if (position == last) {
                // String(byte[], int) with a high byte of 0 maps each byte to the char of its
                // unsigned value, so no charset is involved.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value + data[index] - 8;
        }
    }
}
