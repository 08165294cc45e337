/*
 * Receives broadcasts for a zzi registry and turns each one into a purchases update: onReceive
 * builds a BillingResult from the intent and a purchase list from its extras, then passes both to
 * the PurchasesUpdatedListener given at construction. zzc registers and zzd unregisters the
 * receiver that zzi.zza returns for the owning registry, and the private zzd flag decides whether
 * either call does anything. Strings passed to the billing helpers are rebuilt at run time by
 * getComponentType, which holds CipherTable's lock because it works through that class's shared
 * static fields.
 */
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

import cipher.CipherTable;

final class zzh extends BroadcastReceiver {
    static int TypeReference = 1;
    static int containsTypeVariable;
    private static int createSpecializedTypeReference = 11;
    /**
     * Registration flag read by zzc and zzd: zzc registers only while it is false, and zzd
     * unregisters only while it is true.
     */
    private boolean zzd;
    /**
     * Owning registry; zzi.zza(zza) yields the receiver object that is actually bound to and
     * released from the context.
     */
    final zzi zza;
    final PurchasesUpdatedListener zzb_2;
    private final zzaw zzc;

    /**
     * Stores only the registry; the zzaw callback is not kept and both listener fields stay null.
     */
    zzh(zzi manager, zzaw callback, zzg key) {
        super();
        this.zza = manager;
        this.zzb_2 = null;
        this.zzc = null;
    }

    /**
     * Stores the listener that onReceive notifies; the registry's zzc hands it back through
     * access$8800.
     */
    zzh(zzi manager, PurchasesUpdatedListener purchasesUpdatedListener, zzg key) {
        super();
        this.zza = manager;
        this.zzb_2 = purchasesUpdatedListener;
        this.zzc = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int next = containsTypeVariable + 51;
        TypeReference = next % 128;
        int entryParity = next % 2;
        long uptimeMillis = SystemClock.uptimeMillis();
        // Long.compare returns 1 for a positive clock reading, so rotation, offset and length are
        // each a constant moved by one; together they choose how the key string for zzb.zzh is
        // rebuilt.
        int rotation = Long.compare(uptimeMillis, 0L) + 21;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int offset = 112 - Long.compare(elapsedRealtimeNanos, 0L);
        long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();
        int length = 24 - Long.compare(elapsedRealtimeNanos2, 0L);
        char[] encoded = {};
        Object[] decoded = new Object[1];
        getComponentType(false, rotation, offset, length, encoded, decoded);
        // The result and the purchase list both come from this one intent, so the listener gets
        // the list that arrived with this broadcast; if the intent has no extras, getExtras gives
        // null to zzl.
        BillingResult result = com.google.android.gms.internal.play_billing.zzb.zzh(intent, ((String) decoded[0]).intern());
        List list = com.google.android.gms.internal.play_billing.zzb.zzl(intent.getExtras());
        zzb_2.onPurchasesUpdated(result, list);
        int after = TypeReference + 35;
        containsTypeVariable = after % 128;
        int exitParity = after % 2;
    }

