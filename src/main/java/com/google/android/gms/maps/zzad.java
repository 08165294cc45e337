/*
 * Adapts a platform Fragment's lifecycle calls to a remote IMapFragmentDelegate: each lifecycle
 * method forwards to the delegate and turns a RemoteException into the unchecked
 * RuntimeRemoteException. Methods that carry state pass the caller's Bundle and a fresh Bundle to
 * zzca.zzb before the remote call and the reverse pair after it, so the remote side only sees the
 * fresh Bundle. Before forwarding, onCreate runs three checks that each compare two integers read
 * by reflection from a result object; the results and their times live in static fields of classes
 * returned by isMuted.createSpecializedTypeReference, so they are shared across instances and
 * reused for a short window. A mismatch is reported through
 * isCustomControlsEnabled.getComponentType and then ends onCreate with a runtime exception. Two
 * private decoders turn the static byte tables into the class, method and argument strings these
 * reflective calls use.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import o.IStatusCallback$Stub;
import o.isCustomControlsEnabled;
import o.isMeasurementEnabled;
import o.isMuted;

/**
 * One instance serves one Fragment and its delegate for that fragment's whole lifecycle; apart
 * from the static tables and the reflective caches, it holds no mutable state.
 */
final class zzad implements MapLifecycleDelegate {
    /**
     * Read only by the decoder method of the same name; call sites also take the decoder's start,
     * offset and length arguments from elements of this same array.
     */
    private static byte[] TypeReference;
    /**
     * Read only by the getComponentType decoder; element 5 of this array supplies the charCount,
     * level and seed arguments at every call site in onCreate.
     */
    private static byte[] containsTypeVariable;
    public static final int createSpecializedTypeReference;
    public static final int getComponentType;

    /**
     * Remote side of every lifecycle call; any RemoteException it throws is rethrown as
     * RuntimeRemoteException.
     */
    private final IMapFragmentDelegate zzb;
    /**
     * Only read in onCreate, where its arguments may supply the "MapOptions" parcelable.
     */
    private final Fragment zza;

    static {
        createSpecializedTypeReference = 0xbe;               // 190
        // Each entry is a delta: getComponentType builds every character after the first by adding
        // the entry plus 2 to the previous one.
        containsTypeVariable = new byte[]{11, -17, -35, -18, -7, -1, 7, 4, -13, 9,
                3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53,
                60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};
        // Each entry is a delta: the TypeReference decoder builds every byte after the first by
        // adding the entry minus 6 to the previous one.
        TypeReference = new byte[]{0, -120, 2, 17, 19, -4, 20, 3, 0, 1,
                -48, 57, 21, 6, -60, 25, 40, 23, -5, 19, -7, 17, 11, -31,
                26, 16, -7, 2, 9, 24, 3, 6, -7, 15, 12, -45, 53, 6, 2, 3,
                0, 4, 25, -5, 12, 5, -37, 5, 9, 1, 10, -1, 13, 7, -2, 8,
                8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6, -37, 3, 7, 56,
                4, 8, 3, -42, 52, -43, 8, 55, -41, 11, 5, 47, -37, 6, 8,
                0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44, 6, 12,
                53, -47, 12, 7, -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53,
                5, 7, 6, -43, 51, 5, 11, -39, -3, 13, -1, 55, -37, 9, 1,
                54, 3, 6, -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53,
                -40, 9, 7, 2, 7, 6, 7, 10, 46, 8, 8, 5, -39, 3, 9, 5, 0,
                9, 10, 7, 4, 8, 52, 2, 6, -40};
        getComponentType = 0x81;               // 129
    }

