/*
 * Builds a fixed set of shared BillingResult values when the class loads, each pairing a response
 * code with a debug message decoded from char data at that moment. The static initializer first
 * sets the two keys, then alternates decoder calls with builder calls. Each decoder writes its
 * string into slot 0 of one shared carrier array, and the statement right after reads it before
 * the next call overwrites it. Both decoders keep their loop state in static fields of another
 * class and hold that class's lock for the whole decode.
 */
package com.android.billingclient.api;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import decoding.DecryptionState;
import o.DecoderState;

final class zzat {

    /**
     * Read at the end of the static initializer to compute the new value of getComponentType; the
     * code here does not assign it.
     */
    private static int containsTypeVariable;
    /**
     * Counter field that shares its name with the XOR decoder method; the static initializer
     * replaces it with (containsTypeVariable + 107) % 128.
     */
    private static int getComponentType = 1;
    /**
     * Package-private results built once in the static initializer, so other classes in this
     * package can hand them out directly; all except zzl carry a decoded debug message.
     */
    static final BillingResult zza;
    static final BillingResult zzb;
    static final BillingResult zzc;
    static final BillingResult zzd;
    static final BillingResult zze;
    static final BillingResult zzf;
    static final BillingResult zzg;
    static final BillingResult zzh;
    static final BillingResult zzi;
    static final BillingResult zzj;
    static final BillingResult zzk;
    static final BillingResult zzl;
    static final BillingResult zzm;
    static final BillingResult zzn;
    static final BillingResult zzo;
    static final BillingResult zzp;
    static final BillingResult zzq;
    static final BillingResult zzr;
    static final BillingResult zzs;
    static final BillingResult zzt;
    static final BillingResult zzu;
    static final BillingResult zzv;
    static final BillingResult zzw;
    static final BillingResult zzx;
    static final BillingResult zzy;
    static final BillingResult zzz;
    /**
     * XOR key mixed into every char by getComponentType; it must be assigned before any XOR decode
     * runs.
     */
    private static long getArrayClass;
    /**
     * Offset subtracted from every shifted char in TypeReference; it is set together with
     * getArrayClass.
     */
    private static int createSpecializedTypeReference;

