/*
 * Handles Wi-Fi broadcasts, but first runs three checks. Each check gets a pair of int values
 * through classes and methods that it resolves by reflection, and it reports the pair when the two
 * values differ. The class, method and field names are built at run time, either from the byte
 * tables or from local int arrays that decodeWithKeys deciphers with intTable. ClassResolver.cache
 * keeps resolved constructors and methods between broadcasts. Each check also keeps its last
 * result array and a timestamp in static fields of resolved classes, and reuses them while they
 * are fresh. After the checks, onReceive tracks Wi-Fi connect, disconnect and on/off, and
 * bindWifiNetwork binds the native Wi-Fi port sockets to the Wi-Fi Network it finds.
 */
package dji.sdk.datalink.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import dji.jni.JNICommon;
import dji.raw.jni.JNIRawData;

import java.io.FileDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import internal.AppLog;
import internal.CipherState;
import internal.ClassResolver;
import internal.MismatchReport;
import internal.Report;

/**
 * Each receiver instance keeps its own lastBssid. The Network, the tables and the keys are static,
 * so every instance shares them.
 */
public class DJIWiFiReceiver extends BroadcastReceiver {
    /**
     * Wi-Fi Network last chosen by bindWifiNetwork. It is cleared on disconnect, when Wi-Fi is
     * disabled, and at the start of every new binding attempt, so it stays null when no Wi-Fi
     * network is found.
     */
    private static Network wifiNetwork = null;

    /**
     * The byte tables hold deltas for the decodeFromTable helpers. Each helper walks only its own
     * table and adds or subtracts one entry for every output byte after the first.
     */
    public static final byte[] tableE = {};
    public static final int tableEKey;
    public static final byte[] tableD;
    /**
     * The second check and the first two report lookups use tableDKey & 0x1df as a name offset,
     * which is 98 & 0x1df = 66.
     */
    public static final int tableDKey;
    public static final byte[] tableB;
    /**
     * tableBKey feeds the stamp name parameters: tableBKey + 5 gives the seed 34 in the first two
     * checks, and tableBKey >>> 2 gives the size 7 in the third.
     */
    public static final int tableBKey;
    private static byte[] tableC;
    public static final int tableCKey;
    /**
     * Masked key words for decodeWithKeys. Each entry is passed through a reflected unmasking
     * method before use, and the cipher reads round keys 0 to 17 from the result.
     */
    private static int[] intTable;

    /**
     * BSSID of the last network bindWifiNetwork acted on. It lets repeated CONNECTED broadcasts
     * for the same access point be skipped, and it is reset on disconnect or when Wi-Fi is
     * disabled so that the next connection binds again.
     */
    private String lastBssid = "";

    static {
        // These keys get fixed values at class load, before any onReceive call reads tableBKey or
        // tableDKey to build names.
        tableEKey = 184;
        tableD = new byte[]{};
        tableDKey = 98;
        tableB = new byte[]{};
        tableBKey = 29;
        tableC = new byte[]{};
        tableCKey = 131;
        intTable = new int[]{};
    }

