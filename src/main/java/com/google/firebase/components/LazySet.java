/*
 * Supplies a set of values that is built lazily from a collection of providers. Before returning
 * the set, get runs a check through classes obtained from ClassResolver, compares two ints taken
 * from the check's result, and on a mismatch dispatches a StateChange event and then throws. The
 * set is built once, under this object's lock, by updateSet, which resolves every pending provider
 * and then discards the provider set. add sends a new provider either to the pending set or, once
 * the set exists, straight into it. Any Throwable from get leaves unchanged through rethrow$.
 */
package com.google.firebase.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import internal.StateChange;
import internal.ClassResolver;
import internal.EventDispatcher;

class LazySet<T> implements Provider<Set<T>> {
    /**
     * Byte table read only by decodeA, which treats its entries as deltas; entry 5 also supplies
     * the seeds passed to decodeA.
     */
    private static byte[] ENCODED_A;
    public static final int STATE_A;
    /**
     * Byte table read only by decodeB as deltas; entries 8 and 17 also supply the seeds passed to
     * decodeB.
     */
    private static byte[] ENCODED_B;
    public static final int STATE_B;
    /**
     * Null until updateSet builds the set; volatile so that the unlocked null check in get sees a
     * set that was published under the lock.
     */
    private volatile Set<T> actualSet;
    /**
     * Pending providers, or null once actualSet exists; it is backed by a ConcurrentHashMap, so a
     * null provider in the constructor's collection makes addAll throw NullPointerException.
     */
    private volatile Set<Provider<T>> providers;

    static {
        STATE_A = 91;
        STATE_B = 164;
        ENCODED_A = new byte[]{29, 96, -105, -97, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6};
        ENCODED_B = new byte[]{113, 44, -10, -123, 20, -3, 21, 4, 1, 2, -47, 58, 22, 7, -59, 26, 41, 24, -4, 20, -6, 18, 12, -30, 27, 17, -6, 3, 10, 25, 4, 7, -6, 16, 13, -44, 54, 7, 3, 4, 1, 5, 26, -4, 13, 6};
    }

    LazySet(Collection<Provider<T>> collection) {
        this.actualSet = null;
        this.providers = Collections.newSetFromMap(new ConcurrentHashMap());
        this.providers.addAll(collection);
    }

    /**
     * The argument is cast to Set, so any Collection that is not a Set throws ClassCastException
     * here.
     */
    static LazySet<?> fromCollection(Collection<Provider<?>> collection) {
        return new LazySet<>((Set) collection);
    }

