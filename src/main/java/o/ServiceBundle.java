/*
 * Holds a fixed set of collaborators that callers read through public final fields, and guards one
 * of them, the cached value, behind a runtime consistency check. resolveValue either reuses a
 * check object kept in static fields of a class found through ClassTable, if it is at most 1877 ms
 * old, or builds a new one. A new one comes from an application Context, a decoded name and an int
 * derived from this bundle, and is stored with its creation time. Two ints read from that object
 * must agree, otherwise the mismatch is reported and the call throws. Names the check needs come
 * from decodeFirst and decodeSecond, which expand seed bytes against the two static tables.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

public final class ServiceBundle {
    /**
     * Step table for decodeFirst: after each output byte the running value drops by the entry at
     * the next index and rises by 2, so entries are differences between consecutive characters,
     * not characters themselves.
     */
    private static byte[] firstKey = {0, -128, 114, 56, 49, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, (byte) 39, (byte) -42, 13, 1, 11, (byte) -19, (byte) 23, (byte) 53, (byte) -60, 13, (byte) -11, 9, (byte) 59, (byte) -35, (byte) -36, 8, 1, (byte) 17, (byte) -6};
    /**
     * Step table for decodeSecond, read the same way but with a step of minus the entry minus 6;
     * resolveValue also takes its seed bytes from here, so editing an entry can change both seeds
     * and decoded characters.
     */
    private static byte[] secondKey = {(byte) 91, (byte) 21, (byte) -43, (byte) 60, (byte) -19, (byte) 4, (byte) -20, (byte) -3, (byte) 0, (byte) -1, (byte) 48, (byte) -57, (byte) -21, (byte) -6, (byte) 60, (byte) -25, (byte) -40, (byte) -23, (byte) 5, (byte) -19, (byte) 7, (byte) -17, (byte) -11, (byte) 31, (byte) -26, (byte) -16, (byte) 7, (byte) -2, (byte) -9, (byte) -24, (byte) -3, (byte) -6, (byte) 7, (byte) -15, (byte) -12, (byte) 45, (byte) -53, (byte) -6, (byte) -2, (byte) -3, (byte) 0, (byte) -4, (byte) -25, (byte) 5, (byte) -12, (byte) -5, (byte) 37, (byte) -5, (byte) -9, (byte) -1, (byte) -10, (byte) 1, (byte) -13, (byte) -7, (byte) 2, (byte) -8, (byte) -8, (byte) -5, (byte) -8, (byte) -51, (byte) -5, (byte) 35, (byte) -3, (byte) -53, (byte) 40, (byte) -3, (byte) -52, (byte) -6, (byte) 37, (byte) -3, (byte) -7, (byte) -56, (byte) -4, (byte) -8, (byte) -3, (byte) 42, (byte) -52, (byte) 43, (byte) -8, (byte) -55, (byte) 41, (byte) -11, (byte) -5, (byte) -47, (byte) 37, (byte) -6, (byte) -8, (byte) 0, (byte) -7, (byte) -57, (byte) -6, (byte) 47, (byte) -54, (byte) 34, (byte) -4, (byte) -2, (byte) -11, (byte) -48, (byte) -7, (byte) 44, (byte) -6, (byte) -12, (byte) -53, (byte) 47, (byte) -12, (byte) -7, (byte) 1, (byte) -59, (byte) 48, (byte) 36, (byte) 0, (byte) -6, (byte) -52, (byte) 34, (byte) -2, (byte) -8, (byte) -53, (byte) -5, (byte) -7, (byte) -6, (byte) 43, (byte) -51, (byte) -5, (byte) -11, (byte) 39, (byte) 3, (byte) -13, (byte) 1, (byte) -55, (byte) 37, (byte) -9, (byte) -1, (byte) -54, (byte) -3, (byte) -6, (byte) 41, (byte) -57, (byte) 43, (byte) -2, (byte) -15, (byte) -50, (byte) 39, (byte) -1, (byte) -56, (byte) 45, (byte) -53, (byte) 40, (byte) -9, (byte) -7, (byte) -2, (byte) -7, (byte) -6, (byte) -7, (byte) -10, (byte) -46, (byte) -8, (byte) -8, (byte) -5, (byte) 39, (byte) -3, (byte) -9, (byte) -5, (byte) 0, (byte) -9, (byte) -10, (byte) -7, (byte) -4, (byte) -8, (byte) -52, (byte) -2, (byte) -6, (byte) 40};
    public static final int SEED_A = 86;
    /**
     * Feeds the method-name decode in resolveValue as SEED_B & 0x1f8, which for 87 is 80.
     */
    public static final int SEED_B = 87;
    public final AppInfo appInfo;
    public final ActionHandler actionHandler;
    public final ArrayHelper arrayHelper;
    /**
     * Returned by resolveValue when the check passes or when no application Context can be found;
     * private, so callers reach it through that method.
     */
    private final CachedValue cachedValue;
    public final CacheStore cacheStore;
    public final CertificateInfo certificateInfo;
    public final ConfigStore configStore;
    /**
     * Not a parameter of the public constructor: filled there from
     * ContextProvider.Holder.getDefault() and not carried over by withSubjectName.
     */
    public final ContextProvider contextProvider;
    public final ListenerRegistry listenerRegistry;
    public final MediaItemRef mediaItemRef;
    public final Marker marker;
    public final NetworkClient networkClient;
    public final ParcelHelper parcelHelper;
    public final RequestBuilder requestBuilder;
    public final ResultHandler resultHandler;
    private final SessionHolder sessionHolder;
    public final StateReader stateReader;
    public final StringFormatter stringFormatter;
    public final SubjectName subjectName;
    public final TimerSource timerSource;
    public final TokenStore tokenStore;
    public final TypeInfo typeInfo;
    public final TypeRef typeRef;
    public final TypeResolver typeResolver;

    /**
     * Delegates to the private constructor with the default ContextProvider, so every bundle built
     * this way, including copies from withSubjectName, uses whatever that default returns.
     */
    public ServiceBundle(ConfigStore configStore2, TimerSource timerSource2, NetworkClient networkClient2, RequestBuilder requestBuilder2, TokenStore tokenStore2, CacheStore cacheStore2, SubjectName subjectName2, CertificateInfo certificateInfo2, SessionHolder sessionHolder2, MediaItemRef mediaItemRef2, StateReader stateReader2, CachedValue cachedValue2, ResultHandler resultHandler2, ListenerRegistry listenerRegistry2, TypeResolver typeResolver2, AppInfo appInfo2, ArrayHelper arrayHelper2, ActionHandler actionHandler2, TypeRef typeRef2, Marker marker2, ParcelHelper parcelHelper2, StringFormatter stringFormatter2, TypeInfo typeInfo2) {
        this(configStore2, timerSource2, networkClient2, requestBuilder2, tokenStore2, cacheStore2, subjectName2, certificateInfo2, sessionHolder2, mediaItemRef2, stateReader2, cachedValue2, resultHandler2, listenerRegistry2, typeResolver2, appInfo2, arrayHelper2, actionHandler2, typeRef2, marker2, parcelHelper2, stringFormatter2, typeInfo2, (ContextProvider) ContextProvider.Holder.getDefault());
    }

    /**
     * Runs Preconditions.checkNotNull on every argument before assigning any field, so
     * construction stops on a null argument before a partly filled object exists.
     */
    private ServiceBundle(ConfigStore configStore2, TimerSource timerSource2, NetworkClient networkClient2, RequestBuilder requestBuilder2, TokenStore tokenStore2, CacheStore cacheStore2, SubjectName subjectName2, CertificateInfo certificateInfo2, SessionHolder sessionHolder2, MediaItemRef mediaItemRef2, StateReader stateReader2, CachedValue cachedValue2, ResultHandler resultHandler2, ListenerRegistry listenerRegistry2, TypeResolver typeResolver2, AppInfo appInfo2, ArrayHelper arrayHelper2, ActionHandler actionHandler2, TypeRef typeRef2, Marker marker2, ParcelHelper parcelHelper2, StringFormatter stringFormatter2, TypeInfo typeInfo2, ContextProvider contextProvider2) {
        Preconditions.checkNotNull(configStore2, "");
        Preconditions.checkNotNull(timerSource2, "");
        Preconditions.checkNotNull(networkClient2, "");
        Preconditions.checkNotNull(requestBuilder2, "");
        Preconditions.checkNotNull(tokenStore2, "");
        Preconditions.checkNotNull(cacheStore2, "");
        Preconditions.checkNotNull(subjectName2, "");
        Preconditions.checkNotNull(certificateInfo2, "");
        Preconditions.checkNotNull(sessionHolder2, "");
        Preconditions.checkNotNull(mediaItemRef2, "");
        Preconditions.checkNotNull(stateReader2, "");
        Preconditions.checkNotNull(cachedValue2, "");
        Preconditions.checkNotNull(resultHandler2, "");
        Preconditions.checkNotNull(listenerRegistry2, "");
        Preconditions.checkNotNull(typeResolver2, "");
        Preconditions.checkNotNull(appInfo2, "");
        Preconditions.checkNotNull(arrayHelper2, "");
        Preconditions.checkNotNull(actionHandler2, "");
        Preconditions.checkNotNull(typeRef2, "");
        Preconditions.checkNotNull(marker2, "");
        Preconditions.checkNotNull(parcelHelper2, "");
        Preconditions.checkNotNull(stringFormatter2, "");
        Preconditions.checkNotNull(typeInfo2, "");
        Preconditions.checkNotNull(contextProvider2, "");
        this.configStore = configStore2;
        this.timerSource = timerSource2;
        this.networkClient = networkClient2;
        this.requestBuilder = requestBuilder2;
        this.tokenStore = tokenStore2;
        this.cacheStore = cacheStore2;
        this.subjectName = subjectName2;
        this.certificateInfo = certificateInfo2;
        this.sessionHolder = sessionHolder2;
        this.mediaItemRef = mediaItemRef2;
        this.stateReader = stateReader2;
        this.cachedValue = cachedValue2;
        this.resultHandler = resultHandler2;
        this.listenerRegistry = listenerRegistry2;
        this.typeResolver = typeResolver2;
        this.appInfo = appInfo2;
        this.arrayHelper = arrayHelper2;
        this.actionHandler = actionHandler2;
        this.typeRef = typeRef2;
        this.marker = marker2;
        this.parcelHelper = parcelHelper2;
        this.stringFormatter = stringFormatter2;
        this.typeInfo = typeInfo2;
        this.contextProvider = contextProvider2;
    }

    /**
     * Returns cachedValue after making sure a stored or fresh check object reports equal ints; a
     * disagreement is reported and ends in an ArithmeticException, and failures inside reflective
     * calls surface as their underlying cause.
     */
    public final CachedValue resolveValue() {
        try {
            int indexOf = TextUtils.indexOf("", '0', 0, 0);
            // Boxed 1 passed as the fourth argument to each containsTypeVariable factory call
            // below.
            Integer one = 1;
            // time of the last stored check object, -1 when none was stored yet
            long storedAt = ((Class<?>) ClassTable.lookup((char) (indexOf + 1),
                    Drawable.resolveOpacity(0, 0) + 2217, ExpandableListView.getPackedPositionGroup(0L) + 3))
                    .getField("TypeReference").getLong(null);
            // Set by exactly one branch: the reused static object, or a newly built one.
            Object checkObject;
            // -1 means nothing was stored yet; otherwise the object is reused while storedAt +
            // 1877 >= now, e.g. one stored at 10000 ms of elapsedRealtime is reused up to 11877 ms
            // and rebuilt from 11878 ms on.
            if (storedAt != -1L && storedAt + 1877L >= SystemClock.elapsedRealtime()) {
                // the stored check object is recent enough to be reused
                checkObject = ((Class<?>) ClassTable.lookup((char) (ViewConfiguration.getKeyRepeatTimeout()
                        >> 16), 2265 - AndroidCharacter.getMirror('0'), 3 - Drawable.resolveOpacity(0, 0)))
                        .getField("containsTypeVariable").get(null);
            } else {
                // Cache miss: decodes a class name and a static no-arg method name with
                // decodeSecond, then invokes that method to obtain a Context.
                byte[] table = secondKey;
                byte classFirst = (byte) -table[4];
                byte classThird = (byte) table[51];
                Object[] className = new Object[1];
                // indexSeed 105 makes decodeSecond start its table reads at index 109 - 105 = 4.
                decodeSecond(classFirst, (short) 105, classThird, className);
                Class<?> contextHolder = Class.forName((String) className[0]);
                byte[] table1 = secondKey;
                byte methodFirst = (byte) -table1[17];
                // 87 & 0x1f8 = 80, so this decode begins reading secondKey at index 109 - 80 = 29.
                byte methodSecond = (byte) (SEED_B & 0x1f8);
                byte methodThird = (byte) table1[8];
                Object[] methodName = new Object[1];
                decodeSecond(methodFirst, methodSecond, methodThird, methodName);
                // Invoked with no receiver and no arguments; a result that is neither a Context
                // nor null makes the cast throw ClassCastException, which the outer catch passes
                // on.
                Context context = (Context) contextHolder.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    // Uses the application context, which lives as long as the process, since the
                    // check object built from it is kept in a static field.
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // Without a Context no check object can be built, so the value is returned
                    // unchecked and nothing is stored, leaving the next call to try again.
                    return this.cachedValue;
                }
                int identity;
                try {
                    // The bundle itself is the single argument to the decoded static helper, whose
                    // int result becomes the third factory argument.
                    Object[] receiver = {this};
                    byte helperFirst = (byte) firstKey[0];
                    byte helperThird = (byte) firstKey[6];
                    Object[] helperName = new Object[1];
                    // indexSeed is helperFirst | 0xe; because decodeFirst starts reading at
                    // indexSeed + 6, this fixes where in firstKey the class name's steps begin.
                    decodeFirst(helperFirst, (byte) (helperFirst | 0xe), helperThird, helperName);
                    Class<?> helperClass = Class.forName((String) helperName[0]);
                    byte hashFirst = (byte) firstKey[0];
                    byte hashSecond = (byte) -firstKey[6];
                    byte hashThird = (byte) firstKey[0];
                    Object[] hashName = new Object[1];
                    decodeFirst(hashFirst, hashSecond, hashThird, hashName);
                    // The Integer result is unboxed, so a null return would throw
                    // NullPointerException.
                    identity = (Integer) helperClass.getMethod((String) hashName[0], Object.class).invoke(null, receiver);
                } catch (Throwable e) {
                    // Reflective calls wrap failures in InvocationTargetException; throwing its
                    // cause lets the real exception reach the caller, while exceptions with no
                    // cause, such as NoSuchMethodException, are thrown as they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte nameFirst = (byte) secondKey[8];
                byte nameSecond = (byte) nameFirst;
                Object[] nameOut = new Object[1];
                // All three seeds are the same entry, secondKey[8], so editing it moves the
                // length, the start index and the first byte together.
                decodeSecond(nameFirst, nameSecond, (byte) nameSecond, nameOut);
                String name = (String) nameOut[0];
                try {
                    // Slots must match the looked-up signature (Context, String, int, int); they
                    // are filled from last to first but end up in that order.
                    Object[] args = new Object[4];
                    args[3] = one;
                    args[2] = identity;
                    args[1] = name;
                    args[0] = context;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    float minVolume = AudioTrack.getMinVolume();
                    // The factory is static, so invoke gets null as its receiver; its return value
                    // replaces checkObject.
                    checkObject = ((Class<?>) ClassTable.lookup((char) (1
                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2217,
                            ExpandableListView.getPackedPositionType(0L) + 3))
                            .getMethod("containsTypeVariable", Context.class, String.class, int.class, int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int firstCheck;
                try {
                    // Reads the first int from the new object through a no-arg accessor found by
                    // name on a class returned from ClassTable.
                    firstCheck = (Integer) ((Class<?>) ClassTable.lookup((char) (14960
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16)), KeyEvent.keyCodeFromString("") + 2807,
                            TextUtils.lastIndexOf("", '0', 0) + 22)).getMethod("getComponentType", null)
                            .invoke(checkObject, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int secondCheck;
                try {
                    // Reads the second int through another accessor; the pair is compared right
                    // after.
                    secondCheck = (Integer) ((Class<?>) ClassTable.lookup((char) (14960
                            - View.MeasureSpec.makeMeasureSpec(0, 0)), 2807 - (KeyEvent.getMaxKeyCode() >> 16),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 21)).getMethod("TypeReference", null)
                            .invoke(checkObject, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // On a mismatch the object is rebuilt once with a second decoded name; no further
                // retry follows, and the comparison after this branch decides the outcome whatever
                // the retry yields.
                if (secondCheck != firstCheck) {
                    // retry with another name
                    byte[] table2 = secondKey;
                    byte retryFirst = (byte) table2[8];
                    byte retryThird = (byte) table2[51];
                    Object[] retryOut = new Object[1];
                    // Same length seed as the first name but a different start index (retryFirst |
                    // 0x3f) and first byte, so both names have the same length.
                    decodeSecond(retryFirst, (byte) (retryFirst | 0x3f), retryThird, retryOut);
                    String retryName = (String) retryOut[0];
                    try {
                        Object[] args = new Object[4];
                        args[3] = one;
                        args[2] = identity;
                        args[1] = retryName;
                        args[0] = context;
                        // These lookup arguments come from different platform calls than the first
                        // factory call, but the same static containsTypeVariable signature is
                        // requested.
                        char offset = (char) TextUtils.getOffsetAfter("", 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        checkObject = ((Class<?>) ClassTable.lookup(offset,
                                2218 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                .getMethod("containsTypeVariable", Context.class, String.class, int.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Both accessors are invoked on the rebuilt object, but their results are
                        // not stored; the comparison after the branch reads them again.
                        char offset = (char) (14960 - ExpandableListView.getPackedPositionType(0L));
                        int index = (ViewConfiguration.getTapTimeout() >> 16) + 2807;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        ((Integer) ((Class<?>) ClassTable.lookup(offset, index,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 22))
                                .getMethod("getComponentType", null).invoke(checkObject, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        ((Integer) ((Class<?>) ClassTable.lookup((char) (View.resolveSizeAndState(0,
                                0, 0) + 14960), 2807 - Color.blue(0), 21 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                                .getMethod("TypeReference", null).invoke(checkObject, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // store the check object together with the time it was created
                ((Class<?>) ClassTable.lookup((char) Gravity.getAbsoluteGravity(0, 0),
                        AndroidCharacter.getMirror('0') + 2169, Color.green(0) + 3)).getField("containsTypeVariable")
                        .set(null, checkObject);
                // Field.set unwraps this Long into the primitive field that the top of the method
                // reads with getLong, so later calls within 1877 ms take the reuse path.
                Long now = SystemClock.elapsedRealtime();
                ((Class<?>) ClassTable.lookup((char) (-1 - ImageFormat.getBitsPerPixel(0)),
                        2217 - (ViewConfiguration.getTapTimeout() >> 16), 3 - View.combineMeasuredStates(0, 0)))
                        .getField("TypeReference").set(null, now);
            }
            // Both paths meet here: the check object, fresh or reused, must report equal ints from
            // its two accessors.
            int expected;
            try {
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                expected = (Integer) ((Class<?>) ClassTable.lookup((char) ((elapsedRealtimeNanos < 0L
                        ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 14959), View.MeasureSpec.getSize(0) + 2807,
                        AndroidCharacter.getMirror('0') - 27)).getMethod("getComponentType", null).invoke(checkObject, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int actual;
            try {
                char offset = (char) (14960 - Color.alpha(0));
                int index = 2807 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                actual = (Integer) ((Class<?>) ClassTable.lookup(offset, index,
                        21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                        .getMethod("TypeReference", null).invoke(checkObject, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A mismatch is reported as (actual, expected, 64) before the throw. The next
            // expression divides by zero because (actual - 1) * actual multiplies consecutive
            // ints, which is always even, e.g. 4 * 5 = 20, and int overflow keeps the parity.
            if (actual != expected) {
                StatusReporter.report(new StatusCallbackStub(actual, expected, 64));
                // the divisor is always zero, so this throws
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // Reached only when the ints agree; every successful call returns the same cachedValue
            // instance.
            return this.cachedValue;
        } catch (Throwable thrown) {
            // rethrow's generic cast lets checked exceptions from reflection leave a method with
            // no throws clause; the throw keyword satisfies the compiler, since rethrow itself
            // never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a copy differing only in subjectName; it goes through the public constructor, so
     * contextProvider is reset to the default rather than copied, and every argument is
     * null-checked again.
     */
    public final ServiceBundle withSubjectName(SubjectName subjectName2) {
        Preconditions.checkNotNull(subjectName2, "");
        return new ServiceBundle(this.configStore, this.timerSource, this.networkClient, this.requestBuilder, this.tokenStore, this.cacheStore, subjectName2, this.certificateInfo, this.sessionHolder, this.mediaItemRef, this.stateReader, this.cachedValue, this.resultHandler, this.listenerRegistry, this.typeResolver, this.appInfo, this.arrayHelper, this.actionHandler, this.typeRef, this.marker, this.parcelHelper, this.stringFormatter, this.typeInfo);
    }

    // decodes a string from firstKey into out[0]
    private static void decodeFirst(int lengthSeed, int indexSeed, int valueSeed, Object[] out) {
        // Length shrinks by 4 per seed step: lengthSeed 1 gives 12 bytes, 4 gives 0 and fails on
        // the first write, and larger values make new byte[] throw NegativeArraySizeException.
        int length = 16 - lengthSeed * 4;
        int value = valueSeed + 105;
        byte[] table = firstKey;
        // index is incremented before each read, so reads start at indexSeed + 6; e.g. indexSeed 0
        // reads firstKey[6] onward, one entry per character after the first.
        int index = indexSeed + 5;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = index - last + 2;
            position = 0;
        } else {
            position = 0;
        }
        // Writes the current value, stops after the last slot, then steps the value by subtracting
        // the next entry and adding 2; a string of n characters uses n - 1 entries, all of which
        // must lie inside firstKey.
        while (true) {
            index++;
            bytes[position] = (byte) value;
            if (position == last) {
                // String(byte[], int hibyte) maps each byte to a char with high byte 0, so bytes
                // 0x80 to 0xFF become U+0080 to U+00FF rather than negative values.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value = value - table[index] + 2;
        }
    }

    // decodes a string from secondKey into out[0]
    private static void decodeSecond(int lengthSeed, short indexSeed, int valueSeed, Object[] out) {
        // Reads begin at 109 - indexSeed since index is incremented before use; length is 64 - 2 *
        // lengthSeed, always even, e.g. lengthSeed 20 gives 24 characters; the first character is
        // 99 - 2 * valueSeed, cut to a byte.
        int index = 108 - indexSeed;
        int length = 64 - lengthSeed * 2;
        int value = 99 - valueSeed * 2;
        byte[] table = secondKey;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            value = index - value - 6;
            position = 0;
        } else {
            position = 0;
        }
        // Same loop shape as decodeFirst, but each step subtracts the entry and 6; lengthSeed 32
        // gives length 0 and fails on the first write.
        while (true) {
            int next = position + 1;
            index++;
            bytes[position] = (byte) value;
            if (next == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            value = value - table[index] - 6;
            position = next;
        }
    }

    // throws the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as its real type; the declared return
        // type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
