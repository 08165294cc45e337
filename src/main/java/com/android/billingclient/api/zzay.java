package com.android.billingclient.api;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import decoding.RotationState;
import o.SharedState;

final class zzay {

    // Width of the substitution grid used by decodePairs.
    private static char gridSize = '\u0007';

    // Opaque branch counters, updated on some paths only.
    private static int branchCounter = 1;
    private static int branchMirror;

    private static char[] alphabet = {};

    private static int charShift = 66;

    static BillingResult zza(Bundle bundle, String methodName, String billingResultFromTag) {
        String responseCodeKey;
        char[] dat;
        Object[] bufferToDeobfuscatedData;
        Object[] args;
        String format;
        int length;
        int charOffset;
        int offset;
        byte startingPoint;
        int sequenceCounter;
        int parity;
        long index;

        length = 61 - AndroidCharacter.getMirror('0');
        dat = new char[] {};
        startingPoint = (byte) (98 - Color.argb(0, 0, 0, 0));
        bufferToDeobfuscatedData = new Object[1];
        decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
        responseCodeKey = ((String) bufferToDeobfuscatedData[0]).intern();
        BillingResult billingResult1 = zzat.zzj;

        if(bundle == null)
            index = 24;
        else
            index = 14;

        if(index != 24) {
            int responseCode = com.google.android.gms.internal.play_billing.zzb.zzb(bundle, responseCodeKey);
            String debugMessage;
            debugMessage = com.google.android.gms.internal.play_billing.zzb.zzj(bundle, responseCodeKey);
            BillingResult.Builder builder;
            builder = BillingResult.newBuilder();
            builder.setResponseCode(responseCode);
            builder.setDebugMessage(debugMessage);
            BillingResult billingResult = builder.build();
            if(responseCode != 0) {
                args = new Object[] {billingResultFromTag, Integer.valueOf(responseCode)};
                length = 28 - (ViewConfiguration.getScrollBarSize() >> 8);
                dat = new char[] {};
                startingPoint = (byte) ((android.os.Process.myPid() >> 22) + 83);
                bufferToDeobfuscatedData = new Object[1];
                decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
                format = String.format(((String) bufferToDeobfuscatedData[0]).intern(), args);
                com.google.android.gms.internal.play_billing.zzb.zzn(responseCodeKey, format);
                return billingResult;
            }

            length = TextUtils.indexOf("", '0', 0, 0) + 5;
            charOffset = 143 - TextUtils.lastIndexOf("", '0');
            offset = 24 - (android.os.Process.myPid() >> 22);
            dat = new char[] {};
            bufferToDeobfuscatedData = new Object[1];
            decodeSimple(true, length, charOffset, offset, dat, bufferToDeobfuscatedData);

            if(bundle.containsKey(((String) bufferToDeobfuscatedData[0]).intern())) {
                sequenceCounter = branchCounter + 55;
                branchMirror = sequenceCounter % 128;
                parity = sequenceCounter % 2;
                length = 24 - (android.os.Process.myPid() >> 22);
                dat = new char[] {};
                startingPoint = (byte) (Gravity.getAbsoluteGravity(0, 0) + 34);
                bufferToDeobfuscatedData = new Object[1];
                decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);

                if(bundle.containsKey(((String) bufferToDeobfuscatedData[0]).intern())) {
                    length = 24 - ImageFormat.getBitsPerPixel(0);
                    dat = new char[] {};
                    startingPoint = (byte) (56 - TextUtils.getOffsetBefore("", 0));
                    bufferToDeobfuscatedData = new Object[1];
                    decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);

                    if(bundle.containsKey(((String) bufferToDeobfuscatedData[0]).intern())) {
                        sequenceCounter = branchCounter + 117;
                        branchMirror = sequenceCounter % 128;
                        parity = sequenceCounter % 2;

                        length = 4 - (ViewConfiguration.getEdgeSlop() >> 16);
                        charOffset = Color.argb(0, 0, 0, 0) + 144;
                        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        offset = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 24;
                        dat = new char[] {};
                        bufferToDeobfuscatedData = new Object[1];
                        decodeSimple(true, length, charOffset, offset, dat, bufferToDeobfuscatedData);
                        ArrayList<String> firstList = bundle.getStringArrayList(((String) bufferToDeobfuscatedData[0]).intern());

                        length = (ViewConfiguration.getTapTimeout() >> 16) + 24;
                        dat = new char[] {};
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        startingPoint = (byte) (35 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                        bufferToDeobfuscatedData = new Object[1];
                        decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
                        ArrayList<String> secondList = bundle.getStringArrayList(((String) bufferToDeobfuscatedData[0]).intern());

                        length = 24 - MotionEvent.axisFromString("");
                        dat = new char[] {};
                        startingPoint = (byte) (AndroidCharacter.getMirror('0') + 8);
                        bufferToDeobfuscatedData = new Object[1];
                        decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
                        ArrayList<String> thirdList = bundle.getStringArrayList(((String) bufferToDeobfuscatedData[0]).intern());

                        if(firstList == null) {
                            args = new Object[] {billingResultFromTag};
                            length = (ViewConfiguration.getTapTimeout() >> 16) + 48;
                            dat = new char[] {};
                            startingPoint = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 67);
                            bufferToDeobfuscatedData = new Object[1];
                            decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
                            format = String.format(((String) bufferToDeobfuscatedData[0]).intern(), args);
                            com.google.android.gms.internal.play_billing.zzb.zzn(responseCodeKey, format);
                            return billingResult1;
                        }
                        if(secondList == null) {
                            sequenceCounter = branchMirror + 123;
                            branchCounter = sequenceCounter % 128;
                            parity = sequenceCounter % 2;
                            args = new Object[] {billingResultFromTag};
                            length = TextUtils.indexOf("", '0', 0, 0) + 33;
                            charOffset = Color.blue(0) + 161;
                            offset = TextUtils.indexOf("", '0', 0, 0) + 54;
                            dat = new char[] {};
                            bufferToDeobfuscatedData = new Object[1];
                            decodeSimple(false, length, charOffset, offset, dat, bufferToDeobfuscatedData);
                            format = String.format(((String) bufferToDeobfuscatedData[0]).intern(), args);
                            com.google.android.gms.internal.play_billing.zzb.zzn(responseCodeKey, format);
                            return billingResult1;
                        }
                        if(thirdList == null) {
                            sequenceCounter = branchCounter + 49;
                            branchMirror = sequenceCounter % 128;
                            parity = sequenceCounter % 2;
                            args = new Object[] {billingResultFromTag};
                            float minVolume = AudioTrack.getMinVolume();
                            length = 54 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                            dat = new char[] {};
                            startingPoint = (byte) (68 - TextUtils.indexOf("", ""));
                            bufferToDeobfuscatedData = new Object[1];
                            decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
                            format = String.format(((String) bufferToDeobfuscatedData[0]).intern(), args);
                            com.google.android.gms.internal.play_billing.zzb.zzn(responseCodeKey, format);
                            return billingResult1;
                        }
                        return zzat.zzl;
                    }
                }
            }
            args = new Object[] {billingResultFromTag};
            length = 56 - (ViewConfiguration.getScrollBarSize() >> 8);
            dat = new char[] {};
            startingPoint = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 7);
            bufferToDeobfuscatedData = new Object[1];
            decodePairs(length, dat, startingPoint, bufferToDeobfuscatedData);
            format = String.format(((String) bufferToDeobfuscatedData[0]).intern(), args);
            com.google.android.gms.internal.play_billing.zzb.zzn(responseCodeKey, format);
            return billingResult1;
        }
        sequenceCounter = branchCounter + 93;
        branchMirror = sequenceCounter % 128;
        parity = sequenceCounter % 2;
        args = new Object[] {billingResultFromTag};
        float pointLength = PointF.length(0.0F, 0.0F);
        length = 11 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        charOffset = 159 - Color.green(0);
        offset = 28 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        dat = new char[] {};
        bufferToDeobfuscatedData = new Object[1];
        decodeSimple(false, length, charOffset, offset, dat, bufferToDeobfuscatedData);
        format = String.format(((String) bufferToDeobfuscatedData[0]).intern(), args);
        com.google.android.gms.internal.play_billing.zzb.zzn(responseCodeKey, format);
        return billingResult1;
    }

    // Decodes a pair-substituted string (grid lookup in alphabet, then XOR) into objects[0].
    private static void decodePairs(int length, char[] chars, byte shift, Object[] objects) {
        String s;
        synchronized (SharedState.lock) {
            char[] table = alphabet;
            char size = gridSize;
            char[] decoded = new char[length];
            int pairLength;

            if (length % 2 != 0) {
                pairLength = length - 1;
                decoded[pairLength] = (char) (chars[pairLength] - shift);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                for (SharedState.index = 0; SharedState.index < pairLength; SharedState.index += 2) {
                    SharedState.first = chars[SharedState.index];
                    SharedState.second = chars[SharedState.index + 1];
                    if (SharedState.first == SharedState.second) {
                        decoded[SharedState.index] = (char) (SharedState.first - shift);
                        decoded[SharedState.index + 1] = (char) (SharedState.second - shift);
                    } else {
                        SharedState.firstRow = SharedState.first / size;
                        SharedState.firstColumn = SharedState.first % size;
                        SharedState.secondRow = SharedState.second / size;
                        SharedState.secondColumn = SharedState.second % size;
                        int firstIndex;
                        int secondIndex;
                        if (SharedState.firstColumn == SharedState.secondColumn) {
                            SharedState.firstRow = (SharedState.firstRow + size) - 1;
                            SharedState.firstRow %= size;
                            SharedState.secondRow = (SharedState.secondRow + size) - 1;
                            SharedState.secondRow %= size;
                            firstIndex = (SharedState.firstRow * size) + SharedState.firstColumn;
                            secondIndex = (SharedState.secondRow * size) + SharedState.secondColumn;
                            decoded[SharedState.index] = table[firstIndex];
                            decoded[SharedState.index + 1] = table[secondIndex];
                        } else if (SharedState.firstRow == SharedState.secondRow) {
                            SharedState.firstColumn = (SharedState.firstColumn + size) - 1;
                            SharedState.firstColumn %= size;
                            SharedState.secondColumn = (SharedState.secondColumn + size) - 1;
                            SharedState.secondColumn %= size;
                            firstIndex = (SharedState.firstRow * size) + SharedState.firstColumn;
                            secondIndex = (SharedState.secondRow * size) + SharedState.secondColumn;
                            decoded[SharedState.index] = table[firstIndex];
                            decoded[SharedState.index + 1] = table[secondIndex];
                        } else {
                            firstIndex = (SharedState.firstRow * size) + SharedState.secondColumn;
                            secondIndex = (SharedState.secondRow * size) + SharedState.firstColumn;
                            decoded[SharedState.index] = table[firstIndex];
                            decoded[SharedState.index + 1] = table[secondIndex];
                        }
                    }
                }
            }
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (decoded[i] ^ 13722);
            }
            s = new String(decoded);
        }
        objects[0] = s;
    }

    // Decodes a shifted string, optionally rotated and reversed, into objects[0].
    private static void decodeSimple(boolean reverse, int rotation, int charOffset, int count, char[] chars, Object[] objects) {
        String str;
        synchronized (RotationState.lock) {
            char[] decoded = new char[count];
            RotationState.index = 0;

            while (RotationState.index < count) {
                RotationState.current = chars[RotationState.index];
                decoded[RotationState.index] = (char) (RotationState.current + charOffset);
                decoded[RotationState.index] = (char) (decoded[RotationState.index] - charShift);
                RotationState.index++;
            }
            if (rotation > 0) {
                RotationState.rotation = rotation;
                char[] copy = new char[count];
                System.arraycopy(decoded, 0, copy, 0, count);
                System.arraycopy(copy, 0, decoded, count - RotationState.rotation, RotationState.rotation);
                System.arraycopy(copy, RotationState.rotation, decoded, 0, count - RotationState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[count];
                RotationState.index = 0;
                while (RotationState.index < count) {
                    reversed[RotationState.index] = decoded[(count - RotationState.index) - 1];
                    RotationState.index++;
                }
                decoded = reversed;
            }
            str = new String(decoded);
        }
        objects[0] = str;
    }
}