    static {
        // Must come first, because both decoders read the keys this call sets and every decode
        // below depends on them.
        createSpecializedTypeReference();
        // One-slot out parameter reused by every decode; each builder call casts and interns
        // carrier[0] before the next decode replaces it, so the order of these statement pairs
        // matters.
        Object[] carrier = new Object[1];
        // Shift-and-rotate decode with no reversal, since the first argument is false; the
        // rotation, shift seed and length arguments are computed at run time from platform calls
        // plus fixed offsets.
        TypeReference(false, 6 - (ViewConfiguration.getEdgeSlop() >> 16), 156 - (Gravity.getAbsoluteGravity(0, 0) + 0), 53 - (KeyEvent.getMaxKeyCode() >> 16), new char["".length()], carrier);
        // Interning the decoded message makes equal messages share one String instance.
        zza = BillingResult.newBuilder().setResponseCode(
            3).setDebugMessage(((String) carrier[0]).intern()).build();
        // XOR decode, whose output has as many chars as the input array and whose seed is
        // multiplied by each char's index.
        getComponentType(new char["".length()], 157 + KeyEvent.normalizeMetaState(0), carrier);
        zzb = BillingResult.newBuilder().setResponseCode(
            3).setDebugMessage(((String) carrier[0]).intern()).build();
        // A true first argument adds a reversal after the rotation step.
        TypeReference(true, 28 - (TypedValue.complexToFraction(0, 0, 0.0f) > 0 ? 1 : (TypedValue.complexToFraction(0, 0, 0.0f) == 0 ? 0 : -1)), 163 - View.resolveSizeAndState(0, 0, 0), 38 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), new char["".length()], carrier);
        zzc = BillingResult.newBuilder().setResponseCode(
            3).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(false, 15 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), 162 + TextUtils.indexOf("", "", 0), 66 + Gravity.getAbsoluteGravity(0, 0), new char["".length()], carrier);
        zzd = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 34961 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), carrier);
        zze = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(false, 1 + (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), 155 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0l ? -1 : (ViewConfiguration.getGlobalActionKeyTimeout() == 0l ? 0 : 1)), 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), new char["".length()], carrier);
        zzf = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 40189 - (android.os.Process.myTid() >> 22), carrier);
        zzg = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(false, 30 + (android.os.Process.getElapsedCpuTime() < 0l ? -1 : (android.os.Process.getElapsedCpuTime() == 0l ? 0 : 1)), 164 - (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)), 37 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), new char["".length()], carrier);
        zzh = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 35671 + Color.green(0), carrier);
        zzi = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(true, 28 - (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), 163 - (TypedValue.complexToFloat(0) > 0.0f ? 1 : (TypedValue.complexToFloat(0) == 0.0f ? 0 : -1)), 27 + ExpandableListView.getPackedPositionType(0l), new char["".length()], carrier);
        zzj = BillingResult.newBuilder().setResponseCode(
            6).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(true, 4 + (CdmaCellLocation.convertQuartSecToDecDegrees(0) > 0.0d ? 1 : (CdmaCellLocation.convertQuartSecToDecDegrees(0) == 0.0d ? 0 : -1)), 150 + (ViewConfiguration.getLongPressTimeout() >> 16), 18 - Drawable.resolveOpacity(0, 0), new char["".length()], carrier);
        zzk = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        // The only result here built with no setDebugMessage call, just response code 0.
        zzl = BillingResult.newBuilder().setResponseCode(
            0).build();
        TypeReference(false, 16777240 + Color.rgb(0, 0, 0), 165 - View.combineMeasuredStates(0, 0), 35 - View.MeasureSpec.getSize(0), new char["".length()], carrier);
        zzm = BillingResult.newBuilder().setResponseCode(
            -1).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 5011 - (ViewConfiguration.getDoubleTapTimeout() >> 16), carrier);
        zzn = BillingResult.newBuilder().setResponseCode(
            -3).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(false, 10 - View.combineMeasuredStates(0, 0), 167 + (ViewConfiguration.getScrollDefaultDelay() >> 16), 38 + TextUtils.getOffsetBefore("", 0), new char["".length()], carrier);
        zzo = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(true, 37 - (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), 166 - (ViewConfiguration.getScrollBarSize() >> 8), 45 + (ViewConfiguration.getTapTimeout() >> 16), new char["".length()], carrier);
        zzp = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 24594 - (SystemClock.currentThreadTimeMillis() < -1l ? -1 : (SystemClock.currentThreadTimeMillis() == -1l ? 0 : 1)), carrier);
        zzq = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 58440 - (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), carrier);
        zzr = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 48731 - (AudioTrack.getMinVolume() > 0.0f ? 1 : (AudioTrack.getMinVolume() == 0.0f ? 0 : -1)), carrier);
        zzs = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 29633 - Color.argb(0, 0, 0, 0), carrier);
        zzt = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(true, 1 - View.MeasureSpec.getMode(0), 165 + TextUtils.indexOf("", ""), 45 + (ViewConfiguration.getTapTimeout() >> 16), new char["".length()], carrier);
        zzu = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        TypeReference(true, 3 + (AudioTrack.getMaxVolume() > 0.0f ? 1 : (AudioTrack.getMaxVolume() == 0.0f ? 0 : -1)), -16777051 - Color.rgb(0, 0, 0), 39 - (ViewConfiguration.getEdgeSlop() >> 16), new char["".length()], carrier);
        zzv = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 50627 - Color.argb(0, 0, 0, 0), carrier);
        zzw = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 12413 + (PointF.length(0, 0) > 0.0f ? 1 : (PointF.length(0, 0) == 0.0f ? 0 : -1)), carrier);
        zzx = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 6653 - (ExpandableListView.getPackedPositionForGroup(0) < 0l ? -1 : (ExpandableListView.getPackedPositionForGroup(0) == 0l ? 0 : 1)), carrier);
        zzy = BillingResult.newBuilder().setResponseCode(
            -2).setDebugMessage(((String) carrier[0]).intern()).build();
        getComponentType(new char["".length()], 21803 - Color.argb(0, 0, 0, 0), carrier);
        zzz = BillingResult.newBuilder().setResponseCode(
            5).setDebugMessage(((String) carrier[0]).intern()).build();
        // The counter update runs after all results are built; with containsTypeVariable at 0,
        // getComponentType becomes 107.
        int counter = containsTypeVariable + 107;
        getComponentType = counter % 128;
        int parity = counter % 2;
    }

    // Decodes a string by shifting each char, rotating the result and optionally reversing it.
    private static void TypeReference(boolean rotate, int rotation, int subtractSeed, int length, char[] data, Object[] carrier) {
        // DecryptionState keeps index and charCode in static fields, so holding its lock keeps
        // other code that locks it from moving the loop counter mid-decode.
        synchronized (DecryptionState.LOCK) {
            // The output is sized by the length argument, not by data.length, and the loop reads
            // data up to index length - 1.
            char[] temp = new char[length];
            DecryptionState.index = "".length();
            while (DecryptionState.index < length) {
                DecryptionState.charCode = data[DecryptionState.index];
                // Shift step: add subtractSeed here, then subtract the key on the next line, with
                // char arithmetic wrapping modulo 65536; with seed 156 and key 68, an input char
                // 10 becomes 10 + 156 - 68 = 98.
                temp[DecryptionState.index] = (char) (DecryptionState.charCode + subtractSeed);
                temp[DecryptionState.index] -= createSpecializedTypeReference;
                DecryptionState.index++;
            }
            // Rotation happens only for a positive amount, and that amount must not exceed length
            // or the arraycopy calls throw IndexOutOfBoundsException.
            if (rotation > "".length()) {
                DecryptionState.rotation = rotation;
                char[] firstPart = new char[length];
                // A snapshot is needed because the next two copies write into temp and would
                // otherwise read chars that were already moved.
                System.arraycopy(temp, "".length(), firstPart, "".length(), length);
                // Together these two copies rotate left: with length 5, rotation 2 and temp abcde,
                // a and b land in slots 3 and 4 while c, d and e fill slots 0 to 2, giving cdeab.
                System.arraycopy(firstPart, "".length(), temp, length - DecryptionState.rotation, DecryptionState.rotation);
                System.arraycopy(firstPart, DecryptionState.rotation, temp, "".length(), length - DecryptionState.rotation);
            }
            // The flag named rotate actually controls reversal, which is applied after any
            // rotation, so cdeab would become baedc.
            if (rotate) {
                char[] reversed = new char[length];
                DecryptionState.index = "".length();
                while (DecryptionState.index < length) {
                    // Slot i takes slot length - 1 - i, so with length 3, xyz becomes zyx.
                    reversed[DecryptionState.index] = temp[length - DecryptionState.index - 1];
                    DecryptionState.index++;
                }
                temp = reversed;
            }
            String str = new String(temp);
            // The method is void, so the caller receives the string through carrier[0] and must
            // read it before the next decode.
            carrier[0] = str;
        }
    }

    // Decodes a string by XOR-ing each char with an index-dependent key.
    private static void getComponentType(char[] data, int xorSeed, Object[] carrier) {
        // keyShift and index live in DecoderState statics and stay guarded by its lock for the
        // whole loop.
        synchronized (DecoderState.LOCK) {
            DecoderState.keyShift = xorSeed;
            // There is no separate length argument here, so the output length always equals the
            // input array length.
            char[] temp = new char[data.length];
            DecoderState.index = "".length();
            while (DecoderState.index < data.length) {
                // Multiplication binds tighter than XOR, so each char is data[i] ^ (i * keyShift)
                // ^ getArrayClass, computed as a long and narrowed through int to char, which
                // keeps only the low 16 bits; at index 0 the middle term is 0, so only the key
                // changes that char.
                temp[DecoderState.index] = (char) (int) (data[DecoderState.index] ^ DecoderState.index * DecoderState.keyShift ^ getArrayClass);
                DecoderState.index++;
            }
            String str = new String(temp);
            carrier[0] = str;
        }
    }

    // Sets the keys used by the string decoders.
    static void createSpecializedTypeReference() {
        // Called at the start of the static initializer so both keys hold these values before any
        // decode reads them.
        createSpecializedTypeReference = 68;
        getArrayClass = -3938023875103641085L;
    }
}
