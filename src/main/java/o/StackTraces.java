/*
 * Stack-trace helpers: rethrowing a Throwable if it is unchecked, and turning a full stack trace
 * into a String. When the class loads, it tries to reach a JavaLangAccess instance by reflection,
 * using a class name built by decode. If that works, it looks up getStackTraceElement and
 * getStackTraceDepth, but does not keep the results. The static counters index and counter change
 * throughout and decide which branch several methods take. decode uses shared CipherState fields,
 * so it holds CipherState.lock while it runs.
 */
package o;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StackTraces {
    private static char keyChar;
    private static int keyInt;
    private static long keyLong;
    private static int index;
    private static int counter;

    static {
        index = 1;
        initKeys();
        CdmaCellLocation.convertQuartSecToDecDegrees(0);
        TextUtils.indexOf("", "", 0);
        Object javaLangAccess = javaLangAccess();
        // The method lookups run only when the access object was found, and their return values
        // are thrown away.
        if (!(javaLangAccess == null)) {
            index = (counter + 71) % 128;
            getStackTraceElementMethod();
        }
        if (!(javaLangAccess == null)) {
            getStackTraceDepthMethod();
            counter = (index + 19) % 128;
        }
        counter = (index + 33) % 128;
    }

    /**
     * Rethrows th unchanged if it is a RuntimeException or an Error, and returns normally for
     * checked exceptions so the caller can wrap them. A null th is rejected by checkNotNull first.
     */
    public static void throwIfUnchecked(Throwable th) {
        counter = (index + 33) % 128;
        Preconditions2.checkNotNull(th);
        if (th instanceof RuntimeException) {
            throw ((RuntimeException) th);
        }
        index = (counter + 103) % 128;
        if (th instanceof Error) {
            throw ((Error) th);
        }
    }

    /**
     * Prints the trace into an in-memory writer, which includes causes as printStackTrace does,
     * and returns the text; no I/O takes place.
     */
    public static String stackTraceString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        String stringWriter2 = stringWriter.toString();
        index = (counter + 67) % 128;
        return stringWriter2;
    }

    // Returns the JavaLangAccess instance, or null when it cannot be reached.
    private static Object javaLangAccess() {
        index = (counter + 69) % 128;
        Object obj = null;
        try {
            char[] cArr = {};
            // A small repeat delay shifts to 0; for example, 50 >> 16 is 0.
            int keyRepeatDelay = ViewConfiguration.getKeyRepeatDelay() >> 16;
            char[] cArr2 = {};
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            // Gives -1 minus the signum of the packed position as a char. A position of 0 gives
            // -1, which as a char is 0xFFFF.
            char sign = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
            char[] cArr3 = {};
            Object[] objArr = new Object[1];
            decode(cArr, keyRepeatDelay, cArr2, sign, cArr3, objArr);
            // Loads the class with the bootstrap loader (null) and without initializing it, then
            // calls the static getJavaLangAccess method.
            obj = Class.forName(((String) objArr[0]).intern(), false, null).getMethod("getJavaLangAccess").invoke(null);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable unused) {
            // not available; the result stays null
        }
        index = (counter + 15) % 128;
        if (index % 2 != 0) {
            return obj;
        }
        int i = 98 / 0;
        return obj;
    }

    /**
     * The parity of counter chooses one of two lookups, which differ only in the parameter list.
     * findMethod gives null when the class or method is missing.
     */
    private static Method getStackTraceElementMethod() {
        Method findMethod;
        counter = (index + 113) % 128;
        if (counter % 2 == 0) {
            findMethod = findMethod("getStackTraceElement", Throwable.class, Integer.TYPE);
        } else {
            Class<?>[] parameterTypes = new Class<?>[4];
            parameterTypes[1] = Throwable.class;
            parameterTypes[0] = int.class;
            findMethod = findMethod("getStackTraceElement", parameterTypes);
        }
        counter = (index + 19) % 128;
        return findMethod;
    }

    // Returns the getStackTraceDepth method if it can be invoked, else null.
    private static Method getStackTraceDepthMethod() {
        Method findMethod;
        counter = (index + 39) % 128;
        try {
            // Both branches are the same. The trial invoke with a new Throwable checks that the
            // method can really be called. Any of the three caught exceptions makes the result
            // null.
            if (!(counter % 2 == 0)) {
                findMethod = findMethod("getStackTraceDepth", Throwable.class);
                if (!(findMethod == null)) {
                    // Calls javaLangAccess() again, which repeats the reflective lookup and the
                    // decode.
                    findMethod.invoke(javaLangAccess(), new Throwable());
                    return findMethod;
                }
            } else {
                findMethod = findMethod("getStackTraceDepth", Throwable.class);
                if (!(findMethod == null)) {
                    findMethod.invoke(javaLangAccess(), new Throwable());
                    return findMethod;
                }
            }
        } catch (UnsupportedOperationException | IllegalAccessException | InvocationTargetException e) {
            return null;
        }
        counter = (index + 119) % 128;
        index = (counter + 49) % 128;
        return null;
    }

    /**
     * Looks the method up on sun.misc.JavaLangAccess through the bootstrap loader. The parity of
     * counter only decides whether the class is initialized when it loads. Any failure other than
     * ThreadDeath returns null.
     */
    private static Method findMethod(String str, Class<?>... clsArr) throws ThreadDeath {
        boolean z;
        counter = (index + 9) % 128;
        if (counter % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        Method method;
        try {
            method = (z ? Class.forName("sun.misc.JavaLangAccess", true, null) : Class.forName("sun.misc.JavaLangAccess", false, null)).getMethod(str, clsArr);
        } catch (ThreadDeath e) {
            throw e;
        } catch (Throwable unused) {
            return null;
        }
        index = (counter + 9) % 128;
        if (!(index % 2 == 0)) {
            return method;
        }
        int length = ((Object[]) null).length;
        return method;
    }

    /**
     * Sets the three key fields that decode mixes into every output char. This must run before any
     * decode call.
     */
    static void initKeys() {
        keyChar = '\uce1e';
        keyLong = 0L;
        keyInt = 0;
    }

    /**
     * Builds one char for each element of cArr3 and stores the resulting String in objArr[0]. It
     * works on clones, so the caller's arrays are not changed. It uses CipherState.index and
     * CipherState.value as loop state, which is why the whole loop holds CipherState.lock.
     */
    private static void decode(char[] cArr, int i, char[] cArr2, char c, char[] cArr3, Object[] objArr) {
        String str;
        synchronized (CipherState.lock) {
            char[] cArr4 = (char[]) cArr2.clone();
            char[] cArr5 = (char[]) cArr.clone();
            cArr4[0] = (char) (cArr4[0] ^ c);
            int i2 = 2;
            cArr5[2] = (char) (cArr5[2] + i);
            char[] cArr6 = new char[cArr3.length];
            CipherState.index = 0;
            while (CipherState.index < cArr6.length) {
                // Positions in the two working arrays wrap modulo 4, so cArr and cArr2 need at
                // least four elements, while input of any length reuses those four slots.
                int i3 = (CipherState.index + i2) % 4;
                int i4 = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((cArr5[i3] + (cArr4[CipherState.index % 4] * 32718)) % 65535);
                cArr5[i4] = (char) ((cArr5[i3] + (cArr4[i4] * 32718)) / 65535);
                cArr4[i4] = CipherState.value;
                cArr6[CipherState.index] = (char) (int) (cArr4[i4] ^ cArr3[CipherState.index] ^ keyLong ^ keyInt ^ keyChar);
                CipherState.index++;
            }
            str = new String(cArr6);
        }
        // Set after the lock is released, once the shared loop state is no longer used.
        objArr[0] = str;
    }
}
