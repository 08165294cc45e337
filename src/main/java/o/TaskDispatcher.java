/*
 * Runs PendingTask objects either inline on the calling thread or through a Handler on the main
 * looper, after a check whose result object is held in static fields of classes returned by
 * ClassLookup.load. dispatch reuses a stored result when its stored time is not -1 and is at most
 * 2047 ms old. Otherwise it resolves an application Context and a helper value by reflection,
 * using names rebuilt by decodeString and decodeShortString, asks for a new result, compares two
 * integers read from it, and stores it together with the current time. A final mismatch is passed
 * to IntegrityReporter. MessageCallback runs the tasks that dispatch posts.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

final class TaskDispatcher {
    public static final int SEED_BYTE;
    public static final int SEED_INT;
    /**
     * Delta table read by decodeShortString; dispatch also reads its entry 5 to derive the sizes,
     * indexes and seeds passed in.
     */
    private static byte[] SHORT_STRING_DATA = {63, 55, -31, 14, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42,
            -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};
    private static byte[] STRING_DATA;
    /**
     * True while a task runs inline inside dispatch; it is only read and written under the lock on
     * this.
     */
    private boolean busy;
    /**
     * Bound to the main looper, so posted tasks run on the main thread, where MessageCallback
     * executes them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new MessageCallback());

    static {
        SEED_BYTE = 57;
        // Delta table read by decodeString; dispatch also reads entries 4, 8, 9, 15, 17 and 75 as
        // the sizes, offsets and seeds it passes in.
        STRING_DATA = new byte[]{73, 28, 22, 29, 19, -4, 20, 3, 0, 1, -48, 57, 21, 6, -60, 25, 40,
                23, -5, 19, -7, 17, 11, -31, 26, 16, -7, 2, 9, 24, 3, 6, -7, 15, 12, -45, 53, 6, 2, 3, 0, 4, 25, -5, 12,
                5, -37, 5, 9, 1, 10, -1, 13, 7, -2, 8, 8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6, -37, 3, 7, 56, 4, 8,
                3, -42, 52, -43, 8, 55, -41, 11, 5, 47, -37, 6, 8, 0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44, 6,
                12, 53, -47, 12, 7, -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53, 5, 7, 6, -43, 51, 5, 11, -39, -3, 13, -1,
                55, -37, 9, 1, 54, 3, 6, -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53, -40, 9, 7, 2, 7, 6, 7, 10, 46, 8,
                8, 5, -39, 3, 9, 5, 0, 9, 10, 7, 4, 8, 52, 2, 6, -40};
        SEED_INT = 243;
    }

    // Decodes an obfuscated string from STRING_DATA into out[0].
    private static void decodeString(short size, int offset, byte seed, Object[] out) {
        // The first output byte is seed * 2 + 97. Each later byte adds data[index] - 6 to the
        // previous one, reading STRING_DATA from offset + 4 onward, so each byte depends on every
        // delta before it.
        int value = seed * 2 + 97;
        byte[] data = STRING_DATA;
        int index = offset + 4;
        // Length drops by two per unit of size: size 0 gives 64 bytes and size 10 gives 44. A size
        // above 32 makes the length negative, and the allocation then throws
        // NegativeArraySizeException.
        int length = 64 - size * 2;
        byte[] result = new byte[length];
        int position;
        if (data == null) {
            value = index + length - 6;
            position = 0;
            index++;
        } else {
            position = 0;
        }
        // Each pass writes first and tests after, so a length of 1 yields one char, while a length
        // of 0 fails on result[0] with ArrayIndexOutOfBoundsException.
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                // The String(byte[], int hibyte) constructor builds each char from the byte's low
                // eight bits with a zero high byte, so every output char lies between 0 and 255.
                out[0] = new String(result, 0);
                return;
            }
            value = value + data[index] - 6;
            position = next;
            index++;
        }
    }

    // Decodes an obfuscated string from SHORT_STRING_DATA into out[0].
    private static void decodeShortString(short start, short size, int seed, Object[] out) {
        // Uses the same running-sum scheme as decodeString, but over SHORT_STRING_DATA: the start
        // value is 106 - seed and each step adds the next delta plus 2.
        int value = 106 - seed;
        // Each unit of size takes three bytes off the length: size 2 gives 10 chars, size 5 gives
        // 1, and sizes of 6 or more go negative and throw on allocation.
        int length = 16 - size * 3;
        byte[] data = SHORT_STRING_DATA;
        // Each step in start moves the read position 15 bytes into the table, so start 1 begins
        // reading at index 19.
        int index = start * 15 + 4;
        byte[] result = new byte[length];
        int position;
        if (data == null) {
            index++;
            position = 0;
            value = value + length + 2;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[index];
            index++;
            position = next;
            value = value + delta + 2;
        }
    }

    // Runs an integrity check, then runs the task directly or posts it to the main thread.
    final void dispatch(PendingTask<?> task, boolean deferred) {
        // Everything in dispatch, including the task run, sits in this try, so any Throwable,
        // checked or not, leaves through sneakyThrow unchanged.
        try {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            long uptime = SystemClock.elapsedRealtime();
            // Last stored check time, on the elapsedRealtime clock, read as a long from static
            // field TypeReference of a class returned by ClassLookup.load; the -1 test below
            // treats that value as no stored time.
            long lastCheckTime = ((Class) ClassLookup.load((char) (-1
                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                    (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 2216, View.getDefaultSize(0, 0) + 3))
                    .getField("TypeReference").getLong(null);
            // Boxed once and passed as the last argument to both containsTypeVariable calls.
            Integer one = 1;
            check: {
                Object state;
                // A stored check result is reused while it is recent.
                if (lastCheckTime != -1L && lastCheckTime + 2047L >= SystemClock.elapsedRealtime()) {
                    // Takes the state object already held in static field containsTypeVariable
                    // instead of building a new one; the comparison after the labelled block still
                    // runs on it.
                    float length = PointF.length(0.0F, 0.0F);
                    state = ((Class) ClassLookup.load((char) (length > 0.0F ? 1
                            : length == 0.0F ? 0 : -1), 2216 - TextUtils.indexOf("", '0', 0),
                            TextUtils.getOffsetAfter("", 0) + 3)).getField("containsTypeVariable").get(null);
                } else {
                    // Fresh path: every reflective name used here comes from decodeString or
                    // decodeShortString, with sizes, offsets and seeds read back out of the two
                    // byte tables themselves.
                    byte[] stringData = STRING_DATA;
                    byte classSize = stringData[4];
                    byte classSeed = stringData[8];
                    Object[] className = new Object[1];
                    decodeString((short) classSize, (int) classSeed, classSeed, className);
                    // Class.forName throws ClassNotFoundException if the decoded name does not
                    // resolve, and the outer try rethrows that unchanged.
                    Class<?> contextSource = Class.forName((String) className[0]);
                    byte methodSize = stringData[17];
                    byte methodOffset = stringData[15];
                    byte methodSeed = stringData[9];
                    Object[] methodName = new Object[1];
                    decodeString((short) methodSize, (int) methodOffset, methodSeed, methodName);
                    // The decoded method is invoked as a static, no-argument method, and its
                    // result must be a Context or the cast throws ClassCastException.
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null,
                            (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Leaving the labelled block skips both the new check and the final
                    // comparison, so with no Context the task is still dispatched normally.
                    if (context == null) {
                        break check;
                    }
                    int instanceValue;
                    try {
                        Object[] instanceArgs = {this};
                        byte helperIndex = (byte) -SHORT_STRING_DATA[5];
                        byte helperSize = (byte) (helperIndex - 1);
                        Object[] helperClassName = new Object[1];
                        decodeShortString((short) helperIndex, (short) helperSize, (int) (byte) helperSize,
                                helperClassName);
                        Class<?> helperClass = Class.forName((String) helperClassName[0]);
                        byte nameIndex = (byte) (SHORT_STRING_DATA[5] + 1);
                        byte nameSeed = (byte) -SHORT_STRING_DATA[5];
                        Object[] helperMethodName = new Object[1];
                        decodeShortString((short) nameIndex, (short) (byte) nameIndex, (int) nameSeed,
                                helperMethodName);
                        // The helper is a static method taking one Object. It receives this
                        // dispatcher and must return an Integer, whose value becomes the third
                        // argument of each containsTypeVariable call.
                        instanceValue = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class)
                                .invoke(null, instanceArgs);
                    } catch (Throwable e) {
                        // Method.invoke wraps the callee's own exception in
                        // InvocationTargetException, and rethrowing getCause surfaces the
                        // original. Any other failure, such as a missing method, is rethrown as it
                        // is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte keySize = stringData[8];
                    byte keySeed = stringData[9];
                    Object[] keyHolder = new Object[1];
                    decodeString((short) keySize, (int) (byte) (keySize | 0x69), keySeed, keyHolder);
                    String key = (String) keyHolder[0];
                    try {
                        // Argument order matches the parameter list looked up below: the Context,
                        // the decoded String key, the helper int, then the boxed 1.
                        Object[] checkArgs = new Object[4];
                        checkArgs[3] = one;
                        checkArgs[2] = instanceValue;
                        checkArgs[1] = key;
                        checkArgs[0] = context;
                        char lookupKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                        long uptimeNanos = SystemClock.elapsedRealtimeNanos();
                        state = ((Class) ClassLookup.load(lookupKey,
                                (uptimeNanos < 0L ? -1 : uptimeNanos == 0L ? 0 : 1) + 2216,
                                View.resolveSizeAndState(0, 0, 0) + 3))
                                .getMethod("containsTypeVariable", Context.class, String.class, int.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int expected;
                    try {
                        char lookupKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 14960);
                        int lookupIndex = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 2807;
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // expected and actual are two ints read through no-argument getters on the
                        // returned state; only whether they are equal is used.
                        expected = (Integer) ((Class) ClassLookup.load(lookupKey, lookupIndex,
                                (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 20))
                                .getMethod("getComponentType", null).invoke(state, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int actual;
                    try {
                        actual = (Integer) ((Class) ClassLookup.load((char) (14960
                                - View.MeasureSpec.getMode(0)), 2807 - ExpandableListView.getPackedPositionGroup(0L),
                                20 - TextUtils.indexOf("", '0', 0, 0))).getMethod("TypeReference", null)
                                .invoke(state, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // On a mismatch the check is requested again with a second decoded key. The
                    // state it returns replaces the first one, and this branch does not compare
                    // again.
                    if (actual != expected) {
                        byte retrySize = stringData[8];
                        byte retryOffset = (byte) -stringData[75];
                        byte retrySeed = stringData[8];
                        Object[] retryKeyHolder = new Object[1];
                        decodeString((short) retrySize, (int) retryOffset, retrySeed, retryKeyHolder);
                        String retryKey = (String) retryKeyHolder[0];
                        try {
                            Object[] retryArgs = new Object[4];
                            retryArgs[3] = one;
                            retryArgs[2] = instanceValue;
                            retryArgs[1] = retryKey;
                            retryArgs[0] = context;
                            char lookupKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            state = ((Class) ClassLookup.load(lookupKey,
                                    (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 2217,
                                    (ViewConfiguration.getTapTimeout() >> 16) + 3))
                                    .getMethod("containsTypeVariable", Context.class, String.class, int.class,
                                    int.class).invoke(null, retryArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Both getter results in this branch are unboxed and discarded; the
                        // comparison after the labelled block is what acts on the new state.
                        try {
                            ((Integer) ((Class) ClassLookup.load((char) ((ViewConfiguration.getMinimumFlingVelocity()
                                    >> 16) + 14960), 2807 - Color.blue(0),
                                    21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                    .getMethod("getComponentType", null).invoke(state, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            char lookupKey = (char) (14960 - View.combineMeasuredStates(0, 0));
                            int lookupIndex = (ViewConfiguration.getTapTimeout() >> 16) + 2807;
                            float length = PointF.length(0.0F, 0.0F);
                            ((Integer) ((Class) ClassLookup.load(lookupKey, lookupIndex,
                                    21 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                                    .getMethod("TypeReference", null).invoke(state, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    ((Class) ClassLookup.load((char) Gravity.getAbsoluteGravity(0, 0),
                            Color.green(0) + 2217, 3 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                            .getField("containsTypeVariable").set(null, state);
                    // Field.set takes an Object, so the elapsedRealtime reading is boxed into a
                    // Long before it is stored, after the state has been written.
                    Long checkTime = SystemClock.elapsedRealtime();
                    ((Class) ClassLookup.load((char) (ViewConfiguration.getPressedStateDuration()
                            >> 16), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2217,
                            3 - (ViewConfiguration.getScrollBarSize() >> 8))).getField("TypeReference")
                            .set(null, checkTime);
                }
                // This final comparison runs on whichever state the block produced: reused, fresh,
                // or retried.
                int expected;
                try {
                    expected = (Integer) ((Class) ClassLookup.load((char) (14960
                            - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 2807, 21 - View.resolveSize(0, 0)))
                            .getMethod("getComponentType", null).invoke(state, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int actual;
                try {
                    actual = (Integer) ((Class) ClassLookup.load((char) (TextUtils.getTrimmedLength("")
                            + 14960), 2807 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), Color.blue(0) + 21))
                            .getMethod("TypeReference", null).invoke(state, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (actual != expected) {
                    // IntegrityReporter receives both values and 64 in an IntegrityFailure. The
                    // Toast line then throws ArithmeticException before makeText is reached, and
                    // that exception propagates through the outer catch, so the task below is not
                    // run.
                    IntegrityReporter.report(new IntegrityFailure(actual, expected, 64));
                    // (n - 1) * n is always even, so this divides by zero and crashes.
                    Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                }
            }
            // Locking on this makes the busy test and set atomic across threads that call dispatch
            // at the same time; the lock stays held while a task runs inline.
            synchronized (this) {
                // A task runs inline only if no other inline run is in progress and the caller did
                // not ask for deferral. A dispatch made from inside a running task therefore goes
                // to the queue instead of nesting.
                if (!busy && !deferred) {
                    busy = true;
                    try {
                        task.execute();
                    } finally {
                        // Cleared in finally, so an exception thrown by execute does not leave
                        // every later dispatch posting to the queue.
                        busy = false;
                    }
                } else {
                    // Message code 1 carries the task; MessageCallback leaves any other code
                    // unhandled.
                    handler.obtainMessage(1, task).sendToTarget();
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from reflection or from the task leave dispatch without being
            // wrapped, even though dispatch declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Runs posted tasks on the main thread. It handles only messages whose what is 1, and
     * returning false for any other code leaves that message to the Handler itself.
     */
    static final class MessageCallback implements android.os.Handler.Callback {
        MessageCallback() {
        }

        @Override
        public final boolean handleMessage(Message message) {
            if (message.what != 1) {
                return false;
            }
            ((PendingTask) message.obj).execute();
            return true;
        }
    }
}