    @Override
    public Set<T> get() {
        try {
            // Reads the time of the last stored check from a static long field of a resolved
            // class; a stored value of -1 always forces a fresh check.
            long lastCheck = ((Class) ClassResolver.resolve((char) TextUtils.getTrimmedLength(""),
                    2280 - (ViewConfiguration.getFadingEdgeLength() >> 16), (KeyEvent.getMaxKeyCode() >> 16) + 12))
                    .getField("containsTypeVariable").getLong(null);
            // A stored check result is reused for 1977 ms; otherwise it is recomputed and stored again.
            check: {
                Object checkResult;
                if (lastCheck != -1L && lastCheck + 1977L >= SystemClock.elapsedRealtime()) {
                    // Inside the reuse window, the result stored by an earlier fresh check is read
                    // back from a static field and no new check is run.
                    checkResult = ((Class) ClassResolver.resolve((char) KeyEvent.getDeadChar(0, 0),
                            2280 - View.combineMeasuredStates(0, 0),
                            12 - (ViewConfiguration.getPressedStateDuration() >> 16))).getField("getArrayClass")
                            .get(null);
                } else {
                    // Decodes a class name from ENCODED_B and loads it; a static no-arg method on
                    // that class, whose name is decoded next, supplies the Context.
                    byte[] classData = ENCODED_B;
                    byte classValueSeed = (byte) classData[8];
                    byte classLengthSeed = (byte) classData[8];
                    Object[] className = new Object[1];
                    decodeB(classValueSeed, (byte) -classValueSeed, classLengthSeed, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    byte[] methodData = ENCODED_B;
                    byte methodValueSeed = (byte) (methodData[8] - 1);
                    byte methodOffsetSeed = (byte) methodData[17];
                    byte methodLengthSeed = (byte) (methodData[8] - 1);
                    Object[] methodName = new Object[1];
                    decodeB(methodValueSeed, methodOffsetSeed, methodLengthSeed, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    // The application context is preferred; if no context is available, the check
                    // block is left and the set is returned without any comparison.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break check;
                    }
                    Object checker;
                    try {
                        // Builds the checker by calling the one-Context constructor of a class
                        // returned by ClassResolver.
                        Object[] args = {context};
                        char resolveKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
                        float maxVolume = AudioTrack.getMaxVolume();
                        checker = ((Class) ClassResolver.resolve(resolveKey,
                                2281 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                12 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getDeclaredConstructor(Context.class).newInstance(args);
                    } catch (Throwable e) {
                        // Reflection wraps any exception thrown by the callee, so the cause is
                        // rethrown to surface the underlying error; the same pattern repeats for
                        // each reflective call below.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int identity;
                    try {
                        // Passes this instance to a static method, located through a decoded class
                        // name and method name, which returns the int that the checker takes as
                        // input.
                        Object[] args = {this};
                        byte classOffsetSeed = (byte) (ENCODED_A[5] - 1);
                        byte identityValueSeed = (byte) ENCODED_A[5];
                        Object[] identityClassName = new Object[1];
                        decodeA(classOffsetSeed, (byte) classOffsetSeed, identityValueSeed, identityClassName);
                        Class<?> identityClass = Class.forName((String) identityClassName[0]);
                        byte nameOffsetSeed = (byte) ENCODED_A[5];
                        byte nameSeed = (byte) (nameOffsetSeed - 1);
                        Object[] identityMethodName = new Object[1];
                        decodeA(nameOffsetSeed, nameSeed, (byte) nameSeed, identityMethodName);
                        identity = (Integer) identityClass.getMethod((String) identityMethodName[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The checker turns that int into the result object; the result and then
                        // the current time are stored in static fields, so calls inside the window
                        // reuse them.
                        Object[] args = {identity};
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        checkResult = ((Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos < 0L ? -1
                                : elapsedRealtimeNanos == 0L ? 0 : 1) - 1), 2280 - View.resolveSize(0, 0),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 12))
                                .getMethod("containsTypeVariable", int.class).invoke(checker, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassResolver.resolve((char) (-1
                            - (byte) KeyEvent.getModifierMetaStateMask()), TextUtils.getOffsetBefore("", 0) + 2280,
                            KeyEvent.keyCodeFromString("") + 12)).getField("getArrayClass").set(null, checkResult);
                    Long now = SystemClock.elapsedRealtime();
                    float length = PointF.length(0.0F, 0.0F);
                    ((Class) ClassResolver.resolve((char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            2280 - View.MeasureSpec.makeMeasureSpec(0, 0), KeyEvent.normalizeMetaState(0) + 12))
                            .getField("containsTypeVariable").set(null, now);
                }
                // Whether reused or fresh, the result supplies both ints through two no-arg
                // accessors, and these are compared below.
                int expected;
                try {
                    expected = (Integer) ((Class) ClassResolver.resolve((char) (ViewConfiguration.getEdgeSlop()
                            >> 16), Color.rgb(0, 0, 0) + 16780102, View.getDefaultSize(0, 0) + 29))
                            .getMethod("getComponentType", null).invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int actual;
                try {
                    actual = (Integer) ((Class) ClassResolver.resolve((char) View.MeasureSpec.makeMeasureSpec(0,
                            0), 2886 - TextUtils.indexOf("", "", 0), Gravity.getAbsoluteGravity(0, 0) + 29))
                            .getMethod("getArrayClass", null).invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A mismatch is reported, then the out-of-range array index throws.
                if (actual != expected) {
                    // The details list holds one further value read from the result; it is sent
                    // with both ints and 256 in a StateChange before anything throws.
                    List details = new ArrayList<>();
                    Object detail;
                    try {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        detail = ((Class) ClassResolver.resolve((char) (1
                                - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                2886 - KeyEvent.keyCodeFromString(""), View.resolveSize(0, 0) + 29))
                                .getMethod("containsTypeVariable", null).invoke(checkResult, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(detail);
                    EventDispatcher.dispatch(new StateChange(actual, expected, 256, details));
                    // Example: if actual is 5, last is 4 and 5*4%2-1 is -1, so values[-1] throws
                    // ArrayIndexOutOfBoundsException before Toast runs; the product of two
                    // consecutive ints is always even, so the index is always -1, and a negative
                    // actual already fails at new int[actual].
                    int[] values = new int[actual];
                    int last = actual - 1;
                    values[last] = 1;
                    Toast.makeText(null, values[actual * last % 2 - 1], 1).show();
                }
            }
            // Double-checked locking: the unlocked test skips the lock once the set exists, and
            // the locked test keeps two threads from both running updateSet.
            if (this.actualSet == null) {
                synchronized (this) {
                    if (this.actualSet == null) {
                        updateSet();
                    }
                }
            }
            // Callers get a read-only view, but that view still reflects values that add puts into
            // the set afterwards.
            return Collections.unmodifiableSet(this.actualSet);
        } catch (Throwable thrown) {
            // rethrow$ never returns because it throws the Throwable itself; the throw on this
            // line is only there so the expression has a statement form.
            throw rethrow$(thrown);
        }
    }

    /**
     * Before the set exists, the provider is queued and resolved later; after that, it is resolved
     * at once. Holding the lock keeps it from interleaving with updateSet, which could otherwise
     * drop a provider added between the iteration and providers being set to null.
     */
    void add(Provider<T> provider) {
        synchronized (this) {
            if (this.actualSet == null) {
                this.providers.add(provider);
            } else {
                this.actualSet.add(provider.get());
            }
        }
    }

    /**
     * Calls get on each pending provider exactly once. Equal values collapse into one entry, and a
     * provider that returns null makes set.add throw NullPointerException. The lock is reentrant,
     * so the call from inside get's synchronized block does not block.
     */
    private void updateSet() {
        synchronized (this) {
            Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap());
            for (Provider<T> p : this.providers) {
                set.add(p.get());
            }
            this.actualSet = set;
            this.providers = null;
        }
    }

    // Builds a string from ENCODED_A; the arguments select the offset, the length and the first value.
    private static void decodeA(int offsetSeed, int lengthSeed, int valueSeed, Object[] result) {
        // Example: offsetSeed 1 starts reading at index 4 and lengthSeed 1 gives 14 output bytes;
        // seeds that push index plus length past the 34 entries make data[index] throw
        // ArrayIndexOutOfBoundsException.
        int index = 19 - offsetSeed * 15;
        int value = valueSeed + 105;
        byte[] data = ENCODED_A;
        int length = 16 - lengthSeed * 2;
        byte[] out = new byte[length];
        decode: {
            int delta;
            int pos;
            if (data == null) {
                delta = value;
                value = length;
                pos = 0;
            } else {
                out[0] = (byte) value;
                pos = 1;
                if (pos == length) {
                    break decode;
                }
                delta = data[index];
            }
            while (true) {
                index++;
                // Each following byte is the previous value minus the current table entry plus 2,
                // truncated to a byte when stored.
                value = value - delta + 2;
                out[pos] = (byte) value;
                pos++;
                if (pos == length) {
                    break;
                }
                delta = data[index];
            }
        }
        // The hibyte constructor builds each char as 0 in the high byte and the byte's unsigned
        // value in the low byte, so every output byte becomes one char from 0 to 255.
        result[0] = new String(out, 0);
    }

    // Builds a string from ENCODED_B; the arguments select the first value, the offset and the length.
    private static void decodeB(int valueSeed, byte offsetSeed, byte lengthSeed, Object[] result) {
        // Example: valueSeed 1 starts the value at 97 and lengthSeed 1 gives 8+18 = 26 chars;
        // index is incremented before each read, so the first entry used is at offsetSeed+5.
        int value = 99 - valueSeed * 2;
        int index = offsetSeed + 4;
        int length = (lengthSeed << 3) + 18;
        byte[] data = ENCODED_B;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            value = value + last - 7;
        }
        while (true) {
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                result[0] = new String(out, 0);
                return;
            }
            pos++;
            // Each following byte adds the current table entry and subtracts 7; the value grows as
            // an int and is truncated only when stored into out.
            value = value + data[index] - 7;
        }
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as it is
     * without a throws clause in get; the declared RuntimeException return type is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
