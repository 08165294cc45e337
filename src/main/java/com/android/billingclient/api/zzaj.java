/*
 * Handles the lifecycle of the connection to the billing service and reports its outcome to a
 * BillingClientStateListener. When the service connects, onServiceConnected stores the service in
 * the owning BillingClientImpl and passes zzah/zzag callbacks to that client. zza probes the
 * service for supported API versions, records the results as feature flags on the client, and
 * reports success or failure. zzb and onServiceDisconnected reset the client's state and clear its
 * service. All listener callbacks go through zzd under the zzb_2 lock, so once zzc has cleared the
 * listener, no later callback can reach it.
 */
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzd;
import com.google.android.gms.internal.play_billing.zze;

import o.DecoderState;

/**
 * One instance belongs to one BillingClientImpl and one listener. Its private lock keeps a
 * listener callback from running at the same moment the connection is cancelled.
 */
final class zzaj implements ServiceConnection {

    private static int createSpecializedTypeReference;
    /**
     * Fixed XOR mask that getComponentType mixes into every character, together with the index and
     * the key.
     */
    private static long getArrayClass = 2477966382123777335L;
    private static int getComponentType = 1;

    /**
     * Lock object that guards both zzd_2 and zzc, so reads and writes of the listener and the
     * cancel flag never interleave.
     */
    private final Object zzb_2;
    private BillingClientStateListener zzd_2;
    /**
     * Set by zzc; once true, zza returns at once without probing the service.
     */
    private boolean zzc;
    final BillingClientImpl zza;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        char[] encodedTag = {};
        int tagSeed = 44927 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] decodedTag = new Object[1];
        getComponentType(encodedTag, tagSeed, decodedTag);
        String tag = ((String) decodedTag[0]).intern();
        char[] encodedMessage = {};
        int messageSeed = 41269 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] decodedMessage = new Object[1];
        getComponentType(encodedMessage, messageSeed, decodedMessage);
        zzb.zzm(tag, ((String) decodedMessage[0]).intern());

        // Wraps the binder through zzd.zzo and stores it on the client. The same setter receives
        // null on disconnect or failure, which clears the stored service.
        BillingClientImpl.access$10400(zza, zzd.zzo(service));
        // The client gets zzah, a 30000 value, zzag and the value from access$11100. If that call
        // returns null, the listener is told at once, through zzd, with the BillingResult from
        // access$11200.
        if (BillingClientImpl.access$11300(zza, new zzah(this), 30000L, new zzag(this),
                BillingClientImpl.access$11100(zza)) == null) {
            // The counters keep fixed parities, so the division below never runs.
            int counter = createSpecializedTypeReference + 23;
            getComponentType = counter % 128;
            zzd(BillingClientImpl.access$11200(zza));
            if (counter % 2 == 0) {
                int unreachable = 24 / 0;
            }
        }
        int counter = getComponentType + 53;
        createSpecializedTypeReference = counter % 128;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        char[] encodedTag = {};
        float tagFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int tagSeed = (tagFraction > 0.0F ? 1 : tagFraction == 0.0F ? 0 : -1) + 44927;
        Object[] decodedTag = new Object[1];
        getComponentType(encodedTag, tagSeed, decodedTag);
        String tag = ((String) decodedTag[0]).intern();
        char[] encodedMessage = {};
        float messageFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int messageSeed = (messageFraction > 0.0F ? 1 : messageFraction == 0.0F ? 0 : -1) + 46649;
        Object[] decodedMessage = new Object[1];
        getComponentType(encodedMessage, messageSeed, decodedMessage);
        zzb.zzn(tag, ((String) decodedMessage[0]).intern());

        // The service reference is cleared first, so later client calls do not use a binder that
        // has gone away.
        BillingClientImpl.access$10400(zza, null);

        // Sets the client's state value to 0, the same value zza and zzb set on failure, while zza
        // sets 2 on success.
        BillingClientImpl.access$11400(zza, 0);

        synchronized (zzb_2) {
            if (zzd_2 != null) {
                zzd_2.onBillingServiceDisconnected();
            }
        }
    }

    /**
     * Delivers the setup result only while a listener is still attached. Holding the lock means
     * this call cannot overlap with zzc clearing the listener.
     */
    private void zzd(final BillingResult billingResult) {
        synchronized (zzb_2) {
            if (zzd_2 != null) {
                zzd_2.onBillingSetupFinished(billingResult);
            }
        }
    }

    /**
     * Checks the cancel flag, then probes the service, sets feature flags on the client, and
     * reports the result through zzd. It always returns null. responseCode starts at 3, so if the
     * first service call throws, the result reported is zzat.zza.
     */
    final Object zza() throws Exception {
        int responseCode = 3;
        String packageName;
        int i;
        // The flag is read under the lock, so a concurrent zzc call is either seen in full or not
        // at all.
        synchronized (this.zzb_2) {
            if (zzc) {
                return null;
            }
        }

        Bundle bundle;
        if (!TextUtils.isEmpty(null)) {
            bundle = new Bundle();
            char[] encodedKey = {};
            int keySeed = 44417 - View.resolveSizeAndState(0, 0, 0);
            Object[] decodedKey = new Object[1];
            getComponentType(encodedKey, keySeed, decodedKey);
            bundle.putString(((String) decodedKey[0]).intern(), null);
        } else {
            bundle = null;
        }
        final int i2 = 3;
        try {
            packageName = BillingClientImpl.zzb(this.zza).getPackageName();
            i = 17;
            // Counts down from 17 to 3 and stops at the first version for which the service
            // returns 0. For example, if 17 through 10 fail and 9 succeeds, i ends at 9. If every
            // version fails, i falls to 2 and is reset to 0, so both flags below become false.
            while (true) {
                if (i < i2) {
                    i = 0;
                    break;
                }
                if (bundle == null) {
                    zze billingService = BillingClientImpl.zzj(this.zza);
                    char[] encodedType = {};
                    int typeSeed = KeyEvent.keyCodeFromString("") + 45569;
                    Object[] decodedType = new Object[1];
                    getComponentType(encodedType, typeSeed, decodedType);
                    responseCode = billingService.zzr(i, packageName, ((String) decodedType[0]).intern());
                } else {
                    zze billingService = BillingClientImpl.zzj(this.zza);
                    char[] encodedType = {};
                    int typeSeed = Color.green(0) + 45569;
                    Object[] decodedType = new Object[1];
                    getComponentType(encodedType, typeSeed, decodedType);
                    responseCode = billingService.zzc(i, packageName, ((String) decodedType[0]).intern(), bundle);
                }
                if (responseCode == 0) {
                    break;
                }
                i--;
            }
            // Derives two capability flags from the highest version found. With i = 9, both are
            // true. With i = 4, only the i >= 3 flag is true.
            BillingClientImpl.zzC(this.zza, i >= 5);
            BillingClientImpl.access$10900(this.zza, i >= 3);
            if (i < i2) {
                char[] encodedTag = {};
                int tagSeed = 44927 - (ViewConfiguration.getLongPressTimeout() >> 16);
                Object[] decodedTag = new Object[1];
                getComponentType(encodedTag, tagSeed, decodedTag);
                String tag = ((String) decodedTag[0]).intern();
                char[] encodedMessage = {};
                int messageSeed = 53813 - TextUtils.indexOf("", "", 0, 0);
                Object[] decodedMessage = new Object[1];
                getComponentType(encodedMessage, messageSeed, decodedMessage);
                zzb.zzm(tag, ((String) decodedMessage[0]).intern());
            }
            // A second pass over the same range, 17 down to 3. Only a successful version is passed
            // to zzr and stored on the client. If none succeeds, zzr is not called, and the checks
            // below use the value the client already held.
            int i3 = 17;
            while (i3 >= i2) {
                if (bundle == null) {
                    zze billingService = BillingClientImpl.zzj(this.zza);
                    char[] encodedType = {};
                    int typeSeed = KeyEvent.getDeadChar(0, 0) + 22993;
                    Object[] decodedType = new Object[1];
                    getComponentType(encodedType, typeSeed, decodedType);
                    responseCode = billingService.zzr(i3, packageName, ((String) decodedType[0]).intern());
                } else {
                    zze billingService = BillingClientImpl.zzj(this.zza);
                    char[] encodedType = {};
                    int typeSeed = 22992 - TextUtils.indexOf("", '0');
                    Object[] decodedType = new Object[1];
                    getComponentType(encodedType, typeSeed, decodedType);
                    responseCode = billingService.zzc(i3, packageName, ((String) decodedType[0]).intern(), bundle);
                }
                if (responseCode == 0) {
                    BillingClientImpl.zzr(this.zza, i3);
                    break;
                }
                i3--;
            }
            // Each flag is enabled when the stored version reaches its threshold. For example, a
            // stored 14 sets the 14, 12, 10, 9, 8 and 6 flags and leaves the 17, 16 and 15 flags
            // false.
            BillingClientImpl.zzx(this.zza, BillingClientImpl.access$11000(this.zza) >= 17);
            BillingClientImpl.access$11600(this.zza, BillingClientImpl.access$11000(this.zza) >= 16);
            BillingClientImpl.zzv(this.zza, BillingClientImpl.access$11000(this.zza) >= 15);
            BillingClientImpl.access$11500(this.zza, BillingClientImpl.access$11000(this.zza) >= 14);
            BillingClientImpl.zzt(this.zza, BillingClientImpl.access$11000(this.zza) >= 12);
            BillingClientImpl.zzs(this.zza, BillingClientImpl.access$11000(this.zza) >= 10);
            BillingClientImpl.zzA(this.zza, BillingClientImpl.access$11000(this.zza) >= 9);
            BillingClientImpl.zzz(this.zza, BillingClientImpl.access$11000(this.zza) >= 8);
            BillingClientImpl.zzy(this.zza, BillingClientImpl.access$11000(this.zza) >= 6);
            // Logs a message when the stored version is below the lowest value the loops try.
            if (BillingClientImpl.access$11000(this.zza) < 3) {
                char[] encodedTag = {};
                int tagSeed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 44927;
                Object[] decodedTag = new Object[1];
                getComponentType(encodedTag, tagSeed, decodedTag);
                String tag = ((String) decodedTag[0]).intern();
                char[] encodedMessage = {};
                int messageSeed = View.resolveSize(0, 0) + 5147;
                Object[] decodedMessage = new Object[1];
                getComponentType(encodedMessage, messageSeed, decodedMessage);
                zzb.zzn(tag, ((String) decodedMessage[0]).intern());
            }
            // The last response code decides the state. A success sets state 2 and keeps the
            // service. A failure sets state 0 and drops the service.
            if (responseCode == 0) {
                BillingClientImpl.access$11400(this.zza, 2);
            } else {
                BillingClientImpl.access$11400(this.zza, 0);
                BillingClientImpl.access$10400(this.zza, null);
            }
        } catch (Exception e) {
            char[] encodedTag = {};
            int tagSeed = 44926 - TextUtils.lastIndexOf("", '0', 0);
            Object[] decodedTag = new Object[1];
            getComponentType(encodedTag, tagSeed, decodedTag);
            String tag = ((String) decodedTag[0]).intern();
            char[] encodedMessage = {};
            int messageSeed = (ViewConfiguration.getWindowTouchSlop() >> 8) + 17657;
            Object[] decodedMessage = new Object[1];
            getComponentType(encodedMessage, messageSeed, decodedMessage);
            zzb.zzo(tag, ((String) decodedMessage[0]).intern(), e);

            BillingClientImpl.access$11400(this.zza, 0);
            BillingClientImpl.access$10400(this.zza, null);
        }
        // Reports zzat.zzl when the last response code was 0. Any other value, including the
        // starting 3, reports zzat.zza.
        if (responseCode == 0) {
            zzd(zzat.zzl);
            return null;
        } else {
            zzd(zzat.zza);
            return null;
        }
    }

    /**
     * Resets the client's state, clears the service, and reports zzat.zzn to the listener.
     */
    final void zzb() {
        int counter = getComponentType + 101;
        createSpecializedTypeReference = counter % 128;
        BillingClientImpl.access$11400(this.zza, 0);
        BillingClientImpl.access$10400(this.zza, null);
        zzd(zzat.zzn);
        // The counters keep fixed parities, so the division below never runs.
        counter = getComponentType + 47;
        createSpecializedTypeReference = counter % 128;
        if (counter % 2 != 0) {
            int unreachable = 6 / 0;
        }
    }

    /**
     * Detaches the listener and sets the cancel flag under the lock. After this, zzd and
     * onServiceDisconnected deliver nothing, and zza exits early.
     */
    final void zzc() {
        synchronized (this.zzb_2) {
            this.zzd_2 = null;
            this.zzc = true;
        }
    }

    // Decodes an obfuscated string and stores it in out[0].
    private static void getComponentType(char[] encoded, int key, Object[] out) {
        String decoded;
        // DecoderState.key and DecoderState.index are shared static fields, so the lock stops two
        // decodes from corrupting each other's position or key.
        synchronized (DecoderState.lock) {
            DecoderState.key = key;
            char[] chars = new char[encoded.length];
            DecoderState.index = 0;
            while (DecoderState.index < encoded.length) {
                // Each output character is the input character XOR (index * key) XOR
                // getArrayClass, cut down to 16 bits by the char cast.
                chars[DecoderState.index] = (char) (int) (encoded[DecoderState.index]
                        ^ DecoderState.index * DecoderState.key ^ getArrayClass);
                DecoderState.index++;
            }
            decoded = new String(chars);
        }
        out[0] = decoded;
    }

     /**
      * zzc starts false, so the first zza call runs the full probe. The listener stays attached
      * until zzc is called.
      */
     zzaj(BillingClientImpl billingClientImpl, BillingClientStateListener billingClientStateListener, zzai fa) {
        this.zza = billingClientImpl;
        this.zzb_2 = new Object();
        this.zzc = false;
        this.zzd_2 = billingClientStateListener;
    }
}
