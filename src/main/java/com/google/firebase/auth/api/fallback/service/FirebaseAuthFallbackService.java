/*
 * Before handing out a binder, the service runs a check against the application context. It
 * rebuilds a string from a delta-encoded byte array and passes it, with the service's hash code,
 * to onClosePictureViewer.getArrayClass. It then compares two integers from the result. Binding
 * returns a zza binder only for one fixed intent action, and null otherwise.
 */
package com.google.firebase.auth.api.fallback.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.widget.Toast;

import o.FocusFeature;
import o.getDeviation;
import o.onClosePictureViewer;

public class FirebaseAuthFallbackService extends Service {
    /**
     * Byte 7 sets the read start, output length and first value of the decoded string, and later
     * bytes are the deltas added one by one.
     */
    private static byte[] encodedName = {92, -86, -85, 117, -10, 1, -7, 0, 7, 7, -8, 1, -5, 2, 3, 12, -1, -11, 12,
            0, -12, -5, 13, -8, 7, 5, -12, -1, -9, 10, -3, -7, 10, 7, -11, 4, -1, -5, 6, 10, -3, -7, 7, -15, 8, 11, -17,
            6, -10, 9, 1, 11, -13, 2, -7, 18, -11, -8, 15, -7, -7, 3, 4, -3, -4, 7, -6, 0, 6, -5, 4, 1, 7, 2, -9, 11,
            -1, -10, -3, -3, 6, -3, -1, 4, -10, 3, 7, -3, 1, 2, -4, 2, 2, 12, -4, -8, 8, -14};
    public static final int SEED;

    static {
        SEED = 253;
    }

    public void attachBaseContext(Context baseContext) {
        super.attachBaseContext(baseContext);
    }

    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    public Context getBaseContext() {
        return super.getBaseContext();
    }

    public Resources getResources() {
        return super.getResources();
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // The check runs only when both the base context and its application context are non-null.
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            int hashCode = hashCode();
            byte[] data = encodedName;
            byte b = data[7];
            // The offset skips the header bytes, so the deltas start past byte 7.
            int index = 4 - b * 2;
            int length = b * 2 + 95;
            int value = 67 - b * 4;
            byte[] decoded = new byte[length];
            int last = length - 1;
            int pos = 0;
            if (data == null) {
                value = index++ + value;
            }
            // Each byte is the running sum of the deltas in the data array
            while (true) {
                decoded[pos] = (byte) value;
                if (pos == last) {
                    break;
                }
                value += data[index];
                index++;
                pos++;
            }
            // The String(byte[], int) constructor with a high byte of 0 maps each byte to the char
            // with that unsigned value.
            FocusFeature arrayClass = onClosePictureViewer.getArrayClass(baseContext, hashCode, new String(decoded, 0));
            int expected = arrayClass.TypeReference();
            int actual = arrayClass.createSpecializedTypeReference();
            // On a mismatch a getDeviation is built with both values before the call below.
            if (actual != expected) {
                new getDeviation(actual, expected, 64);
                // (n - 1) * n is always even, so this divides by zero
                Toast.makeText(null, actual / (((actual - 1) * actual) % 2), 0).show();
            }
        }
        synchronized (this) {
            // Putting the constant first makes a null action return null instead of throwing.
            if (!"com.google.firebase.auth.api.gms.service.START".equals(intent.getAction())) {
                return null;
            }
            return new zza(this, this).asBinder();
        }
    }
}