    public final void zzc(Context context, IntentFilter filter) {
        int next = TypeReference + 95;
        containsTypeVariable = next % 128;
        done: {
            if (next % 2 != 0) {
                boolean registered = this.zzd;
                int failure = 71 / 0;
                if (registered) {
                    break done;
                }
            } else if (this.zzd) {
                break done;
            }
            // Registers through zzi.zza, so the registry's own receiver is the one bound to the
            // context with the given filter.
            int branch = containsTypeVariable + 47;
            TypeReference = branch % 128;
            if (branch % 2 == 0) {
                context.registerReceiver(zzi.zza(zza), filter);
                this.zzd = false;
            } else {
                context.registerReceiver(zzi.zza(zza), filter);
                this.zzd = true;
            }
        }
        int after = TypeReference + 93;
        containsTypeVariable = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    public final void zzd(Context context) {
        int next = containsTypeVariable + 9;
        TypeReference = next % 128;
        int parity = next % 2;
        unregister: {
            if (parity == 0) {
                boolean registered = this.zzd;
                ((Object) null).hashCode();
                if (registered) {
                    break unregister;
                }
            } else if (this.zzd) {
                break unregister;
            }
            // Not registered: hand two decoded strings to zzb.zzn instead of unregistering.
            int firstRotation = TextUtils.lastIndexOf("", '0', 0, 0) + 23;
            int firstOffset = (ViewConfiguration.getTouchSlop() >> 8) + 111;
            int firstLength = KeyEvent.keyCodeFromString("") + 23;
            char[] firstEncoded = {};
            Object[] firstDecoded = new Object[1];
            getComponentType(false, firstRotation, firstOffset, firstLength, firstEncoded, firstDecoded);
            String first = ((String) firstDecoded[0]).intern();
            int secondRotation = KeyEvent.getDeadChar(0, 0) + 25;
            int secondOffset = 105 - TextUtils.indexOf("", '0', 0, 0);
            int secondLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 27;
            char[] secondEncoded = {};
            Object[] secondDecoded = new Object[1];
            getComponentType(true, secondRotation, secondOffset, secondLength, secondEncoded, secondDecoded);
            com.google.android.gms.internal.play_billing.zzb.zzn(first, ((String) secondDecoded[0]).intern());
            return;
        }
        // Releases the instance that zzc registered, then clears the flag so that a second zzd
        // call takes the not-registered path instead; unregistering a receiver twice makes the
        // platform throw IllegalArgumentException.
        context.unregisterReceiver(zzi.zza(zza));
        this.zzd = false;
        int after = containsTypeVariable + 63;
        TypeReference = after % 128;
        if (after % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    // Subtracts the key from each shifted char, rotates the result and optionally reverses it.
    private static void getComponentType(boolean reverse, int rotation, int offset, int length, char[] encoded, Object[] result) {
        String decoded;
        // CipherTable's index, current and rotation are static, so the lock keeps concurrent
        // decodes from overwriting each other's state; only the finished String leaves the block.
        synchronized (CipherTable.LOCK) {
            char[] chars = new char[length];
            CipherTable.index = 0;
            while (CipherTable.index < length) {
                CipherTable.current = encoded[CipherTable.index];
                // Each output char is the encoded char plus offset minus
                // createSpecializedTypeReference (11): for encoded 'a' (97) and offset 112, 97 +
                // 112 - 11 = 198. The encoded array must hold at least length chars.
                chars[CipherTable.index] = (char) (CipherTable.current + offset);
                chars[CipherTable.index] -= createSpecializedTypeReference;
                CipherTable.index++;
            }
            // Rotates left by rotation places, and rotation must not exceed length or arraycopy
            // throws: for "abcd" with rotation 1, temp[0] moves to the last slot and temp[1..3] to
            // the front, giving "bcda".
            if (rotation > 0) {
                CipherTable.rotation = rotation;
                char[] temp = new char[length];
                System.arraycopy(chars, 0, temp, 0, length);
                System.arraycopy(temp, 0, chars, length - CipherTable.rotation, CipherTable.rotation);
                System.arraycopy(temp, CipherTable.rotation, chars, 0, length - CipherTable.rotation);
            }
            // Reversal runs after the rotation, so "bcda" becomes "adcb".
            if (reverse) {
                char[] temp2 = new char[length];
                CipherTable.index = 0;
                while (CipherTable.index < length) {
                    temp2[CipherTable.index] = chars[length - CipherTable.index - 1];
                    CipherTable.index++;
                }
                chars = temp2;
            }
            decoded = new String(chars);
        }
        // The method is void, so the string goes back to the caller through result[0].
        result[0] = decoded;
    }

    /**
     * Returns null on every path; the receiver argument is never read, and only the counters
     * change.
     */
    static zzaw zza(zzh receiver) {
        int next = TypeReference + 53;
        containsTypeVariable = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Static accessor that zzi.zzc uses to reach the listener field of the registry's receiver.
     */
    static PurchasesUpdatedListener access$8800(zzh receiver) {
        int next = TypeReference + 59;
        containsTypeVariable = next % 128;
        int parity = next % 2;
        PurchasesUpdatedListener listener = receiver.zzb_2;
        if (parity != 0) {
            int length = ((Object[]) null).length;
        }
        int after = TypeReference + 113;
        containsTypeVariable = after % 128;
        if (after % 2 != 0) {
            ((Object) null).hashCode();
        }
        return listener;
    }
}
