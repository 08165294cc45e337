/*
 * Adapts a support-library Fragment's lifecycle to a map fragment delegate. Each lifecycle call is
 * forwarded to the IMapFragmentDelegate held in zzb, and any RemoteException is rethrown as
 * RuntimeRemoteException; calls that carry a Bundle pass it through zzca.zzb before and after the
 * delegate sees it. Before it forwards creation, onCreate runs three timed checks in a fixed
 * order. Each check builds or reuses a checker object by reflection on classes returned by
 * ClassRegistry.lookup, compares two integers the checker returns, and on a mismatch reports a
 * CheckFailure and then throws. Class and method names for the checks are produced at run time by
 * the two private decoders from this class's byte tables.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import integrity.CheckFailure;
import integrity.CheckType;
import integrity.ClassRegistry;
import integrity.FailureReporter;

/**
 * Implements MapLifecycleDelegate by holding one Fragment and one delegate for its whole life;
 * neither field is reassigned after construction.
 */
final class zzau implements MapLifecycleDelegate {
    /**
     * Byte table read only by the getArrayClass decoder, which starts at index start * 15 + 4 and
     * adds table[index] + 2 to the running value for each char after the first.
     */
    private static byte[] TypeReference = {100, 33, 43, 15, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};
    public static final int containsTypeVariable = 19;
    /**
     * Byte table read only by getComponentType, which walks it from index start + 4 and subtracts
     * table[index] + 6 from the running value for each char after the first.
     */
    private static byte[] getArrayClass = {109, 53, 21, 27, -19, 4, -20, -3, 0, -1, 48, -57, -21, -6, 60, -25, -40, -23, 5, -19, 7, -17, -11, 31, -26, -16, 7, -2, -9, -24, -3, -6, 7, -15, -12, 45, -53, -6, -2, -3, 0, -4, -25, 5, -12, -5, 37, -5, -9, -1, -10, 1, -13, -7, 2, -8, -8, -5, -8, -51, -5, 35, -3, -53, 40, -3, -52, -6, 37, -3, -7, -56, -4, -8, -3, 42, -52, 43, -8, -55, 41, -11, -5, -47, 37, -6, -8, 0, -7, -57, -6, 47, -54, 34, -4, -2, -11, -48, -7, 44, -6, -12, -53, 47, -12, -7, 1, -59, 48, 36, 0, -6, -52, 34, -2, -8, -53, -5, -7, -6, 43, -51, -5, -11, 39, 3, -13, 1, -55, 37, -9, -1, -54, -3, -6, 41, -57, 43, -2, -15, -50, 39, -1, -56, 45, -53, 40, -9, -7, -2, -7, -6, -7, -10, -46, -8, -8, -5, 39, -3, -9, -5, 0, -9, -10, -7, -4, -8, -52, -2, -6, 40};
    public static final int createSpecializedTypeReference = 198;
    /**
     * Host fragment; onCreate reads its arguments for a MapOptions parcelable.
     */
    private final Fragment zza;
    /**
     * Receives every forwarded lifecycle call; each forwarding method turns the RemoteException
     * this delegate may throw into the unchecked RuntimeRemoteException.
     */
    private final IMapFragmentDelegate zzb;

    public zzau(Fragment fragment, IMapFragmentDelegate mapFragmentDelegate) {
        // The delegate is checked before the fragment, so a null delegate fails first; once
        // construction succeeds, both fields are non-null for every later call.
        this.zzb = Preconditions.checkNotNull(mapFragmentDelegate);
        this.zza = Preconditions.checkNotNull(fragment);
    }