    /**
     * Runs the three checks in order, then handles the intent action. Any Throwable, checked or
     * unchecked, leaves through rethrowUnchecked, so a failing reflective step ends the broadcast
     * before any Wi-Fi handling runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Fallback used when context is null. It is the same reference, so a null context also
            // leaves it null, and each check then skips its refresh.
            Context currentContext = context;
            // Deciphers the name of the class whose no-argument static method supplies the
            // timestamps for every cache. The length is 21 plus the sign of the zoom-controls
            // timeout, so a positive timeout gives 22 characters.
            int[] encodedClockClass = {};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int clockClassLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 21;
            // Passed as the last int argument of the third check's reflected call, in both the
            // first attempt and the retry.
            Integer flags = 1;
            Object[] decodedClass = new Object[1];
            decodeWithKeys(encodedClockClass, clockClassLength, decodedClass);
            String clockClassName = (String) decodedClass[0];
            int[] encodedClockMethod = {};
            // For any scroll bar size below 256 the shift yields 0, so the clock method name is 15
            // characters.
            int clockMethodLength = 15 - (ViewConfiguration.getScrollBarSize() >> 8);
            Object[] decodedMethod = new Object[1];
            decodeWithKeys(encodedClockMethod, clockMethodLength, decodedMethod);
            String clockMethodName = (String) decodedMethod[0];
            // Each check reuses its stored result while the stored timestamp is fresh,
            // otherwise it recomputes the result and stores it with a new timestamp.
            firstCheck: {
                Object[] result;
                firstCached: {
                    firstRefresh: {
                        long expiry;
                        long now;
                        try {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            // currentThreadTimeMillis is never below -1, so the type argument is
                            // 1931 plus 0 or 1. View.resolveSize(0, 0) returns 0, which makes the
                            // slot 63. TextUtils.lastIndexOf on an empty string returns -1, so the
                            // char argument is -1 - (-1) = 0.
                            Class holder = (Class) ClassResolver.resolve((currentThreadTimeMillis < -1L ? -1
                                    : currentThreadTimeMillis == -1L ? 0 : 1) + 1931, 63 - View.resolveSize(0, 0),
                                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                            // Builds the stamp field name from seed 34 and two negated tableB
                            // entries. The first two checks use the same parameters, though each
                            // reads the field on its own resolved class.
                            byte seed = (byte) (tableBKey + 5);
                            byte offset = (byte) -tableB[22];
                            byte size = (byte) -tableB[24];
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, offset, size, name);
                            long stamp = holder.getField((String) name[0]).getLong(null);
                            // A stored stamp of -1 means nothing is cached, and this forces a
                            // refresh without reading the clock at all.
                            if (stamp == -1L) {
                                break firstRefresh;
                            }
                            // A cached result stays usable for 1948 clock units after it was
                            // stored. The second and third checks use 1852 and 2026.
                            expiry = stamp + 1948L;
                            now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Equality still counts as fresh, so the cached array is reused up to and
                        // including the expiry instant.
                        if (expiry >= now) {
                            // getFadingEdgeLength() >> 16 is 0 for any length below 65536, and
                            // indexOf on an empty string is -1, so this resolves type 1932 with
                            // slot 63. AudioTrack.getMaxVolume() returns 1.0, which makes the char
                            // argument 0.
                            int typeId = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1932;
                            int slot = TextUtils.indexOf("", '0', 0) + 64;
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class holder = (Class) ClassResolver.resolve(typeId, slot,
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)));
                            byte offset = (byte) tableB[38];
                            Object[] name = new Object[1];
                            decodeFromTableB((byte) 53, offset, (byte) (offset | 0x22), name);
                            // The cached result is an Object array held in a static field. This
                            // check and the store after a refresh both go through that same field.
                            result = (Object[]) holder.getField((String) name[0]).get(null);
                            break firstCached;
                        }
                    }
                    Context applicationContext;
                    // The application context is preferred, so the checker never holds the
                    // caller's shorter-lived context.
                    if (context != null) {
                        applicationContext = context.getApplicationContext();
                    } else {
                        applicationContext = currentContext;
                    }
                    if (applicationContext == null) {
                        break firstCheck;
                    }
                    Object checker;
                    try {
                        Object[] args = {applicationContext};
                        // Cache keys are fixed ints, so the constructor is looked up only when its
                        // key is missing. Later broadcasts reuse the stored Constructor directly.
                        Object cached = ClassResolver.cache.get(-1535331068);
                        if (cached == null) {
                            cached = ((Class) ClassResolver.resolve(1932 - TextUtils.getOffsetBefore("", 0),
                                    63 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                    (char) Gravity.getAbsoluteGravity(0, 0))).getDeclaredConstructor(Context.class);
                            ClassResolver.cache.put(-1535331068, cached);
                        }
                        checker = ((Constructor) cached).newInstance(args);
                    } catch (Throwable e) {
                        // newInstance and invoke wrap the target's own exception in
                        // InvocationTargetException, and rethrowing its cause surfaces that
                        // original exception. Lookup errors that carry no cause are rethrown
                        // unchanged.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int receiverCode;
                    try {
                        // Every check derives the same int from this receiver through a static
                        // helper that takes an Object. That int is then handed to the check's
                        // reflected call.
                        Object[] args = {this};
                        byte lengthFactor = (byte) (tableC[5] - 1);
                        byte seed = (byte) tableC[5];
                        Object[] name = new Object[1];
                        decodeFromTableC(lengthFactor, seed, (byte) (seed - 1), name);
                        Class<?> helper = Class.forName((String) name[0]);
                        byte methodLengthFactor = (byte) (tableC[5] - 1);
                        byte methodOffset = (byte) tableC[5];
                        Object[] methodName = new Object[1];
                        decodeFromTableC(methodLengthFactor, (byte) methodLengthFactor, methodOffset, methodName);
                        receiverCode = ((Integer) helper.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = {receiverCode};
                        Object cached = ClassResolver.cache.get(1323876594);
                        if (cached == null) {
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            Class holder = (Class) ClassResolver.resolve((elapsedRealtimeNanos < 0L ? -1
                                    : elapsedRealtimeNanos == 0L ? 0 : 1) + 1931, 63 - TextUtils.getTrimmedLength(""),
                                    (char) (KeyEvent.getMaxKeyCode() >> 16));
                            byte seed = (byte) tableB[38];
                            byte size = (byte) tableB[38];
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                            cached = holder.getMethod((String) name[0], int.class);
                            ClassResolver.cache.put(1323876594, cached);
                        }
                        // Calls the checker's int-taking method. The returned array is read as the
                        // observed value in result[0], the reference value in result[1], and, in
                        // this check, a String in result[2].
                        result = (Object[]) ((Method) cached).invoke(checker, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The fresh result is written before the timestamp. If reading the clock then
                    // fails, the old stamp remains, and the new result is still what the cached
                    // path returns while that stamp is fresh.
                    int typeId = Gravity.getAbsoluteGravity(0, 0) + 1932;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class holder = (Class) ClassResolver.resolve(typeId,
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 64,
                            (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)));
                    byte offset = (byte) tableB[38];
                    Object[] name = new Object[1];
                    decodeFromTableB((byte) 53, offset, (byte) (offset | 0x22), name);
                    holder.getField((String) name[0]).set(null, result);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Boxed so that Field.set can unbox it into the stamp field that getLong reads
                    // above.
                    Long timestamp = now;
                    int stampTypeId = TextUtils.lastIndexOf("", '0', 0) + 1933;
                    long stampPackedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class stampHolder = (Class) ClassResolver.resolve(stampTypeId,
                            62 - (stampPackedPosition < 0L ? -1 : stampPackedPosition == 0L ? 0 : 1),
                            (char) (KeyEvent.getMaxKeyCode() >> 16));
                    byte stampSeed = (byte) (tableBKey + 5);
                    byte[] table = tableB;
                    byte stampOffset = (byte) -table[22];
                    byte stampSize = (byte) -table[24];
                    Object[] stampName = new Object[1];
                    decodeFromTableB(stampSeed, stampOffset, stampSize, stampName);
                    stampHolder.getField((String) stampName[0]).set(null, timestamp);
                }
                // Only the first element of each int array is compared. Any difference between the
                // observed and reference values leads to a report.
                int reference = ((int[]) result[1])[0];
                int observed = ((int[]) result[0])[0];
                if (observed != reference) {
                    new ArrayList<>().add((String) result[2]);
                    // The report carries the observed value, the reference value and a code that
                    // tells the checks apart: 256 here, 128 in the second check and 64 in the
                    // third.
                    MismatchReport report = new MismatchReport(observed, reference, 256);
                    try {
                        Object[] args = {report};
                        byte seed = (byte) tableD[30];
                        byte size = (byte) tableD[22];
                        Object[] name = new Object[1];
                        decodeFromTableD(seed, (byte) (seed | 0x1c), size, name);
                        Class<?> reporter = Class.forName((String) name[0]);
                        byte methodSeed = (byte) -tableD[81];
                        byte methodOffset = (byte) (tableDKey & 0x1df);
                        byte methodSize = (byte) tableD[16];
                        Object[] methodName = new Object[1];
                        decodeFromTableD(methodSeed, methodOffset, methodSize, methodName);
                        // The reporter class and its static method taking a Report are resolved by
                        // name on every mismatch, without using ClassResolver.cache.
                        reporter.getMethod((String) methodName[0], Report.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Toast.makeText(null, observed / ((observed - 1) * observed % 2), 0).show();
                }
            }
            // Follows the same cache-or-refresh flow as the first check, with a 1852-unit
            // freshness window and different holder classes. Its refresh calls a static method
            // with the application context and the receiver code instead of building a checker
            // instance.
            secondCheck: {
                Object[] result;
                secondCached: {
                    secondRefresh: {
                        long expiry;
                        long now;
                        try {
                            Class holder = (Class) ClassResolver.resolve(2380 - Color.argb(0, 0, 0, 0),
                                    3 - (ViewConfiguration.getTapTimeout() >> 16),
                                    (char) (ViewConfiguration.getEdgeSlop() >> 16));
                            byte seed = (byte) (tableBKey + 5);
                            byte offset = (byte) -tableB[22];
                            byte size = (byte) -tableB[24];
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, offset, size, name);
                            long stamp = holder.getField((String) name[0]).getLong(null);
                            if (stamp == -1L) {
                                break secondRefresh;
                            }
                            expiry = stamp + 1852L;
                            now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        if (expiry >= now) {
                            Class holder = (Class) ClassResolver.resolve(2379 - TextUtils.indexOf("", '0', 0),
                                    3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    (char) KeyEvent.keyCodeFromString(""));
                            byte[] table = tableB;
                            byte seed = (byte) table[38];
                            byte size = (byte) table[38];
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                            result = (Object[]) holder.getField((String) name[0]).get(null);
                            break secondCached;
                        }
                    }
                    Context applicationContext;
                    if (context != null) {
                        applicationContext = context.getApplicationContext();
                    } else {
                        applicationContext = currentContext;
                    }
                    if (applicationContext == null) {
                        break secondCheck;
                    }
                    int receiverCode;
                    try {
                        Object[] args = {this};
                        byte lengthFactor = (byte) (tableC[5] - 1);
                        byte seed = (byte) tableC[5];
                        Object[] name = new Object[1];
                        decodeFromTableC(lengthFactor, seed, (byte) (seed - 1), name);
                        Class<?> helper = Class.forName((String) name[0]);
                        byte methodLengthFactor = (byte) (tableC[5] - 1);
                        byte methodOffset = (byte) tableC[5];
                        Object[] methodName = new Object[1];
                        decodeFromTableC(methodLengthFactor, (byte) methodLengthFactor, methodOffset, methodName);
                        receiverCode = ((Integer) helper.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are filled in the order of the looked-up signature (Context,
                        // int): the context goes to slot 0 and the receiver code to slot 1.
                        Object[] args = new Object[2];
                        args[1] = receiverCode;
                        args[0] = applicationContext;
                        Object cached = ClassResolver.cache.get(-1774176);
                        if (cached == null) {
                            int typeId = (ViewConfiguration.getTapTimeout() >> 16) + 2380;
                            int slot = (ViewConfiguration.getLongPressTimeout() >> 16) + 3;
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holder = (Class) ClassResolver.resolve(typeId, slot,
                                    (char) (1 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)));
                            byte offset = (byte) tableB[38];
                            Object[] name = new Object[1];
                            decodeFromTableB((byte) 53, offset, (byte) (offset | 0x22), name);
                            cached = holder.getMethod((String) name[0], Context.class, int.class);
                            ClassResolver.cache.put(-1774176, cached);
                        }
                        // The null receiver in invoke works because the method is static, so this
                        // check keeps no instance between broadcasts.
                        result = (Object[]) ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.resolve(2380
                            - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            2 - (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    byte[] table = tableB;
                    byte seed = (byte) table[38];
                    byte size = (byte) table[38];
                    Object[] name = new Object[1];
                    decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                    holder.getField((String) name[0]).set(null, result);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class stampHolder = (Class) ClassResolver.resolve(TextUtils.indexOf("", '0', 0) + 2381,
                            3 - Color.alpha(0), (char) TextUtils.getOffsetBefore("", 0));
                    byte stampSeed = (byte) (tableBKey + 5);
                    byte[] stampTable = tableB;
                    byte stampOffset = (byte) -stampTable[22];
                    byte stampSize = (byte) -stampTable[24];
                    Object[] stampName = new Object[1];
                    decodeFromTableB(stampSeed, stampOffset, stampSize, stampName);
                    stampHolder.getField((String) stampName[0]).set(null, timestamp);
                }
                int reference = ((int[]) result[1])[0];
                int observed = ((int[]) result[0])[0];
                if (observed != reference) {
                    // Uses code 128 to mark this check. The reporter class name uses different
                    // tableD parameters, while the reporting method name is built the same way as
                    // in the first check.
                    MismatchReport report = new MismatchReport(observed, reference, 128);
                    try {
                        Object[] args = {report};
                        byte seed = (byte) tableD[30];
                        byte size = (byte) -tableD[94];
                        Object[] name = new Object[1];
                        decodeFromTableD(seed, (byte) (seed | 0x61), size, name);
                        Class<?> reporter = Class.forName((String) name[0]);
                        byte methodSeed = (byte) -tableD[81];
                        byte methodOffset = (byte) (tableDKey & 0x1df);
                        byte methodSize = (byte) tableD[16];
                        Object[] methodName = new Object[1];
                        decodeFromTableD(methodSeed, methodOffset, methodSize, methodName);
                        reporter.getMethod((String) methodName[0], Report.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    throw null;
                }
            }
            // Follows the same flow with a 2026-unit window. Its refresh passes a deciphered key,
            // the receiver code and flags to a static four-argument method, and retries once with
            // a second key when the first values differ.
            thirdCheck: {
                Object[] result;
                thirdCached: {
                    thirdRefresh: {
                        long expiry;
                        long now;
                        try {
                            Class holder = (Class) ClassResolver.resolve(TextUtils.indexOf("", '0', 0) + 1900,
                                    3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8));
                            // This stamp name comes from different tableB entries than the first
                            // two checks. Its size is tableBKey >>> 2 = 7, so the name is 12 bytes
                            // long.
                            byte seed = (byte) -tableB[10];
                            byte size = (byte) (tableBKey >>> 2);
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, (byte) (seed + 3), size, name);
                            long stamp = holder.getField((String) name[0]).getLong(null);
                            if (stamp == -1L) {
                                break thirdRefresh;
                            }
                            expiry = stamp + 2026L;
                            now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        if (expiry >= now) {
                            Class holder = (Class) ClassResolver.resolve(1899 - TextUtils.getOffsetAfter("", 0),
                                    51 - AndroidCharacter.getMirror('0'),
                                    (char) (ViewConfiguration.getScrollBarSize() >> 8));
                            byte[] table = tableB;
                            byte seed = (byte) table[38];
                            byte size = (byte) table[38];
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                            result = (Object[]) holder.getField((String) name[0]).get(null);
                            break thirdCached;
                        }
                    }
                    // Unlike the earlier checks, this overwrites currentContext itself with the
                    // application context. When context is null, the fallback stays as it was.
                    if (context != null) {
                        currentContext = context.getApplicationContext();
                    }
                    if (currentContext == null) {
                        break thirdCheck;
                    }
                    int receiverCode;
                    try {
                        Object[] args = {this};
                        byte lengthFactor = (byte) (tableC[5] - 1);
                        byte seed = (byte) tableC[5];
                        Object[] name = new Object[1];
                        decodeFromTableC(lengthFactor, seed, (byte) (seed - 1), name);
                        Class<?> helper = Class.forName((String) name[0]);
                        byte methodLengthFactor = (byte) (tableC[5] - 1);
                        byte methodOffset = (byte) tableC[5];
                        Object[] methodName = new Object[1];
                        decodeFromTableC(methodLengthFactor, (byte) methodLengthFactor, methodOffset, methodName);
                        receiverCode = ((Integer) helper.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int[] encodedKey = {};
                    // Drawable.resolveOpacity returns its first argument when both arguments are
                    // equal, so this key is 64 characters.
                    int keyLength = 64 - Drawable.resolveOpacity(0, 0);
                    Object[] decodedKey = new Object[1];
                    decodeWithKeys(encodedKey, keyLength, decodedKey);
                    String key = (String) decodedKey[0];
                    try {
                        Object[] args = new Object[4];
                        args[3] = flags;
                        args[2] = receiverCode;
                        args[1] = key;
                        args[0] = currentContext;
                        // The retry below uses the same cache key, so both calls share one Method
                        // once either of them has looked it up.
                        Object cached = ClassResolver.cache.get(1638721870);
                        if (cached == null) {
                            Class holder = (Class) ClassResolver.resolve(1899 - Gravity.getAbsoluteGravity(0, 0),
                                    51 - AndroidCharacter.getMirror('0'), (char) (ImageFormat.getBitsPerPixel(0) + 1));
                            byte seed = (byte) tableB[38];
                            byte size = (byte) tableB[38];
                            Object[] name = new Object[1];
                            decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                            cached = holder.getMethod((String) name[0], Context.class, String.class, int.class, int.class);
                            ClassResolver.cache.put(1638721870, cached);
                        }
                        result = (Object[]) ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int firstReference = ((int[]) result[1])[0];
                    // When the first key's values differ, the call repeats with a second key.
                    // Whichever result came last is stored and then compared below.
                    if (((int[]) result[0])[0] != firstReference) {
                        int[] encodedFallbackKey = {};
                        // For any pid below 2^22 the shift yields 0, so the fallback key is also
                        // 64 characters.
                        int fallbackKeyLength = 64 - (android.os.Process.myPid() >> 22);
                        Object[] decodedFallbackKey = new Object[1];
                        decodeWithKeys(encodedFallbackKey, fallbackKeyLength, decodedFallbackKey);
                        String fallbackKey = (String) decodedFallbackKey[0];
                        try {
                            Object[] args = new Object[4];
                            args[3] = flags;
                            args[2] = receiverCode;
                            args[1] = fallbackKey;
                            args[0] = currentContext;
                            Object cached = ClassResolver.cache.get(1638721870);
                            if (cached == null) {
                                int typeId = TextUtils.getOffsetAfter("", 0) + 1899;
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                Class holder = (Class) ClassResolver.resolve(typeId,
                                        3 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                        (char) (Color.rgb(0, 0, 0) + 16777216));
                                byte seed = (byte) tableB[38];
                                byte size = (byte) tableB[38];
                                Object[] name = new Object[1];
                                decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                                cached = holder.getMethod((String) name[0], Context.class, String.class, int.class, int.class);
                                ClassResolver.cache.put(1638721870, cached);
                            }
                            result = (Object[]) ((Method) cached).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int retryReference = ((int[]) result[1])[0];
                        int retryObserved = ((int[]) result[0])[0];
                    }
                    int typeId = Color.green(0) + 1899;
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class holder = (Class) ClassResolver.resolve(typeId,
                            (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 2,
                            (char) TextUtils.getOffsetAfter("", 0));
                    byte[] table = tableB;
                    byte seed = (byte) table[38];
                    byte size = (byte) table[38];
                    Object[] name = new Object[1];
                    decodeFromTableB(seed, (byte) (seed | 0x39), size, name);
                    // The result is stored in the cache field before the timestamp, with the same
                    // ordering as the other checks.
                    holder.getField((String) name[0]).set(null, result);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    // The stamp name is built from the same tableB parameters as the stamp read at
                    // the top of this check, so the refresh and the freshness test use one field.
                    Class stampHolder = (Class) ClassResolver.resolve((ViewConfiguration.getTouchSlop() >> 8) + 1899,
                            3 - Color.alpha(0), (char) KeyEvent.getDeadChar(0, 0));
                    byte stampSeed = (byte) -tableB[10];
                    byte stampSize = (byte) (tableBKey >>> 2);
                    Object[] stampName = new Object[1];
                    decodeFromTableB(stampSeed, (byte) (stampSeed + 3), stampSize, stampName);
                    stampHolder.getField((String) stampName[0]).set(null, timestamp);
                }
                int reference = ((int[]) result[1])[0];
                int observed = ((int[]) result[0])[0];
                if (observed != reference) {
                    // Uses code 64 to mark this check. Both the reporter class and the method name
                    // come from tableD parameters different from the earlier reports.
                    MismatchReport report = new MismatchReport(observed, reference, 64);
                    try {
                        Object[] args = {report};
                        byte seed = (byte) tableD[30];
                        byte offset = (byte) tableD[87];
                        byte size = (byte) tableD[34];
                        Object[] name = new Object[1];
                        decodeFromTableD(seed, offset, size, name);
                        Class<?> reporter = Class.forName((String) name[0]);
                        byte methodSeed = (byte) (tableD[31] - 1);
                        byte methodOffset = (byte) tableD[30];
                        Object[] methodName = new Object[1];
                        decodeFromTableD(methodSeed, methodOffset, (byte) methodOffset, methodName);
                        reporter.getMethod((String) methodName[0], Report.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Toast.makeText(null, observed / ((observed - 1) * observed % 2), 0).show();
                }
            }
            // A null intent or action skips all Wi-Fi handling. The three action tests are not
            // exclusive, but a broadcast carries one action, so at most one branch applies.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                    AppLog.debug("[Datalink-WiFi]", "");
                }
                if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Only the DISCONNECTED and CONNECTED states are acted on. Other states, such
                    // as CONNECTING, leave the network and lastBssid as they are.
                    if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        AppLog.debug("[Datalink-WiFi]", "");
                        wifiNetwork = null;
                        // Clearing lastBssid lets the next CONNECTED broadcast rebind, even to the
                        // same access point.
                        lastBssid = "";
                    } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiMgr != null) {
                            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                            if (wifiInfo != null) {
                                AppLog.debug("[Datalink-WiFi]", "" + wifiInfo.getSSID());
                                // Binding goes by BSSID, so repeated CONNECTED broadcasts for the
                                // same access point log the SSID but do not bind again.
                                bindWifiNetwork(context, wifiInfo.getBSSID());
                            } else {
                                AppLog.error("[Datalink-WiFi]", "Wifi connection info is null");
                            }
                        }
                    }
                }
                if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    // A missing extra defaults to WIFI_STATE_DISABLED, so such a broadcast is
                    // treated like Wi-Fi being switched off.
                    int wifi_state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    if (wifi_state == WifiManager.WIFI_STATE_DISABLED) {
                        AppLog.debug("[Datalink-WiFi]", "");
                        wifiNetwork = null;
                        lastBssid = "";
                    } else if (wifi_state == WifiManager.WIFI_STATE_ENABLED) {
                        AppLog.debug("[Datalink-WiFi]", "");
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    // Binds the native WiFi port sockets to the current WiFi network.
    private void bindWifiNetwork(Context context, String bssid) {
        // A null BSSID, or the same BSSID as last time, returns without touching wifiNetwork or
        // any socket.
        if (bssid == null || bssid.equals(lastBssid)) {
            AppLog.debug("[Datalink-WiFi]", "");
            return;
        }
        // The BSSID is recorded before the search. Even if no Wi-Fi network is found or binding
        // fails, the same BSSID is not tried again until a disconnect or Wi-Fi off clears it.
        lastBssid = bssid;
        try {
            // Waits 200 ms before querying networks. An interrupt only prints a stack trace: the
            // wait ends early, the interrupt status stays cleared, and binding continues.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiNetwork = null;
        if (cm == null) {
            AppLog.error("[Datalink-WiFi]", "getNetworkObject return null for null cm");
        } else {
            // Takes the first network whose NetworkInfo type is TYPE_WIFI. Networks without info
            // are skipped, and a null or empty list leaves wifiNetwork null.
            Network[] allNetworks = cm.getAllNetworks();
            if (allNetworks != null && allNetworks.length > 0) {
                for (Network network : allNetworks) {
                    NetworkInfo nwInfo = cm.getNetworkInfo(network);
                    if (nwInfo != null) {
                        int type = nwInfo.getType();
                        AppLog.debug("[Datalink-WiFi]", "getNetworkObject network type:" + type);
                        if (type == ConnectivityManager.TYPE_WIFI) {
                            wifiNetwork = network;
                            break;
                        }
                    }
                }
            }
        }
        if (wifiNetwork == null) {
            return;
        }
        // The native layer supplies the socket descriptors. Each one is bound separately, so a
        // failing bind is logged and the loop moves on to the next.
        int[] wiFiPortFdSet = JNIRawData.native_GetWiFiPortFdSet();
        for (int fd : wiFiPortFdSet) {
            JNICommon.log(4, "[DJIWiFiReceiver] bindWiFiSocket -> " + fd);
            // The shared static network is checked again for every descriptor before binding.
            if (wifiNetwork == null) {
                JNICommon.log(2, "[DJIWiFiReceiver] bindWiFiSocket wifi network is null ");
            } else {
                // Network.bindSocket needs a FileDescriptor object, so the raw int is written into
                // FileDescriptor's private descriptor field by reflection.
                FileDescriptor fileDescriptorObj = new FileDescriptor();
                try {
                    Field f = FileDescriptor.class.getDeclaredField("descriptor");
                    f.setAccessible(true);
                    f.setInt(fileDescriptorObj, fd);
                } catch (NoSuchFieldException e) {
                    AppLog.debug("[Datalink-WiFi]", "get fd exception");
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    AppLog.error("[Datalink-WiFi]", "get fd exception");
                    e.printStackTrace();
                }
                try {
                    wifiNetwork.bindSocket(fileDescriptorObj);
                    AppLog.debug("[Datalink-WiFi]", "bind socket succeed");
                } catch (Exception e) {
                    AppLog.error("[Datalink-WiFi]", "bind exception");
                    e.printStackTrace();
                }
            }
        }
    }

    // Decrypts an int-packed string with a 16-round Feistel cipher keyed by intTable.
    private static void decodeWithKeys(int[] encoded, int length, Object[] result) {
        // Reads the cipher text as pairs of ints, each pair a 64-bit block split into left and
        // right halves, and writes four chars per block. The length argument then trims the
        // buffer: 10 ints fill 20 chars, and a length of 18 keeps the first 18.
        try {
            CipherState state = new CipherState();
            char[] block = new char[4];
            char[] output = new char[encoded.length * 2];
            // Each masked key word goes through a static int-to-int method, which is resolved only
            // when unmaskKey is missing from the cache. The unmasked copy sets how many round keys
            // there are.
            int[] keyTable = intTable;
            Integer unmaskKey = -779659280;
            if (keyTable != null) {
                int keyCount = keyTable.length;
                int[] unmasked = new int[keyCount];
                for (int i = 0; i < keyCount; i++) {
                    int masked = keyTable[i];
                    int plain;
                    try {
                        Object[] args = {masked};
                        Object cached = ClassResolver.cache.get(unmaskKey);
                        if (cached == null) {
                            Class holder = (Class) ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 2996,
                                    20 - TextUtils.getTrimmedLength(""), (char) TextUtils.getOffsetBefore("", 0));
                            byte lengthFactor = (byte) 0;
                            byte offset = (byte) lengthFactor;
                            Object[] name = new Object[1];
                            decodeFromTableE(lengthFactor, offset, (byte) offset, name);
                            cached = holder.getMethod((String) name[0], int.class);
                            ClassResolver.cache.put(unmaskKey, cached);
                        }
                        plain = (Integer) ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    unmasked[i] = plain;
                }
                keyTable = unmasked;
            }
            int keyCount = keyTable.length;
            int[] roundKeys = new int[keyCount];
            // The same unmasking runs again on intTable, and the result is copied into roundKeys.
            // The permutations below therefore change only this copy, never intTable.
            int[] sourceKeys = intTable;
            if (sourceKeys != null) {
                int sourceCount = sourceKeys.length;
                int[] unmaskedSource = new int[sourceCount];
                for (int i = 0; i < sourceCount; i++) {
                    int masked = sourceKeys[i];
                    int plain;
                    try {
                        Object[] args = {masked};
                        Object cached = ClassResolver.cache.get(unmaskKey);
                        if (cached == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class holder = (Class) ClassResolver.resolve((elapsedRealtime < 0L ? -1
                                    : elapsedRealtime == 0L ? 0 : 1) + 2995, Color.argb(0, 0, 0, 0) + 20,
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            byte lengthFactor = (byte) 0;
                            byte offset = (byte) lengthFactor;
                            Object[] name = new Object[1];
                            decodeFromTableE(lengthFactor, offset, (byte) offset, name);
                            cached = holder.getMethod((String) name[0], int.class);
                            ClassResolver.cache.put(unmaskKey, cached);
                        }
                        plain = (Integer) ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    unmaskedSource[i] = plain;
                }
                sourceKeys = unmaskedSource;
            }
            System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
            state.index = 0;
            while (state.index < encoded.length) {
                // Splitting each int into high and low chars and joining them again leaves the
                // values unchanged: left is encoded[index] and right is encoded[index + 1].
                block[0] = (char) (encoded[state.index] >> 16);
                block[1] = (char) encoded[state.index];
                block[2] = (char) (encoded[state.index + 1] >> 16);
                block[3] = (char) encoded[state.index + 1];
                state.left = (block[0] << 16) + block[1];
                state.right = (block[2] << 16) + block[3];
                // Round keys are permuted before and after each block, so the keys a block uses
                // depend on how many blocks came before it.
                CipherState.permuteKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with its round key, mixes it with
                    // CipherState.round, and gets the next right half from a reflected method
                    // given the state and the mixed value. The halves then shift down.
                    state.left ^= roundKeys[round];
                    int mixed = CipherState.round(state.left);
                    int next;
                    try {
                        Object[] args = new Object[4];
                        args[3] = state;
                        args[2] = state;
                        args[1] = mixed;
                        args[0] = state;
                        Object cached = ClassResolver.cache.get(-1586759842);
                        if (cached == null) {
                            Class holder = (Class) ClassResolver.resolve(2786 - (KeyEvent.getMaxKeyCode() >> 16),
                                    MotionEvent.axisFromString("") + 17,
                                    (char) (TextUtils.indexOf("", "", 0, 0) + 58366));
                            byte lengthFactor = (byte) 0;
                            byte offset = (byte) lengthFactor;
                            Object[] name = new Object[1];
                            decodeFromTableE(lengthFactor, offset, (byte) (offset + 1), name);
                            cached = holder.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                            ClassResolver.cache.put(-1586759842, cached);
                        }
                        next = (Integer) ((Method) cached).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    state.left = state.right;
                    state.right = next;
                }
                // After 16 rounds the halves swap back and are XORed with round keys 16 and 17.
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
                state.right ^= roundKeys[16];
                state.left ^= roundKeys[17];
                int leftHalf = state.left;
                int rightHalf = state.right;
                block[0] = (char) (state.left >>> 16);
                block[1] = (char) state.left;
                block[2] = (char) (state.right >>> 16);
                block[3] = (char) state.right;
                CipherState.permuteKeys(roundKeys);
                // Output goes to index * 2. Each block uses two ints and yields four chars, so the
                // block at int index 4 fills chars 8 to 11.
                output[state.index * 2] = block[0];
                output[state.index * 2 + 1] = block[1];
                output[state.index * 2 + 2] = block[2];
                output[state.index * 2 + 3] = block[3];
                // Within this loop only this reflected call receives the state after the block is
                // written, so the loop relies on it to move state.index on to the next block.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object cached = ClassResolver.cache.get(1669043693);
                    if (cached == null) {
                        int typeId = 768 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int slot = ImageFormat.getBitsPerPixel(0) + 22;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        cached = ((Class) ClassResolver.resolve(typeId, slot,
                                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)))
                                .getMethod("", Object.class, Object.class);
                        ClassResolver.cache.put(1669043693, cached);
                    }
                    ((Method) cached).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length chars become the string, which drops the padding at the end of
            // the last block.
            result[0] = new String(output, 0, length);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Builds a string byte by byte. The first byte is 118 - seed, and each following byte
     * subtracts table[position] and 15 from the one before, reading from offset + 4 onward. The
     * output has size + 5 bytes, so size 3 gives 8 bytes read from entries offset + 4 to offset +
     * 10.
     */
    private static void decodeFromTableB(int seed, byte offset, int size, Object[] result) {
        int current = 118 - seed;
        int length = size + 5;
        int position = offset + 4;
        byte[] table = tableB;
        byte[] out = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = position + -current - 15;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // Each byte wraps to 8 bits when stored, while current keeps its full int value. The
            // String(byte[], int) constructor with a high byte of 0 maps every byte to a char
            // below 256.
            out[index] = (byte) current;
            int next = index + 1;
            if (index == last) {
                result[0] = new String(out, 0);
                return;
            }
            current = current + -table[position] - 15;
            position++;
            index = next;
        }
    }

    /**
     * The first byte is seed + 105, and each following byte subtracts table[position] and adds 2.
     * The length is 16 - 4 * lengthFactor and reading starts at 19 - 15 * offsetFactor, so
     * lengthFactor 2 with offsetFactor 1 gives 8 bytes read from entries 4 to 10.
     */
    private static void decodeFromTableC(byte lengthFactor, byte seed, int offsetFactor, Object[] result) {
        int current = seed + 105;
        int length = 16 - lengthFactor * 4;
        int position = 19 - offsetFactor * 15;
        byte[] table = tableC;
        byte[] out = new byte[length];
        int index;
        if (table == null) {
            int start = position;
            index = 0;
            position++;
            current = length - start + 2;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) current;
            if (++index == length) {
                result[0] = new String(out, 0);
                return;
            }
            byte delta = table[position];
            position++;
            current = current - delta + 2;
        }
    }

    /**
     * The first byte is 111 - 2 * seed. Position starts at 100 - offset and is incremented before
     * each read, so entries from 101 - offset onward are added, each plus 2. The output has size +
     * 12 bytes: offset 66 with size 3 gives 15 bytes read from entries 35 to 48.
     */
    private static void decodeFromTableD(byte seed, int offset, short size, Object[] result) {
        byte[] table = tableD;
        int current = 111 - seed * 2;
        int position = 100 - offset;
        int length = size + 12;
        byte[] out = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = current + position + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) current;
            int next = index + 1;
            if (index == last) {
                result[0] = new String(out, 0);
                return;
            }
            position++;
            current = current + table[position] + 2;
            index = next;
        }
    }

    /**
     * The first byte is 121 - 53 * shift, and each following byte subtracts table[position],
     * starting at 4 - 3 * offset. The length is 3 * lengthFactor + 1, so the lengthFactor of 0
     * that decodeWithKeys passes yields a single byte, and the table is never read.
     */
    private static void decodeFromTableE(short lengthFactor, byte offset, short shift, Object[] result) {
        byte[] table = tableE;
        int position = 4 - offset * 3;
        int current = 121 - shift * 53;
        int length = lengthFactor * 3 + 1;
        byte[] out = new byte[length];
        int last = length - 1;
        decode: {
            int delta;
            int index;
            if (table == null) {
                delta = position;
                index = 0;
            } else {
                int start = 0;
                out[start] = (byte) current;
                index = start + 1;
                if (start == last) {
                    break decode;
                }
                delta = table[position];
            }
            while (true) {
                position++;
                current += -delta;
                int at = index;
                out[at] = (byte) current;
                index = at + 1;
                if (at == last) {
                    break;
                }
                delta = table[position];
            }
        }
        result[0] = new String(out, 0);
    }

    /**
     * Throws any Throwable without declaring it. T is erased, so the cast checks nothing, and a
     * checked exception leaves unchanged. The RuntimeException return type only lets callers write
     * throw rethrowUnchecked(e), since the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