    /**
     * checkNotNull throws on null, so both fields are non-null for the object's whole life and no
     * method here checks them again.
     */
    public zzad(Fragment fragment, IMapFragmentDelegate delegate) {
        this.zzb = Preconditions.checkNotNull(delegate);
        this.zza = Preconditions.checkNotNull(fragment);
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback callback) {
        try {
            // The remote delegate receives a zzac built from this delegate and the caller's
            // callback, not the callback itself.
            zzb.getMapAsync(new zzac(this, callback));
        } catch (RemoteException re) {
            throw new RuntimeRemoteException(re);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This try spans the three checks and the forwarding below; every Throwable, checked or
        // not, leaves through sneakyThrow at the end, so a failing check aborts onCreate before
        // the remote delegate's onCreate runs.
        try {
            // Three integrity checks; each result is cached together with the time it was made
            // and recomputed once that time is too old. On a mismatch the check is reported and
            // the app crashes on purpose.
            long firstCheckTime = ((Class) isMuted.createSpecializedTypeReference((char) View.getDefaultSize(0, 0),
                    2214 - (android.os.Process.myTid() >> 22), 3 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                    .getField("createSpecializedTypeReference").getLong(null);
            // Boxed once and passed as the last int argument of the second check's factory and
            // retry calls; the first and third checks don't use it.
            Integer checkFlag = 1;
            // The label lets the recompute path leave the block with break when no Context is
            // available, which skips the comparison as well as the cache update.
            firstCheck: {
                Object checkResult;
                // A stored time of -1 forces a recompute; otherwise the cached result is reused
                // while the stored time plus 1855 ms is not yet passed. Example: stored 10000 and
                // now 11500 gives 11855 >= 11500, so the cache is reused; at now 12000 it is
                // recomputed.
                if (firstCheckTime != -1L && firstCheckTime + 1855L >= SystemClock.elapsedRealtime()) {
                    // The cached result object sits in the static field TypeReference of the
                    // looked-up class, next to the time field read above.
                    checkResult = ((Class) isMuted.createSpecializedTypeReference(
                            (char) (ViewConfiguration.getTapTimeout() >> 16),
                            Color.green(0) + 2214, 3 - (ViewConfiguration.getFadingEdgeLength() >> 16)))
                            .getField("TypeReference").get(null);
                } else {
                    // The first table element gives both the start value and, ORed with 0x69, the
                    // offset; element 41 gives the length of the decoded class name.
                    byte[] names = TypeReference;
                    byte nameStart = (byte) names[0];
                    byte nameLength = (byte) names[41];
                    Object[] decodedClass = new Object[1];
                    TypeReference(nameStart, (byte) (nameStart | 0x69), nameLength, decodedClass);
                    // If the decoded name doesn't resolve, Class.forName throws the checked
                    // ClassNotFoundException, which reaches sneakyThrow through the outer catch.
                    Class<?> contextClass = Class.forName((String) decodedClass[0]);
                    byte[] methodNames = TypeReference;
                    byte methodStart = (byte) methodNames[9];
                    byte methodLength = (byte) methodNames[0];
                    Object[] decodedMethod = new Object[1];
                    TypeReference(methodStart, (byte) 80, methodLength, decodedMethod);
                    // getMethod with no parameter types and invoke with a null target select a
                    // static no-argument method; its result must be a Context or the cast throws.
                    Context context = (Context) contextClass.getMethod((String) decodedMethod[0])
                            .invoke(null, (Object[]) null);
                    // Only the application context is used further, so the result objects are
                    // built from a context that outlives any single Activity.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Leaving here means neither result nor time is stored, so the next onCreate
                    // takes this recompute path again.
                    if (context == null) {
                        break firstCheck;
                    }
                    int token;
                    // The token is an int produced by a static one-argument method of a decoded
                    // class, called with this delegate; a null return would throw on unboxing.
                    try {
                        Object[] tokenArgs = {this};
                        // The class and method names are decoded with the same charCount, so both
                        // strings have the same length; they differ only in the level and seed
                        // passed to the decoder.
                        byte keyCount = (byte) (containsTypeVariable[5] + 1);
                        byte keyLevel = (byte) -containsTypeVariable[5];
                        Object[] decodedTokenClass = new Object[1];
                        getComponentType(keyCount, keyLevel, (byte) (keyLevel - 1), decodedTokenClass);
                        Class<?> tokenClass = Class.forName((String) decodedTokenClass[0]);
                        byte methodKeyCount = (byte) (containsTypeVariable[5] + 1);
                        byte methodKeySeed = (byte) -containsTypeVariable[5];
                        Object[] decodedTokenMethod = new Object[1];
                        getComponentType(methodKeyCount, (byte) methodKeyCount, methodKeySeed, decodedTokenMethod);
                        token = (Integer) tokenClass.getMethod((String) decodedTokenMethod[0], Object.class)
                                .invoke(null, tokenArgs);
                    } catch (Throwable e) {
                        // Method.invoke wraps an exception thrown by the called method in
                        // InvocationTargetException; throwing its cause surfaces the original
                        // exception. A Throwable without a cause, such as NoSuchMethodException,
                        // is rethrown as is. Every reflective call below uses this same pattern.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Argument order must match the reflected parameter list (Context, int);
                        // invoke unboxes the Integer token to int.
                        Object[] createArgs = new Object[2];
                        createArgs[1] = token;
                        createArgs[0] = context;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        float minVolume = AudioTrack.getMinVolume();
                        // The lookup arguments are built from platform values and constants; the
                        // static method TypeReference(Context, int) of the returned class produces
                        // the result object compared below.
                        checkResult = ((Class) isMuted.createSpecializedTypeReference((char) ((elapsedCpuTime < 0L ? -1
                                : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2214,
                                3 - (KeyEvent.getMaxKeyCode() >> 16)))
                                .getMethod("TypeReference", Context.class, int.class).invoke(null, createArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) isMuted.createSpecializedTypeReference((char) (ViewConfiguration.getScrollDefaultDelay()
                            >> 16), 2214 - View.resolveSizeAndState(0, 0, 0),
                            3 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).getField("TypeReference")
                            .set(null, checkResult);
                    // The time is taken after the result is stored, so the reuse window starts
                    // when the computation finished, not when it began.
                    Long now = SystemClock.elapsedRealtime();
                    ((Class) isMuted.createSpecializedTypeReference((char) (ViewConfiguration.getEdgeSlop() >> 16),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 2214, AndroidCharacter.getMirror('0') - 45))
                            .getField("createSpecializedTypeReference").set(null, now);
                }
                // getMethod with null parameter types finds the no-argument getter; invoke on a
                // null checkResult would throw NullPointerException, which propagates like any
                // other failure here.
                int firstValue;
                try {
                    firstValue = (Integer) ((Class) isMuted.createSpecializedTypeReference((char) (15459
                            - TextUtils.getCapsMode("", 0, 0)), TextUtils.indexOf("", "") + 2954,
                            12 - View.MeasureSpec.getSize(0))).getMethod("TypeReference", null)
                            .invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int secondValue;
                try {
                    secondValue = (Integer) ((Class) isMuted.createSpecializedTypeReference((char) (15458
                            - (byte) KeyEvent.getModifierMetaStateMask()), Color.green(0) + 2954,
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 12)).getMethod("getComponentType", null)
                            .invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Equal values pass silently and control falls through to the second check; the
                // same path runs for a cached or a freshly computed result.
                if (secondValue != firstValue) {
                    // The third Stub argument tells which of the three checks failed; each check
                    // passes a different isMeasurementEnabled field.
                    isCustomControlsEnabled.getComponentType(new IStatusCallback$Stub(secondValue, firstValue,
                            isMeasurementEnabled.createSpecializedTypeReference));
                    // Arguments are evaluated left to right, so unboxing the null Integer throws
                    // NullPointerException before Toast.makeText is ever called.
                    Toast.makeText(null, secondValue + ((Integer) null).intValue(), 1).show();
                }
            }
            // The second check keeps its own time and result fields on a class looked up with
            // different arguments from the first check's.
            long secondCheckTime = ((Class) isMuted.createSpecializedTypeReference((char) TextUtils.indexOf("", "", 0, 0),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 2217, 3 - (ViewConfiguration.getTapTimeout() >> 16)))
                    .getField("TypeReference").getLong(null);
            secondCheck: {
                Object checkResult;
                // Same rule as the first check with an 1860 ms window; a stored -1 always
                // recomputes.
                if (secondCheckTime != -1L && secondCheckTime + 1860L >= SystemClock.elapsedRealtime()) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
                    int index = (ViewConfiguration.getEdgeSlop() >> 16) + 2217;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // The cached result for this check is the static field containsTypeVariable of
                    // the looked-up class.
                    checkResult = ((Class) isMuted.createSpecializedTypeReference(key, index,
                            4 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                            .getField("containsTypeVariable").get(null);
                } else {
                    // Context is resolved exactly as in the first check; a missing context skips
                    // this check and leaves its cache untouched.
                    byte[] names = TypeReference;
                    byte nameStart = (byte) names[0];
                    byte nameLength = (byte) names[41];
                    Object[] decodedClass = new Object[1];
                    TypeReference(nameStart, (byte) (nameStart | 0x69), nameLength, decodedClass);
                    Class<?> contextClass = Class.forName((String) decodedClass[0]);
                    byte[] methodNames = TypeReference;
                    byte methodStart = (byte) methodNames[9];
                    byte methodLength = (byte) methodNames[0];
                    Object[] decodedMethod = new Object[1];
                    TypeReference(methodStart, (byte) 80, methodLength, decodedMethod);
                    Context context = (Context) contextClass.getMethod((String) decodedMethod[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    // The token comes from the same decoded class and method as in the first
                    // check, again called with this delegate.
                    int token;
                    try {
                        Object[] tokenArgs = {this};
                        byte keyCount = (byte) (containsTypeVariable[5] + 1);
                        byte keyLevel = (byte) -containsTypeVariable[5];
                        Object[] decodedTokenClass = new Object[1];
                        getComponentType(keyCount, keyLevel, (byte) (keyLevel - 1), decodedTokenClass);
                        Class<?> tokenClass = Class.forName((String) decodedTokenClass[0]);
                        byte methodKeyCount = (byte) (containsTypeVariable[5] + 1);
                        byte methodKeySeed = (byte) -containsTypeVariable[5];
                        Object[] decodedTokenMethod = new Object[1];
                        getComponentType(methodKeyCount, (byte) methodKeyCount, methodKeySeed, decodedTokenMethod);
                        token = (Integer) tokenClass.getMethod((String) decodedTokenMethod[0], Object.class)
                                .invoke(null, tokenArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // An extra String argument for the factory is decoded here, taking its start
                    // from element 9, its offset from element 0 and its length from element 17.
                    byte[] argumentNames = TypeReference;
                    byte argumentStart = (byte) argumentNames[9];
                    byte argumentOffset = (byte) argumentNames[0];
                    byte argumentLength = (byte) argumentNames[17];
                    Object[] decodedArgument = new Object[1];
                    TypeReference(argumentStart, argumentOffset, argumentLength, decodedArgument);
                    String argument = (String) decodedArgument[0];
                    try {
                        // Order must match the reflected parameters (Context, String, int, int):
                        // context, decoded string, token, then checkFlag.
                        Object[] createArgs = new Object[4];
                        createArgs[3] = checkFlag;
                        createArgs[2] = token;
                        createArgs[1] = argument;
                        createArgs[0] = context;
                        char key = (char) View.getDefaultSize(0, 0);
                        int index = KeyEvent.normalizeMetaState(0) + 2217;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        checkResult = ((Class) isMuted.createSpecializedTypeReference(key, index,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2))
                                .getMethod("containsTypeVariable", Context.class, String.class, int.class, int.class)
                                .invoke(null, createArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // This check reads getComponentType as firstValue and TypeReference as
                    // secondValue, the reverse of the first check; equality doesn't care, but the
                    // report gets them in this order.
                    int firstValue;
                    try {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        firstValue = (Integer) ((Class) isMuted.createSpecializedTypeReference((char) (14961
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                2807 - View.MeasureSpec.getSize(0), TextUtils.indexOf("", "", 0, 0) + 21))
                                .getMethod("getComponentType", null).invoke(checkResult, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int secondValue;
                    try {
                        char key = (char) (14960 - View.resolveSize(0, 0));
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        secondValue = (Integer) ((Class) isMuted.createSpecializedTypeReference(key,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 2806,
                                21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                .getMethod("TypeReference", null).invoke(checkResult, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // On a first mismatch the factory is called once more with a second decoded
                    // string before the result is stored and compared again.
                    if (secondValue != firstValue) {
                        byte[] retryNames = TypeReference;
                        byte retryStart = (byte) retryNames[0];
                        byte retryLength = (byte) retryNames[17];
                        Object[] decodedRetry = new Object[1];
                        // The retry string uses element 0 as start, that start ORed with 0x3f as
                        // offset and element 17 as length, so it differs from the first string's
                        // offset and start.
                        TypeReference(retryStart, (byte) (retryStart | 0x3f), retryLength, decodedRetry);
                        String retryArgument = (String) decodedRetry[0];
                        try {
                            Object[] retryArgs = new Object[4];
                            retryArgs[3] = checkFlag;
                            retryArgs[2] = token;
                            retryArgs[1] = retryArgument;
                            retryArgs[0] = context;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            checkResult = ((Class) isMuted.createSpecializedTypeReference((char) (-1
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                    2216 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
                                    4 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)))
                                    .getMethod("containsTypeVariable", Context.class, String.class, int.class,
                                    int.class).invoke(null, retryArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Both getters run on the retried result but their return values are not
                        // kept; the comparison after the cache update reads them again.
                        try {
                            char key = (char) (14960 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            float pointLength = PointF.length(0.0F, 0.0F);
                            ((Integer) ((Class) isMuted.createSpecializedTypeReference(key,
                                    2807 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                    21 - ExpandableListView.getPackedPositionType(0L)))
                                    .getMethod("getComponentType", null).invoke(checkResult, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            char key = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 14960);
                            float maxVolume = AudioTrack.getMaxVolume();
                            ((Integer) ((Class) isMuted.createSpecializedTypeReference(key,
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 2806, 21 - Color.alpha(0)))
                                    .getMethod("TypeReference", null).invoke(checkResult, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // The result is stored whether or not the retry made the values match; only
                    // the comparison after this block decides the outcome.
                    char storeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) isMuted.createSpecializedTypeReference(storeKey,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 2217,
                            4 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                            .getField("containsTypeVariable").set(null, checkResult);
                    // As in the first check, the time is stored after the result, so the 1860 ms
                    // window counts from completion.
                    Long now = SystemClock.elapsedRealtime();
                    char timeKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    int timeIndex = 2216 - TextUtils.indexOf("", '0');
                    float minVolume = AudioTrack.getMinVolume();
                    ((Class) isMuted.createSpecializedTypeReference(timeKey, timeIndex,
                            3 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1))).getField("TypeReference")
                            .set(null, now);
                }
                // This comparison runs on the cached result or on the one just stored, including a
                // retried one.
                int firstValue;
                try {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    firstValue = (Integer) ((Class) isMuted.createSpecializedTypeReference((char) ((elapsedRealtime < 0L
                            ? -1 : elapsedRealtime == 0L ? 0 : 1) + 14959), 2807 - TextUtils.getOffsetBefore("", 0),
                            20 - TextUtils.lastIndexOf("", '0', 0, 0))).getMethod("getComponentType", null)
                            .invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int secondValue;
                try {
                    char key = (char) (14960 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    secondValue = (Integer) ((Class) isMuted.createSpecializedTypeReference(key,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 2806,
                            Drawable.resolveOpacity(0, 0) + 21)).getMethod("TypeReference", null)
                            .invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Reported with isMeasurementEnabled.containsTypeVariable as the check marker.
                if (secondValue != firstValue) {
                    isCustomControlsEnabled.getComponentType(new IStatusCallback$Stub(secondValue, firstValue,
                            isMeasurementEnabled.containsTypeVariable));
                    // (secondValue - 1) * secondValue multiplies two consecutive ints, so it is
                    // always even, even after int overflow, and % 2 yields 0. Example: secondValue
                    // 5 gives 4 * 5 = 20, 20 % 2 = 0, and 5 / 0 throws ArithmeticException before
                    // makeText is called.
                    Toast.makeText(null, secondValue / ((secondValue - 1) * secondValue % 2), 0).show();
                }
            }
            // The third check's time lives in field containsTypeVariable and its result in
            // getArrayClass of yet another looked-up class.
            long thirdCheckTime = ((Class) isMuted.createSpecializedTypeReference((char) Color.alpha(0),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 2280, Drawable.resolveOpacity(0, 0) + 12))
                    .getField("containsTypeVariable").getLong(null);
            thirdCheck: {
                Object checkResult;
                // Reuse window is 1864 ms; a stored -1 always recomputes.
                if (thirdCheckTime != -1L && thirdCheckTime + 1864L >= SystemClock.elapsedRealtime()) {
                    checkResult = ((Class) isMuted.createSpecializedTypeReference(
                            (char) (ViewConfiguration.getEdgeSlop() >> 16),
                            TextUtils.getTrimmedLength("") + 2280, 11 - android.os.Process.getGidForName("")))
                            .getField("getArrayClass").get(null);
                } else {
                    byte[] names = TypeReference;
                    byte nameStart = (byte) names[0];
                    byte nameLength = (byte) names[41];
                    Object[] decodedClass = new Object[1];
                    TypeReference(nameStart, (byte) (nameStart | 0x69), nameLength, decodedClass);
                    Class<?> contextClass = Class.forName((String) decodedClass[0]);
                    byte[] methodNames = TypeReference;
                    byte methodStart = (byte) methodNames[9];
                    byte methodLength = (byte) methodNames[0];
                    Object[] decodedMethod = new Object[1];
                    TypeReference(methodStart, (byte) 80, methodLength, decodedMethod);
                    Context context = (Context) contextClass.getMethod((String) decodedMethod[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    // Unlike the first two checks, this one builds an instance through a
                    // constructor taking the application context and calls an instance method on
                    // it.
                    Object checker;
                    try {
                        Object[] constructorArgs = {context};
                        checker = ((Class) isMuted.createSpecializedTypeReference((char) View.resolveSize(0, 0),
                                2280 - (ViewConfiguration.getTapTimeout() >> 16), 12 - KeyEvent.normalizeMetaState(0)))
                                .getDeclaredConstructor(Context.class).newInstance(constructorArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Same token computation as the other checks, called with this delegate.
                    int token;
                    try {
                        Object[] tokenArgs = {this};
                        byte keyCount = (byte) (containsTypeVariable[5] + 1);
                        byte keyLevel = (byte) -containsTypeVariable[5];
                        Object[] decodedTokenClass = new Object[1];
                        getComponentType(keyCount, keyLevel, (byte) (keyLevel - 1), decodedTokenClass);
                        Class<?> tokenClass = Class.forName((String) decodedTokenClass[0]);
                        byte methodKeyCount = (byte) (containsTypeVariable[5] + 1);
                        byte methodKeySeed = (byte) -containsTypeVariable[5];
                        Object[] decodedTokenMethod = new Object[1];
                        getComponentType(methodKeyCount, (byte) methodKeyCount, methodKeySeed, decodedTokenMethod);
                        token = (Integer) tokenClass.getMethod((String) decodedTokenMethod[0], Object.class)
                                .invoke(null, tokenArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The instance method containsTypeVariable(int) on the new object turns the
                    // token into the result object.
                    try {
                        Object[] checkArgs = {token};
                        checkResult = ((Class) isMuted.createSpecializedTypeReference((char) Color.alpha(0),
                                2280 - View.getDefaultSize(0, 0), KeyEvent.normalizeMetaState(0) + 12))
                                .getMethod("containsTypeVariable", int.class).invoke(checker, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Result first, then time, the same order the first two checks use.
                    char storeKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    ((Class) isMuted.createSpecializedTypeReference(storeKey,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 2279,
                            (android.os.Process.myPid() >> 22) + 12)).getField("getArrayClass").set(null, checkResult);
                    Long now = SystemClock.elapsedRealtime();
                    char timeKey = (char) TextUtils.indexOf("", "", 0, 0);
                    float maxVolume = AudioTrack.getMaxVolume();
                    ((Class) isMuted.createSpecializedTypeReference(timeKey,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 2279, Color.argb(0, 0, 0, 0) + 12))
                            .getField("containsTypeVariable").set(null, now);
                }
                // The values compared here come from getComponentType and getArrayClass on the
                // result.
                int firstValue;
                try {
                    firstValue = (Integer) ((Class) isMuted.createSpecializedTypeReference(
                            (char) View.resolveSizeAndState(0, 0, 0), View.MeasureSpec.getMode(0) + 2886,
                            29 - TextUtils.indexOf("", "", 0)))
                            .getMethod("getComponentType", null).invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int secondValue;
                try {
                    secondValue = (Integer) ((Class) isMuted.createSpecializedTypeReference((char) (-1
                            - TextUtils.lastIndexOf("", '0', 0)), View.getDefaultSize(0, 0) + 2886,
                            TextUtils.indexOf("", "") + 29)).getMethod("getArrayClass", null)
                            .invoke(checkResult, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // On a mismatch one extra detail, the return of the result's no-argument
                // containsTypeVariable method, is collected into a list and sent with the report.
                if (secondValue != firstValue) {
                    List details = new ArrayList<>();
                    Object detail;
                    try {
                        detail = ((Class) isMuted.createSpecializedTypeReference((char) KeyEvent.getDeadChar(0, 0),
                                2886 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 29))
                                .getMethod("containsTypeVariable", null).invoke(checkResult, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(detail);
                    isCustomControlsEnabled.getComponentType(new IStatusCallback$Stub(secondValue, firstValue,
                            isMeasurementEnabled.getArrayClass, details));
                    // Whatever secondValue is, the code below throws. Example: 3 gives int[3],
                    // element 2 set to 1, then 3 * 2 % 2 - 1 = -1 and indexing -1 throws
                    // ArrayIndexOutOfBoundsException. A value of 0 fails at values[-1], a negative
                    // one at the array allocation.
                    int[] values = new int[secondValue];
                    int lastIndex = secondValue - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[secondValue * lastIndex % 2 - 1], 1).show();
                }
            }

            try {
                // The remote side gets only this fresh Bundle; the caller's bundle goes to
                // zzca.zzb before the call and receives the result through the reverse call after
                // it.
                Bundle savedState = new Bundle();
                zzca.zzb(bundle, savedState);
                Bundle arguments = zza.getArguments();
                // Fragment arguments may be null; "MapOptions" is only added when present, via
                // zzca.zzc under the same key.
                if (arguments != null && arguments.containsKey("MapOptions")) {
                    zzca.zzc(savedState, "MapOptions", arguments.getParcelable("MapOptions"));
                }
                // Reached only after all three checks passed or were skipped for lack of a
                // Context.
                zzb.onCreate(savedState);
                zzca.zzb(savedState, bundle);
            } catch (RemoteException remoteException) {
                throw new RuntimeRemoteException(remoteException);
            }
        } catch (Throwable thrown) {
            // RuntimeRemoteException and runtime exceptions leave unchanged; checked exceptions
            // from reflection or from a rethrown cause leave undeclared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflater and container cross to the remote side wrapped in ObjectWrapper, and the
        // returned IObjectWrapper is unwrapped and cast to View.
        IObjectWrapper onCreateView;
        try {
            Bundle bundle2 = new Bundle();
            // Same fresh-Bundle round trip through zzca.zzb as in onCreate.
            zzca.zzb(bundle, bundle2);
            onCreateView = zzb.onCreateView(ObjectWrapper.wrap(layoutInflater), ObjectWrapper.wrap(viewGroup), bundle2);
            zzca.zzb(bundle2, bundle);
            return (View) ObjectWrapper.unwrap(onCreateView);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // No state is passed, so only the RemoteException is converted.
            zzb.onDestroy();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            zzb.onDestroyView();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle bundle, Bundle bundle2) {
        // The first Bundle must be non-null or this line throws; if it lacks "MapOptions",
        // getParcelable returns null and null options are passed on.
        GoogleMapOptions googleMapOptions = (GoogleMapOptions) bundle.getParcelable("MapOptions");
        try {
            Bundle bundle3 = new Bundle();
            // Only the second Bundle makes the fresh-Bundle round trip through zzca.zzb; the
            // options are passed directly.
            zzca.zzb(bundle2, bundle3);
            zzb.onInflate(ObjectWrapper.wrap(activity), googleMapOptions, bundle3);
            zzca.zzb(bundle3, bundle2);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            zzb.onLowMemory();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onPause() {
        try {
            zzb.onPause();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onResume() {
        try {
            zzb.onResume();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        try {
            // The remote side writes its state into the fresh Bundle, which is handed back to
            // zzca.zzb together with the caller's bundle.
            Bundle bundle2 = new Bundle();
            zzca.zzb(bundle, bundle2);
            zzb.onSaveInstanceState(bundle2);
            zzca.zzb(bundle2, bundle);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onStart() {
        try {
            zzb.onStart();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    @Override
    public final void onStop() {
        try {
            zzb.onStop();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    /**
     * Forwards onEnterAmbient with the same fresh-Bundle round trip used by the other stateful
     * calls.
     */
    public final void zza(Bundle bundle) {
        try {
            Bundle bundle2 = new Bundle();
            zzca.zzb(bundle, bundle2);
            zzb.onEnterAmbient(bundle2);
            zzca.zzb(bundle2, bundle);
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    /**
     * This method shares its name with the field zzb; Java keeps method and field names apart, so
     * the call inside reaches the delegate field.
     */
    public final void zzb() {
        try {
            zzb.onExitAmbient();
        } catch (RemoteException remoteException) {
            throw new RuntimeRemoteException(remoteException);
        }
    }

    // Decodes a string from the TypeReference table into out[0].
    private static void TypeReference(byte startA, short offset, int length,
                                      Object[] out) {
        // The table field is read once into a local; all indexing below uses the local.
        byte[] array = TypeReference;
        // The first delta read is at index 109 - offset, because index is raised before each
        // write. Example: offset 80 starts at 28 and reads element 29 first.
        int index = 108 - offset;
        // The first output byte is startA * 2 + 97, truncated to a byte when written.
        int value = startA * 2 + 97;
        // Output length is always even and at least 18 for non-negative length. Example: length 3
        // gives 24 bytes.
        int size = length * 2 + 18;
        byte[] newArray = new byte[size];
        // position starts at -1 so the increment at the loop's top makes the first write go to
        // index 0.
        int position = -1;
        int last = size - 1;
        if (array == null) {
            value = index + value - 6;
            position = -1;
        }
        // Each pass writes the current value, stops after the last slot and otherwise adds the
        // next table delta minus 6, so exactly size bytes are written and size - 1 deltas are
        // read.
        while (true) {
            position++;
            index++;
            newArray[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor with high byte 0 maps each byte to one char
                // from 0 to 255, so the string length equals size.
                out[0] = new String(newArray, 0);
                return;
            }
            // Negative deltas lower the value; the int may drift outside byte range, but only its
            // low 8 bits are written.
            value = value + array[index] - 6;
        }
    }

    // Decodes a string from the containsTypeVariable table into out[0].
    private static void getComponentType(int charCount, short level, byte seed,
                                         Object[] out) {
        // The first character is 106 - seed, so a larger seed gives a lower first byte.
        int value = 106 - seed;
        // Deltas are read from index level * 15 + 4 onward. Example: level 2 starts at element 34.
        int index = level * 15 + 4;
        byte[] table = zzad.containsTypeVariable;
        // charCount must be at most 7 so that the length is at least 2; 8 makes an empty array
        // that the first write overruns, and more makes a negative size.
        int length = 16 - charCount * 2;
        byte[] output = new byte[length];
        decode: {
            int step;
            int pos;
            if (table == null) {
                step = index;
                pos = 0;
            } else {
                int first = 0;
                pos = first + 1;
                // The first byte is written before any delta is read; if length were 1 the method
                // would stop here.
                output[first] = (byte) value;
                if (pos == length) {
                    break decode;
                }
                // Each step is the table entry at the index before the increment, so the delta at
                // level * 15 + 4 builds the second byte.
                step = table[index];
            }
            while (true) {
                index++;
                // Every later byte is the previous value plus the step plus 2; as in the other
                // decoder only the low 8 bits are kept.
                value = value + step + 2;
                int current = pos;
                pos = current + 1;
                output[current] = (byte) value;
                if (pos == length) {
                    break;
                }
                step = table[index];
            }
        }
        // High byte 0 again maps each byte to one char, giving a string of exactly length chars.
        out[0] = new String(output, 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes unchanged; at the throw
        // site in onCreate T is inferred as RuntimeException, so no throws clause is needed and
        // the returned type lets the caller write throw.
        throw (T) thrown;
    }

}