    /**
     * Runs the first, second and third checks in that order and then forwards creation. A check
     * whose context turns out null is left by a labeled break, and control moves on to the next
     * check.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Catching Throwable here lets the reflective steps throw checked exceptions such as
        // ClassNotFoundException or NoSuchMethodException; rethrow passes each one to the caller
        // unchanged.
        try {
            float minVolume = AudioTrack.getMinVolume();
            // Reads the first check's cache timestamp as a static long field from a class returned
            // by ClassRegistry.lookup; getLong(null) requires that field to be static.
            long firstCheckTime = ((Class) ClassRegistry.lookup((char) (minVolume > 0.0F ? 1
                    : minVolume == 0.0F ? 0 : -1), 2214 - (android.os.Process.myPid() >> 22),
                    KeyEvent.keyCodeFromString("") + 3)).getField("createSpecializedTypeReference").getLong(null);
            // Boxed mode passed as the last int argument to the second check's factory calls;
            // reflection unboxes it to 1.
            Integer mode = 1;
            // Labeled block, so a missing context can skip the whole first check, including its
            // comparison, with break firstCheck.
            firstCheck: {
                Object checker;
                // Reuses the cached checker only while the stored time is not -1 and at most 2022
                // ms old. With a stored time of 10000, a call at elapsedRealtime 12022 reuses it,
                // but a call at 12023 rebuilds it. elapsedRealtime counts from boot, so wall-clock
                // changes do not move this window.
                if (firstCheckTime != -1L && firstCheckTime + 2022L >= SystemClock.elapsedRealtime()) {
                    checker = ((Class) ClassRegistry.lookup((char) (ViewConfiguration.getMaximumFlingVelocity()
                            >> 16), TextUtils.getTrimmedLength("") + 2214, TextUtils.lastIndexOf("", '0', 0, 0) + 4))
                            .getField("TypeReference").get(null);
                } else {
                    // Decodes a class name with getComponentType and loads it with Class.forName;
                    // the three byte arguments come from the getArrayClass table itself.
                    byte classKey = (byte) getArrayClass[8];
                    byte classLength = (byte) getArrayClass[5];
                    Object[] className = new Object[1];
                    getComponentType(classKey, (byte) classKey, classLength, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    // Decodes the name of a public static no-argument method on that class. A null
                    // argument array is accepted for a method with no parameters, and a result
                    // that is not a Context fails the cast with ClassCastException.
                    byte methodKey = (byte) -getArrayClass[15];
                    byte methodBase = (byte) getArrayClass[51];
                    byte methodLength = (byte) getArrayClass[8];
                    Object[] methodName = new Object[1];
                    getComponentType(methodKey, methodBase, methodLength, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    // The application context is taken so the checker gets the application-wide
                    // context; getApplicationContext may itself return null, which the next test
                    // also catches.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context no checker can be built, so the check and its comparison
                    // are both skipped.
                    if (context == null) {
                        break firstCheck;
                    }
                    int identity;
                    // Computes an integer for this instance by invoking a decoded static method
                    // that takes one Object argument on a decoded class; the Integer result is
                    // unboxed, so a null result would throw NullPointerException.
                    try {
                        Object[] identityArgs = {this};
                        byte ownerKey = (byte) -TypeReference[5];
                        byte ownerBase = (byte) -TypeReference[5];
                        Object[] ownerName = new Object[1];
                        getArrayClass(ownerKey, (byte) (ownerKey - 1), ownerBase, ownerName);
                        Class<?> owner = Class.forName((String) ownerName[0]);
                        byte getterKey = (byte) (TypeReference[5] + 1);
                        byte getterLength = (byte) getterKey;
                        Object[] getterName = new Object[1];
                        getArrayClass(getterKey, getterLength, (byte) getterLength, getterName);
                        identity = (Integer) owner.getMethod((String) getterName[0], Object.class).invoke(null, identityArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Builds the checker through a static method named TypeReference with
                        // parameters (Context, int). The array is filled by index, so the argument
                        // order follows the parameter list, not the order of the assignments.
                        Object[] factoryArgs = new Object[2];
                        factoryArgs[1] = identity;
                        factoryArgs[0] = context;
                        checker = ((Class) ClassRegistry.lookup((char) View.resolveSize(0, 0),
                                2213 - TextUtils.lastIndexOf("", '0', 0), 3 - (ViewConfiguration.getTapTimeout() >> 16)))
                                .getMethod("TypeReference", Context.class, int.class).invoke(null, factoryArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassRegistry.lookup((char) Color.blue(0),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 2214, 3 - Color.red(0)))
                            .getField("TypeReference").set(null, checker);
                    // The timestamp is written only after the checker field has been set, and it
                    // is boxed as Long because Field.set takes an Object; a later onCreate inside
                    // the 2022 ms window reads both values back instead of rebuilding.
                    Long checkedAt = SystemClock.elapsedRealtime();
                    char timeKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int timeIndex = KeyEvent.normalizeMetaState(0) + 2214;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ((Class) ClassRegistry.lookup(timeKey, timeIndex,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2))
                            .getField("createSpecializedTypeReference").set(null, checkedAt);
                }
                // Both branches reach this point with checker set. The getter TypeReference is
                // called on the checker with no arguments, and its Integer result is unboxed.
                int value;
                try {
                    value = (Integer) ((Class) ClassRegistry.lookup((char) (15459
                            - TextUtils.getTrimmedLength("")), Color.green(0) + 2954, Color.alpha(0) + 12))
                            .getMethod("TypeReference", null).invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The getter getComponentType gives the value that the TypeReference result must
                // equal.
                int comparedValue;
                try {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    comparedValue = (Integer) ((Class) ClassRegistry.lookup((char) (15460
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), Color.alpha(0) + 2954,
                            TextUtils.getOffsetAfter("", 0) + 12)).getMethod("getComponentType", null).invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // On a mismatch, the failure is reported with both numbers and the contextCheck
                // type, and then the next line throws.
                if (comparedValue != value) {
                    FailureReporter.report(new CheckFailure(comparedValue, value,
                            CheckType.contextCheck));
                    // Unboxing the null Integer throws NullPointerException while the message
                    // argument is evaluated, so makeText never runs. The exception leaves onCreate
                    // through rethrow, and the rest of onCreate, including the delegate call, is
                    // skipped.
                    Toast.makeText(null, comparedValue + ((Integer) null).intValue(), 1).show();
                }
            }
            // The second check uses the same cache pattern with its own timestamp field and a 1865
            // ms window; for example, a time stored at 5000 is reused until elapsedRealtime passes
            // 6865.
            char secondKey = (char) (MotionEvent.axisFromString("") + 1);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            long secondCheckTime = ((Class) ClassRegistry.lookup(secondKey,
                    2217 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    2 - TextUtils.indexOf("", '0'))).getField("TypeReference").getLong(null);
            secondCheck: {
                Object checker;
                if (secondCheckTime != -1L && secondCheckTime + 1865L >= SystemClock.elapsedRealtime()) {
                    checker = ((Class) ClassRegistry.lookup((char) TextUtils.indexOf("", "", 0, 0),
                            (android.os.Process.myTid() >> 22) + 2217, 2 - TextUtils.indexOf("", '0', 0, 0)))
                            .getField("containsTypeVariable").get(null);
                } else {
                    // Context and identity are obtained exactly as in the first check.
                    byte classKey = (byte) getArrayClass[8];
                    byte classLength = (byte) getArrayClass[5];
                    Object[] className = new Object[1];
                    getComponentType(classKey, (byte) classKey, classLength, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    byte methodKey = (byte) -getArrayClass[15];
                    byte methodBase = (byte) getArrayClass[51];
                    byte methodLength = (byte) getArrayClass[8];
                    Object[] methodName = new Object[1];
                    getComponentType(methodKey, methodBase, methodLength, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    int identity;
                    try {
                        Object[] identityArgs = {this};
                        byte ownerKey = (byte) -TypeReference[5];
                        byte ownerBase = (byte) -TypeReference[5];
                        Object[] ownerName = new Object[1];
                        getArrayClass(ownerKey, (byte) (ownerKey - 1), ownerBase, ownerName);
                        Class<?> owner = Class.forName((String) ownerName[0]);
                        byte getterKey = (byte) (TypeReference[5] + 1);
                        byte getterLength = (byte) getterKey;
                        Object[] getterName = new Object[1];
                        getArrayClass(getterKey, getterLength, (byte) getterLength, getterName);
                        identity = (Integer) owner.getMethod((String) getterName[0], Object.class).invoke(null, identityArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Decodes the factory's string argument; the constant 105 passed as start
                    // makes decoding begin at table index 109.
                    byte argumentBase = (byte) getArrayClass[51];
                    byte argumentLength = (byte) -getArrayClass[17];
                    Object[] decodedArgument = new Object[1];
                    getComponentType((byte) 105, argumentBase, argumentLength, decodedArgument);
                    String argument = (String) decodedArgument[0];
                    try {
                        // The factory containsTypeVariable takes (Context, String, int, int): the
                        // context, the decoded string, the identity, and mode set to 1 above.
                        Object[] factoryArgs = new Object[4];
                        factoryArgs[3] = mode;
                        factoryArgs[2] = identity;
                        factoryArgs[1] = argument;
                        factoryArgs[0] = context;
                        checker = ((Class) ClassRegistry.lookup((char) TextUtils.getCapsMode("", 0, 0),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 2217,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3))
                                .getMethod("containsTypeVariable", Context.class, String.class, int.class, int.class)
                                .invoke(null, factoryArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // A freshly built checker is compared here as well as after the block. Unlike
                    // the first check, getComponentType supplies value and TypeReference supplies
                    // comparedValue.
                    int value;
                    try {
                        value = (Integer) ((Class) ClassRegistry.lookup((char) (14960
                                - KeyEvent.keyCodeFromString("")),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2807, Color.green(0) + 21))
                                .getMethod("getComponentType", null).invoke(checker, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int comparedValue;
                    try {
                        comparedValue = (Integer) ((Class) ClassRegistry.lookup((char) (14960
                                - ExpandableListView.getPackedPositionType(0L)), 2806 - TextUtils.lastIndexOf("", '0'),
                                Gravity.getAbsoluteGravity(0, 0) + 21)).getMethod("TypeReference", null)
                                .invoke(checker, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // If the fresh checker's two values differ, a second checker is built from
                    // another decoded string with the same context, identity and mode. That second
                    // checker replaces the first and is the one cached and compared below.
                    if (comparedValue != value) {
                        byte retryKey = (byte) getArrayClass[75];
                        byte retryBase = (byte) getArrayClass[8];
                        byte retryLength = (byte) -getArrayClass[17];
                        Object[] decodedRetryArgument = new Object[1];
                        getComponentType(retryKey, retryBase, retryLength, decodedRetryArgument);
                        String retryArgument = (String) decodedRetryArgument[0];
                        try {
                            Object[] retryArgs = new Object[4];
                            retryArgs[3] = mode;
                            retryArgs[2] = identity;
                            retryArgs[1] = retryArgument;
                            retryArgs[0] = context;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            char retryClassKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                            int retryClassIndex = 2217 - (ViewConfiguration.getLongPressTimeout() >> 16);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            checker = ((Class) ClassRegistry.lookup(retryClassKey, retryClassIndex,
                                    (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2))
                                    .getMethod("containsTypeVariable", Context.class, String.class, int.class,
                                    int.class).invoke(null, retryArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            char getterClassKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14960);
                            int getterClassIndex = TextUtils.indexOf("", '0') + 2808;
                            float volume = AudioTrack.getMinVolume();
                            ((Integer) ((Class) ClassRegistry.lookup(getterClassKey, getterClassIndex,
                                    21 - (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1)))
                                    .getMethod("getComponentType", null).invoke(checker, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            char getterClassKey = (char) (14960 - TextUtils.indexOf("", ""));
                            int getterClassIndex = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2807;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            ((Integer) ((Class) ClassRegistry.lookup(getterClassKey, getterClassIndex,
                                    22 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)))
                                    .getMethod("TypeReference", null).invoke(checker, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Caches whichever checker was kept, the first or its replacement, and then
                    // stores the time, in the same order as the first check.
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    ((Class) ClassRegistry.lookup((char) (1
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            2217 - View.MeasureSpec.getSize(0), ExpandableListView.getPackedPositionChild(0L) + 4))
                            .getField("containsTypeVariable").set(null, checker);
                    Long checkedAt = SystemClock.elapsedRealtime();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    char timeKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                    int timeIndex = 2217 - View.resolveSize(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    ((Class) ClassRegistry.lookup(timeKey, timeIndex,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2))
                            .getField("TypeReference").set(null, checkedAt);
                }
                // Compares the two getters of the cached or newly built checker; for a fresh
                // checker, this is the second time the same pair is read.
                int value;
                try {
                    float volume = AudioTrack.getMinVolume();
                    value = (Integer) ((Class) ClassRegistry.lookup((char) (14960
                            - (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1)), 2807 - KeyEvent.getDeadChar(0, 0),
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21))
                            .getMethod("getComponentType", null).invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int comparedValue;
                try {
                    comparedValue = (Integer) ((Class) ClassRegistry.lookup((char) (14960
                            - (ViewConfiguration.getTouchSlop() >> 8)), TextUtils.indexOf("", '0') + 2808,
                            21 - (ViewConfiguration.getJumpTapTimeout() >> 16))).getMethod("TypeReference", null)
                            .invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A mismatch is reported with the namedContextCheck type, and then the next line
                // throws.
                if (comparedValue != value) {
                    FailureReporter.report(new CheckFailure(comparedValue, value,
                            CheckType.namedContextCheck));
                    // With n = comparedValue, the divisor is (n - 1) * n % 2. The product of two
                    // consecutive integers is always even, and int overflow keeps that parity, so
                    // the divisor is 0. For n = 7: 6 * 7 = 42, 42 % 2 = 0, and 7 / 0 throws
                    // ArithmeticException before makeText runs.
                    Toast.makeText(null, comparedValue / ((comparedValue - 1) * comparedValue % 2), 0).show();
                }
            }
            // Timestamp for the third check, read from a field named containsTypeVariable; this
            // check's window is 1935 ms.
            long thirdCheckTime = ((Class) ClassRegistry.lookup((char) (-16777216 - Color.rgb(0, 0, 0)),
                    2280 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 12)).getField("containsTypeVariable")
                    .getLong(null);
            thirdCheck: {
                Object checker;
                // Same reuse rule as before: the stored time must not be -1 and must be no more
                // than 1935 ms old.
                if (thirdCheckTime != -1L && thirdCheckTime + 1935L >= SystemClock.elapsedRealtime()) {
                    checker = ((Class) ClassRegistry.lookup((char) (TextUtils.indexOf("", '0', 0) + 1),
                            2279 - TextUtils.indexOf("", '0', 0), TextUtils.lastIndexOf("", '0') + 13))
                            .getField("getArrayClass").get(null);
                } else {
                    byte classKey = (byte) getArrayClass[8];
                    byte classLength = (byte) getArrayClass[5];
                    Object[] className = new Object[1];
                    getComponentType(classKey, (byte) classKey, classLength, className);
                    Class<?> contextSource = Class.forName((String) className[0]);
                    byte methodKey = (byte) -getArrayClass[15];
                    byte methodBase = (byte) getArrayClass[51];
                    byte methodLength = (byte) getArrayClass[8];
                    Object[] methodName = new Object[1];
                    getComponentType(methodKey, methodBase, methodLength, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    // Unlike the other two checks, this one constructs an object through a
                    // declared constructor taking a Context, and builds the checker from it with
                    // an instance method. newInstance wraps constructor exceptions in
                    // InvocationTargetException, which is unwrapped the same way.
                    Object checkFactory;
                    try {
                        Object[] constructorArgs = {context};
                        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                        checkFactory = ((Class) ClassRegistry.lookup((char) (groupPosition < 0L ? -1
                                : groupPosition == 0L ? 0 : 1),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 2280, 12 - Color.blue(0)))
                                .getDeclaredConstructor(Context.class).newInstance(constructorArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int identity;
                    try {
                        Object[] identityArgs = {this};
                        byte ownerKey = (byte) -TypeReference[5];
                        byte ownerBase = (byte) -TypeReference[5];
                        Object[] ownerName = new Object[1];
                        getArrayClass(ownerKey, (byte) (ownerKey - 1), ownerBase, ownerName);
                        Class<?> owner = Class.forName((String) ownerName[0]);
                        byte getterKey = (byte) (TypeReference[5] + 1);
                        byte getterLength = (byte) getterKey;
                        Object[] getterName = new Object[1];
                        getArrayClass(getterKey, getterLength, (byte) getterLength, getterName);
                        identity = (Integer) owner.getMethod((String) getterName[0], Object.class).invoke(null, identityArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The instance method containsTypeVariable(int) is invoked on that object with
                    // the identity to produce the checker.
                    try {
                        Object[] checkArgs = {identity};
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        checker = ((Class) ClassRegistry.lookup((char) (1
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                2280 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                12 - (ViewConfiguration.getTouchSlop() >> 8)))
                                .getMethod("containsTypeVariable", int.class).invoke(checkFactory, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Caches the checker in a field named getArrayClass and then stores the time,
                    // so a later onCreate within 1935 ms skips construction.
                    char cacheKey = (char) Color.red(0);
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    ((Class) ClassRegistry.lookup(cacheKey,
                            2280 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                            ExpandableListView.getPackedPositionGroup(0L) + 12)).getField("getArrayClass").set(null, checker);
                    Long checkedAt = SystemClock.elapsedRealtime();
                    char timeKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ((Class) ClassRegistry.lookup(timeKey,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2279,
                            11 - TextUtils.lastIndexOf("", '0', 0))).getField("containsTypeVariable").set(null, checkedAt);
                }
                // The pair compared here comes from the checker's getComponentType and
                // getArrayClass methods.
                int value;
                try {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    value = (Integer) ((Class) ClassRegistry.lookup((char) ((scrollFriction > 0.0F
                            ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2885,
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 29)).getMethod("getComponentType", null)
                            .invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int comparedValue;
                try {
                    float length = PointF.length(0.0F, 0.0F);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    comparedValue = (Integer) ((Class) ClassRegistry.lookup((char) (length > 0.0F ? 1
                            : length == 0.0F ? 0 : -1),
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2886,
                            android.os.Process.getGidForName("") + 30)).getMethod("getArrayClass", null)
                            .invoke(checker, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // On a mismatch, one more value, from the checker's containsTypeVariable method,
                // is collected into the details list so the report carries it alongside both
                // numbers.
                if (comparedValue != value) {
                    List details = new ArrayList<>();
                    Object detail;
                    try {
                        char detailKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                        int detailIndex = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2886;
                        float length = PointF.length(0.0F, 0.0F);
                        detail = ((Class) ClassRegistry.lookup(detailKey, detailIndex,
                                29 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                                .getMethod("containsTypeVariable", null).invoke(checker, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(detail);
                    FailureReporter.report(new CheckFailure(comparedValue, value,
                            CheckType.instanceCheck, details));
                    // With n = comparedValue, slots has n entries and slots[n - 1] is set to 1.
                    // The index then read is n * (n - 1) % 2 - 1, which is -1 because the product
                    // is even, so the read throws ArrayIndexOutOfBoundsException. For n = 3, the
                    // index is 3 * 2 % 2 - 1 = -1. An n of 0 throws earlier at the store, and a
                    // negative n throws at the allocation.
                    int[] slots = new int[comparedValue];
                    int lastSlot = comparedValue - 1;
                    slots[lastSlot] = 1;
                    Toast.makeText(null, slots[comparedValue * lastSlot % 2 - 1], 1).show();
                }
            }
            // Creation proper. The fresh bundle and savedInstanceState go through zzca.zzb in one
            // order before the delegate call and in the reverse order after it.
            try {
                Bundle bundle = new Bundle();
                zzca.zzb(savedInstanceState, bundle);
                Bundle arguments = this.zza.getArguments();
                // A fragment without arguments returns null here, and arguments without the key
                // skip the zzca.zzc step, so no MapOptions entry is added.
                if (arguments != null && arguments.containsKey("MapOptions")) {
                    zzca.zzc(bundle, "MapOptions", arguments.getParcelable("MapOptions"));
                }
                this.zzb.onCreate(bundle);
                zzca.zzb(bundle, savedInstanceState);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; writing throw in front of the call lets the compiler
            // accept the method ending here.
            throw rethrow(thrown);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(savedInstanceState, bundle);
            // Saves the current StrictMode thread policy and, for the delegate call only, replaces
            // it with a copy that permits all operations, so disk or network work during view
            // creation is not penalised.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            IObjectWrapper obtainingDelegate;
            try {
                // The inflater and container reach the delegate wrapped in ObjectWrapper, and the
                // view comes back wrapped the same way.
                obtainingDelegate = this.zzb.onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), bundle);
            } finally {
                // Restoring the policy in finally keeps the relaxed policy off this thread
                // afterwards, even when the delegate throws.
                StrictMode.setThreadPolicy(threadPolicy);
            }
            zzca.zzb(bundle, savedInstanceState);
            // The unwrapped object is cast to View; a wrapper holding anything else fails with
            // ClassCastException.
            return (View) ObjectWrapper.unwrap(obtainingDelegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback getMapAsync) {
        try {
            // The callback is not passed directly; the delegate receives a zzat built from this
            // adapter and the callback.
            this.zzb.getMapAsync(new zzat(this, getMapAsync));
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        // attrs must be non-null, because this read happens outside the try. A missing MapOptions
        // key yields null options, which are passed to the delegate as they are.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) attrs.getParcelable("MapOptions");
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(savedInstanceState, bundle);
            this.zzb.onInflate(ObjectWrapper.wrap(activity), googleMapOptions, bundle);
            zzca.zzb(bundle, savedInstanceState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The argument-free lifecycle forwards from here on differ only in which delegate method they
     * call. Each converts RemoteException to the unchecked RuntimeRemoteException, so callers need
     * not handle it.
     */
    @Override
    public final void onStart() {
        try {
            this.zzb.onStart();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    // Forwards entering ambient mode to the delegate.
    public final void zza(Bundle ambientDetails) {
        try {
            Bundle bundle = new Bundle();
            // Uses the same bundle round trip through zzca.zzb as onCreate, with onEnterAmbient
            // between the two calls.
            zzca.zzb(ambientDetails, bundle);
            this.zzb.onEnterAmbient(bundle);
            zzca.zzb(bundle, ambientDetails);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    // Forwards leaving ambient mode to the delegate.
    public final void zzb() {
        try {
            this.zzb.onExitAmbient();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onResume() {
        try {
            this.zzb.onResume();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onPause() {
        try {
            this.zzb.onPause();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.zzb.onStop();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            this.zzb.onDestroyView();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.zzb.onDestroy();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.zzb.onLowMemory();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            // Uses the same round trip again, with the delegate's onSaveInstanceState between the
            // two zzca.zzb calls.
            zzca.zzb(savedInstanceState, bundle);
            this.zzb.onSaveInstanceState(bundle);
            zzca.zzb(bundle, savedInstanceState);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    // Decodes a string from the TypeReference table into out[0].
    private static void getArrayClass(byte start, int lengthCode, int base, Object[] out) {
        // For start = 1, lengthCode = 3 and base = 0, reading starts at index 19, the first char
        // is 105, and the string is 7 chars long, using table[19] to table[24]. A lengthCode of 6
        // or more makes the length negative, and the allocation throws NegativeArraySizeException.
        int index = start * 15 + 4;
        int value = base + 105;
        int length = 16 - lengthCode * 3;
        byte[] table = TypeReference;
        byte[] decoded = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            value = value + index++ + 2;
        }
        while (true) {
            position++;
            // The cast keeps only the low 8 bits, so running values outside the byte range wrap
            // around.
            decoded[position] = (byte) value;
            if (position == last) {
                // new String(bytes, 0) is the hibyte constructor: each char is the unsigned byte
                // with a high byte of 0, so every char falls between 0 and 255.
                out[0] = new String(decoded, 0);
                return;
            }
            // The table is read only after the last-char test, so a string of length n reads n - 1
            // table bytes.
            byte step = table[index];
            index++;
            value = value + step + 2;
        }
    }

    // Decodes a string from the getArrayClass table into out[0].
    private static void getComponentType(int start, byte base, short lengthCode, Object[] out) {
        byte[] table = getArrayClass;
        // For start = 10, base = 0 and lengthCode = 0, reading starts at index 14, the first char
        // is 97, and the string is 18 chars long, using table[14] to table[30].
        int value = base * 2 + 97;
        int length = lengthCode * 2 + 18;
        int index = start + 4;
        byte[] decoded = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            int shifted = last - index;
            index++;
            value = shifted - 6;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // The store happens before the end test, so the length must be at least 1. A
            // lengthCode of -9 gives an empty array whose first store throws, and lower values
            // make the allocation throw.
            decoded[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte step = table[index];
            index++;
            value = value - step - 6;
            position = next;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable, checked or not, propagates as it is. At the call site T is inferred
        // as RuntimeException, which is why callers need no throws clause.
        throw (T) thrown;
    }
}
