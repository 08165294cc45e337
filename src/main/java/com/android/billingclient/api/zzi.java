/*
 * Owns a Context and the zzh receiver built for it, and offers start and stop operations on that
 * receiver. zze decodes an intent action with the private block decoder, wraps it in an
 * IntentFilter and asks the receiver to register itself. zzd asks the receiver to unregister, and
 * zzc returns the purchases listener stored in it. zza is the static hook zzh uses to find the
 * instance to bind, so zze must run before zzd for zzd to unregister rather than take its
 * not-registered path.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import cipher.BlockCipher;

final class zzi {
    private static int TypeReference;
    private static int getComponentType = 1;
    /**
     * Key template: each decode clones it, so updateKey changes only the copy, and the rounds read
     * entries key[0] through key[17].
     */
    private static int[] getArrayClass = {};
    private final Context zza;
    private final zzh zzb;

    /**
     * The zzaw listener is not kept; the receiver is built without listeners, so zzc returns null
     * for registries made this way.
     */
    zzi(Context context, zzaw listener) {
        this.zza = context;
        this.zzb = new zzh(this, (zzaw) null, (zzg) null);
    }

    /**
     * Passing this lets the receiver reach back through zza to find the instance to register.
     */
    zzi(Context context, PurchasesUpdatedListener listener) {
        this.zza = context;
        this.zzb = new zzh(this, listener, null);
    }

    /**
     * Returns null on every path; the call to zzh.zza only moves counters.
     */
    final zzaw zzb() {
        int next = TypeReference + 113;
        getComponentType = next % 128;
        int entryParity = next % 2;
        zzh.zza(zzb);
        int after = TypeReference + 123;
        getComponentType = after % 128;
        int exitParity = after % 2;
        return null;
    }

    final PurchasesUpdatedListener zzc() {
        int next = getComponentType + 75;
        TypeReference = next % 128;
        PurchasesUpdatedListener listener = zzh.access$8800(zzb);
        if (next % 2 != 0) {
            int failure = 64 / 0;
        }
        return listener;
    }

    final void zzd() {
        int next = TypeReference + 83;
        getComponentType = next % 128;
        int entryParity = next % 2;
        zzb.zzd(zza);
        int after = getComponentType + 83;
        TypeReference = after % 128;
        int exitParity = after % 2;
    }

    final void zze() {
        zzh receiver = this.zzb;
        Context context = this.zza;
        int[] encoded = {};
        // getTrimmedLength of an empty string is 0, so the first 45 chars of the decoded buffer
        // form the action.
        int length = 45 - TextUtils.getTrimmedLength("");
        Object[] decoded = new Object[1];
        TypeReference(encoded, length, decoded);
        String action = ((String) decoded[0]).intern();
        // The receiver checks its own flag, so calling zze again while registered does not
        // register a second time.
        receiver.zzc(context, new IntentFilter(action));
        int after = TypeReference + 61;
        getComponentType = after % 128;
        int exitParity = after % 2;
    }

    // Decrypts pairs of ints with a 16-round Feistel cipher into chars.
    private static void TypeReference(int[] encoded, int length, Object[] result) {
        String decoded;
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            char[] chars = new char[encoded.length << 1];
            int[] key = getArrayClass.clone();
            BlockCipher.index = 0;
            // Reads encoded two ints at a time, so the array length must be even; the pair at
            // index i writes chars 2i to 2i+3, so index 2 fills chars 4 to 7.
            while (BlockCipher.index < encoded.length) {
                // Splitting each int into high and low 16-bit halves and joining them again leaves
                // left equal to encoded[index] and right equal to encoded[index+1].
                block[0] = (char) (encoded[BlockCipher.index] >> 16);
                block[1] = (char) encoded[BlockCipher.index];
                block[2] = (char) (encoded[BlockCipher.index + 1] >> 16);
                block[3] = (char) encoded[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                // updateKey is applied to the cloned key before and after each pair, so each pair
                // may see a different schedule.
                BlockCipher.updateKey(key);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with key[round], mixes the result into right through
                    // roundFunction, then swaps the halves.
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left ^= key[round])
                            ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoes the final swap, then XORs right with key[16] and left with key[17].
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ key[16];
                BlockCipher.left ^= key[17];
                int decodedLeft = BlockCipher.left;
                int decodedRight = BlockCipher.right;
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.updateKey(key);
                chars[BlockCipher.index << 1] = block[0];
                chars[(BlockCipher.index << 1) + 1] = block[1];
                chars[(BlockCipher.index << 1) + 2] = block[2];
                chars[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed twice
            // encoded.length.
            decoded = new String(chars, 0, length);
        }
        result[0] = decoded;
    }

    /**
     * Static accessor that zzh uses to get the receiver it registers and unregisters.
     */
    static zzh zza(zzi registry) {
        int next = TypeReference + 25;
        getComponentType = next % 128;
        zzh receiver = registry.zzb;
        if (next % 2 == 0) {
            int failure = 58 / 0;
        }
        return receiver;
    }
}
