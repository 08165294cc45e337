/*
 * Routes a Bundle passed to zza to a purchase flow, sending result code 0 to zzb_2 on each path
 * where the flow is not started. With no receiver, it only logs through zzb.zzn. With no bundle,
 * it only sends 0. Otherwise it reads a PendingIntent from the bundle and, if the Activity is
 * still reachable, starts ProxyBillingActivity carrying both the receiver and the PendingIntent.
 * Every tag, message and extra key is rebuilt at run time by TypeReference from an int array and a
 * length, which share CipherState2's static fields under its lock.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

import o.CipherState2;

final class zzal extends com.google.android.gms.internal.play_billing.zzf {

    /**
     * Step counters: each update stores a sum reduced modulo 128, so after any update both stay in
     * 0..127.
     */
    private static int containsTypeVariable;
    private static int getComponentType = 1;

    // Placeholder for the 18-word key of the string cipher.
    private static int[] createSpecializedTypeReference = new int[18];

    /**
     * Holds the Activity weakly so this callback does not keep it alive; get() can return null,
     * which the activity check below handles.
     */
    final WeakReference zza;

    /**
     * Gets result code 0 with a null bundle on every path where the proxy activity is not started.
     */
    final ResultReceiver zzb_2;

    zzal(WeakReference weakReference, ResultReceiver resultReceiver, zzak zzak) {
        this.zza = weakReference;
        this.zzb_2 = resultReceiver;
    }

    @Override
    public final void zza(Bundle bundle) throws RemoteException {
        int next = getComponentType + 79;
        containsTypeVariable = next % 128;
        if (next % 2 != 0) {
            int crash = 87 / 0;
        }
        // Without a receiver no result can be delivered, so this path only logs and returns.
        if (this.zzb_2 == null) {
            int[] tagData = {-974774447, -214900242, 1875223581, 890192742, -214609379, -1377524813, -964108380,
                    362985347};
            // combineMeasuredStates(0, 0) is 0, so 13 of the 16 chars decoded from the 8 ints are
            // kept.
            int tagLength = View.combineMeasuredStates(0, 0) + 13;
            Object[] tagOut = new Object[1];
            TypeReference(tagData, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int[] messageData = {-1446055560, 1202529626, -82401033, -1312589440, -100454792, 1056758693, -29030074,
                    -1085962028, -2067944908, 1590789170, -1104228522, -967766303, -141237621, 1790056701, -726372677,
                    1607351441, 266614583, -1397072742, -1599451188, 5259010, 2103177009, -1620718634};
            int messageLength = 42 - View.MeasureSpec.makeMeasureSpec(0, 0);
            Object[] messageOut = new Object[1];
            TypeReference(messageData, messageLength, messageOut);
            com.google.android.gms.internal.play_billing.zzb.zzn(tag, ((String) messageOut[0]).intern());
            int after = containsTypeVariable + 3;
            getComponentType = after % 128;
            if (after % 2 == 0) {
                ((zzal) null).super$hashCode();
            }
            return;
        }
        // A null bundle carries no PendingIntent, so the caller is told at once with code 0.
        if (bundle == null) {
            this.zzb_2.send(0, null);
            return;
        }
        Activity activity = (Activity) this.zza.get();
        int[] bundleKeyData = {-176780312, 975763297, 978923734, -895355957, -1359346959, 1429360204, -2050918313,
                737830468, 1400291909, 1386086320};
        long uptimeMillis = SystemClock.uptimeMillis();
        // SystemClock.uptimeMillis() is positive once the device has booted, so the sign term is 1
        // and the length is 17, within the 20 chars that 10 ints yield.
        int bundleKeyLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 16;
        Object[] bundleKeyOut = new Object[1];
        TypeReference(bundleKeyData, bundleKeyLength, bundleKeyOut);
        PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable(((String) bundleKeyOut[0]).intern());
        // Both the Activity and the PendingIntent are needed; if either is missing, control falls
        // through to the send and log at the end.
        if (activity != null) {
            int nextCheck = containsTypeVariable + 73;
            getComponentType = nextCheck % 128;
            if (nextCheck % 2 == 0) {
                int crash = 3 / 0;
            }
            if (pendingIntent != null) {
                try {
                    // The explicit Intent targets ProxyBillingActivity in this app and carries the
                    // receiver, so that activity can report its result back through zzb_2.
                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                    ResultReceiver resultReceiver = this.zzb_2;
                    int[] receiverKeyData = {-1254434799, -2032345032, -1707617197, 1963522102, -954330684,
                            -1720303834, 347338275, -1365945547, -2067944908, 1590789170, -1457996429, 1903472686,
                            -595990833, -1031798358, 1227590070, -380408002};
                    // Key codes fit in 16 bits, so the shift gives 0 and the length is 30 of the
                    // 32 decoded chars.
                    int receiverKeyLength = (KeyEvent.getMaxKeyCode() >> 16) + 30;
                    Object[] receiverKeyOut = new Object[1];
                    TypeReference(receiverKeyData, receiverKeyLength, receiverKeyOut);
                    intent.putExtra(((String) receiverKeyOut[0]).intern(), resultReceiver);
                    int[] intentKeyData = {152220961, 1373623443, 753641332, 1812795937, -846498442, -659799087,
                            -1138193746, -2092985740, -2050918313, 737830468, 1400291909, 1386086320};
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // complexToFloat(0) is 0.0F, so the sign term is 0 and the length is 21 of 24
                    // chars.
                    int intentKeyLength = 21 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    Object[] intentKeyOut = new Object[1];
                    TypeReference(intentKeyData, intentKeyLength, intentKeyOut);
                    intent.putExtra(((String) intentKeyOut[0]).intern(), pendingIntent);
                    activity.startActivity(intent);
                    return;
                } catch (CancellationException e) {
                    this.zzb_2.send(0, null);
                    int[] tagData = {-974774447, -214900242, 1875223581, 890192742, -214609379, -1377524813,
                            -964108380, 362985347};
                    int tagLength = 13 - ExpandableListView.getPackedPositionGroup(0L);
                    Object[] tagOut = new Object[1];
                    TypeReference(tagData, tagLength, tagOut);
                    String tag = ((String) tagOut[0]).intern();
                    int[] messageData = {-521116614, -671242680, 155398830, -879329985, -2042532124, 1041105300,
                            1508447425, 301913262, 1804302844, -1320002350, -936910036, 1304744778, -532262977,
                            -1174648752, 894359611, -1118988899, 86474031, -1891461577, -1062218908, -834721609,
                            -1421484191, -1582887698, 2087521855, -527248306, -271218697, 886776363, -954330684,
                            -1720303834, 2109845856, -1985263237, -1736848725, 330688934};
                    int messageLength = 61 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    Object[] messageOut = new Object[1];
                    TypeReference(messageData, messageLength, messageOut);
                    com.google.android.gms.internal.play_billing.zzb.zzo(tag, ((String) messageOut[0]).intern(), e);
                    return;
                }
            }
        }
        // Reached when the Activity was collected or the bundle held no PendingIntent under the
        // decoded key.
        this.zzb_2.send(0, null);
        int[] tagData = {-974774447, -214900242, 1875223581, 890192742, -214609379, -1377524813, -964108380,
                362985347};
        int tagLength = 13 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] tagOut = new Object[1];
        TypeReference(tagData, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int[] messageData = {-1446055560, 1202529626, -82401033, -1312589440, 1855903076, -2077412831, 837595655,
                -701418136, 86474031, -1891461577, -1062218908, -834721609, -1421484191, -1582887698, 2087521855,
                -527248306, -271218697, 886776363, -954330684, -1720303834, 2109845856, -1985263237};
        int messageLength = TextUtils.indexOf("", '0', 0, 0) + 45;
        Object[] messageOut = new Object[1];
        TypeReference(messageData, messageLength, messageOut);
        com.google.android.gms.internal.play_billing.zzb.zzn(tag, ((String) messageOut[0]).intern());
    }

    // Decrypts the packed blocks with a 16-round Feistel cipher and stores the first `length` chars in out[0].
    private static void TypeReference(int[] encrypted, int length, Object[] out) {
        String result;
        // CipherState2's index, left and right are static and shared, so the whole decode must
        // hold the lock or concurrent callers would corrupt each other's blocks.
        synchronized (CipherState2.lock) {
            char[] block = new char[4];
            // Each int gives two 16-bit chars, so 8 ints give 16 chars; length must not exceed
            // this, and the array length must be even because each step reads index and index + 1.
            char[] chars = new char[encrypted.length << 1];
            // scheduleKey works on this clone, so changes it makes never reach the static key
            // array shared by later calls.
            int[] key = (int[]) zzal.createSpecializedTypeReference.clone();
            CipherState2.index = 0;
            while (CipherState2.index < encrypted.length) {
                // The high half of an int is taken by the shift and the low half by the char cast,
                // then rejoined: with chars 0x1234 and 0x5678, left becomes 0x12345678.
                block[0] = (char) (encrypted[CipherState2.index] >> 16);
                block[1] = (char) encrypted[CipherState2.index];
                block[2] = (char) (encrypted[CipherState2.index + 1] >> 16);
                block[3] = (char) encrypted[CipherState2.index + 1];
                CipherState2.left = (block[0] << 16) + block[1];
                CipherState2.right = (block[2] << 16) + block[3];
                CipherState2.scheduleKey(key);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the key word into left, feeds it through roundFunction into
                    // right, then swaps the halves; 16 rounds consume key[0] to key[15].
                    CipherState2.right = CipherState2.roundFunction(CipherState2.left ^= key[round])
                            ^ CipherState2.right;
                    int swap = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = swap;
                }
                // This swap undoes the swap made at the end of round 16, leaving the halves in
                // output order before the last two key words are mixed in.
                int swap = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = swap;
                // swap equals the current right here, so this is right ^= key[16]; left then takes
                // key[17].
                CipherState2.right = swap ^ key[16];
                CipherState2.left ^= key[17];
                // The unsigned shift splits each half back into two chars without sign extension.
                block[0] = (char) (CipherState2.left >>> 16);
                block[1] = (char) CipherState2.left;
                block[2] = (char) (CipherState2.right >>> 16);
                block[3] = (char) CipherState2.right;
                // scheduleKey runs on the same clone before and after each block, so its state
                // carries over from one block to the next.
                CipherState2.scheduleKey(key);
                // Block at int index i fills chars 2i to 2i+3: the pair at index 2 writes chars 4
                // to 7, which is why index advances by 2.
                chars[CipherState2.index << 1] = block[0];
                chars[(CipherState2.index << 1) + 1] = block[1];
                chars[(CipherState2.index << 1) + 2] = block[2];
                chars[(CipherState2.index << 1) + 3] = block[3];
                CipherState2.index += 2;
            }
            // Only the first length chars form the result, dropping trailing padding from the last
            // block.
            result = new String(chars, 0, length);
        }
        out[0] = result;
    }

    /**
     * Calls the hashCode inherited from zzf directly, skipping any override of it.
     */
    private int super$hashCode() {
        return super.hashCode();
    }
}
