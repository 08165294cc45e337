/*
 * Runs an Android service that both binds and starts, and forwards its lifecycle callbacks to a
 * zzjl delegate created on first use. The class also implements the zzjk callbacks the delegate
 * calls back into, to stop the service or finish a wakeful intent. Before creation, on each start
 * command and on each wakeful completion, it builds a check object from the application context
 * and acts only when two integers it reports differ. Two static counters, stateA and stateB, are
 * advanced modulo 128 in most methods, and their parity picks between branches, so every call
 * shares them. The static initialiser sets the decoding keys and keyBytes when the class loads.
 */
package com.google.android.gms.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjl;

import java.util.ArrayList;

import o.FocusFeature;
import o.LiveAnalytics;
import o.destroy;
import o.getDeviation;
import o.onClosePictureViewer;
import o.sigmoid;

public final class AppMeasurementService extends Service implements zzjk {

    /**
     * Paired with stateB: each update sets one to the other plus a fixed step, reduced modulo 128,
     * so both stay within 0..127.
     */
    private static int stateA;

    private static int stateB = 1;
    private static byte[] keyBytes;
    public static final int TypeReference;
    private static char keyD;
    private static char keyC;
    private static char keyB;
    private static char keyA;
    /**
     * Only getDelegate reads or creates this, so no lifecycle method sees it as null.
     */
    private zzjl<AppMeasurementService> serviceDelegate;

    private final zzjl<AppMeasurementService> getDelegate() {
        int step = stateB + 103;
        stateA = step % 128;
        if (step % 2 != 0) {
            Object[] obj = null;
            int length = obj.length;
        }
        // The delegate is built lazily on first use and reused afterwards, so every callback talks
        // to the same instance.
        if (this.serviceDelegate == null) {
            this.serviceDelegate = new zzjl<>(this);
        }
        zzjl<AppMeasurementService> delegate = this.serviceDelegate;
        int next = stateA + 79;
        stateB = next % 128;
        if (next % 2 == 0) {
            Object[] obj = null;
            int length = obj.length;
        }
        return delegate;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        int step = stateB + 21;
        stateA = step % 128;
        // Binding is answered entirely by the delegate's zze, and its IBinder is returned to the
        // framework unchanged.
        IBinder zze = getDelegate().zze(intent);
        if (step % 2 != 0) {
            int zero = 24 / 0;
        }
        int next = stateA + 123;
        stateB = next % 128;
        if (next % 2 == 0) {
            Object[] obj = null;
            int length = obj.length;
        }
        return zze;
    }

    @Override
    public final void onCreate() {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            int step = stateA + 45;
            stateB = step % 128;
            baseContext = baseContext.getApplicationContext();
            if (step % 2 == 0) {
                int zero = 97 / 0;
            }
        }
        // The check runs only when an application context could be reached through the base
        // context; without one, start-up goes straight to the delegate.
        if (baseContext != null) {
            int hashCode = hashCode();
            byte b = keyBytes[7];
            // The check object is built from the application context, this instance's identity
            // hash and a name decoded from keyBytes, with the same byte passed as all three
            // decodeName arguments.
            FocusFeature arrayClass = onClosePictureViewer.getArrayClass(baseContext, hashCode, decodeName(b, b, (byte) b));
            int expected = arrayClass.TypeReference();
            int actual = arrayClass.createSpecializedTypeReference();
            if (actual != expected) {
                new getDeviation(actual, expected, 64);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                int next = stateA + 55;
                stateB = next % 128;
            }
        }
        // The framework's own onCreate runs before the delegate's zza, so the service is fully set
        // up when the delegate starts.
        super.onCreate();
        getDelegate().zza();
    }

    @Override
    public final void onDestroy() {
        // Both parity branches call the delegate's zzb before super.onDestroy(), so delegate
        // teardown happens while the service is still live.
        stateA = (stateB + 61) % 128;
        if ((stateB + 61) % 2 != 0) {
            getDelegate().zzb();
            super.onDestroy();
            Object[] obj = null;
            int length = obj.length;
            return;
        }
        getDelegate().zzb();
        super.onDestroy();
    }

    @Override
    public final void onRebind(Intent intent) {
        stateB = (stateA + 55) % 128;
        // Rebinding is handed to the delegate's zzh with the same intent.
        getDelegate().zzh(intent);
        int next = stateB + 87;
        stateA = next % 128;
        if (next % 2 != 0) {
            Object[] obj = null;
            int length = obj.length;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int step = stateA + 51;
        stateB = step % 128;
        Context baseContext = getBaseContext();
        if (step % 2 == 0) {
            int zero = 56 / 0;
        }
        if (baseContext != null) {
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            destroy tracker = new destroy(baseContext);
            // For any scroll bar size below 256 the shift gives 0, so the length asked for is 11;
            // for example, a size of 10 gives 10 >> 8 = 0, and 0 + 11 = 11.
            String[] keys = {decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 11, new char[]{}).intern()};
            // The loop bounds allow exactly one pass, with pass equal to 0.
            for (int pass = 0; pass <= 0; pass++) {
                LiveAnalytics arrayClass = tracker.getArrayClass(keys[0], flags);
                int expected = arrayClass.TypeReference();
                int actual = arrayClass.createSpecializedTypeReference();
                if (actual != expected) {
                    new ArrayList<>().add(arrayClass.getArrayClass());
                    int[] values = new int[actual];
                    int last = actual - 1;
                    values[last] = 1;
                    Toast.makeText(null, values[actual * last % 2 - 1], 1).show();
                    int next = stateB + 83;
                    stateA = next % 128;
                }
            }
        }
        // The delegate handles the command after the check, and 2 is Service.START_NOT_STICKY, so
        // the system does not recreate the service by itself after killing it.
        getDelegate().zzc(intent, flags, startId);
        return 2;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        stateA = (stateB + 9) % 128;
        getDelegate().zzf(intent);
        int next = stateB + 87;
        stateA = next % 128;
        if (next % 2 != 0) {
            Object[] obj = null;
            int length = obj.length;
        }
        // Returning true asks the framework to call onRebind, rather than onBind, when clients
        // bind again later.
        return true;
    }

    @Override
    public final boolean zza(int startId) {
        int step = stateA + 125;
        stateB = step % 128;
        // The delegate passes a start id here; stopSelfResult stops the service only if that id is
        // the most recent one, and its result tells the delegate whether it stopped.
        boolean stopSelfResult = stopSelfResult(startId);
        if (step % 2 == 0) {
            int zero = 56 / 0;
        }
        stateA = (stateB + 57) % 128;
        return stopSelfResult;
    }

    @Override
    public final void zzb(JobParameters jobParameters, boolean z) {
        // Job-based completion does not apply to this service, so any call here throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzc(Intent intent) {
        Context baseContext = getBaseContext();
        if (baseContext != null) {
            stateA = (stateB + 103) % 128;
            baseContext = baseContext.getApplicationContext();
        }
        if (baseContext != null) {
            int hashCode = hashCode();
            byte b = keyBytes[7];
            FocusFeature arrayClass = onClosePictureViewer.getArrayClass(baseContext, hashCode, decodeName(b, b, (byte) b));
            int expected = arrayClass.TypeReference();
            int actual = arrayClass.createSpecializedTypeReference();
            // Unlike onCreate, a mismatch here is reported by throwing a RuntimeException whose
            // message is the actual value.
            if (actual != expected) {
                new getDeviation(actual, expected, 64);
                throw new RuntimeException(String.valueOf(actual));
            }
        }
        // The wakeful intent is completed only after the check passes.
        AppMeasurementReceiver.completeWakefulIntent(intent);
        int next = stateA + 83;
        stateB = next % 128;
        if (next % 2 == 0) {
            Object[] obj = null;
            int length = obj.length;
        }
    }

    // Decodes an obfuscated char string two characters at a time.
    private static String decodeString(int length, char[] encoded) {
        // Characters are processed in pairs, so encoded must have an even length; each pair is
        // transformed in place by sigmoid.TypeReference with the four static keys, and length must
        // not exceed encoded.length.
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        stateB = (stateA + 91) % 128;
        for (int index = 0; index < encoded.length; index += 2) {
            stateA = (stateB + 17) % 128;
            pair[0] = encoded[index];
            pair[1] = encoded[index + 1];
            sigmoid.TypeReference(pair, keyC, keyA, keyB, keyD);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
        }
        return new String(decoded, 0, length);
    }

    /**
     * Sets the four chars that decodeString passes to sigmoid; the static initialiser calls this
     * before any decoding can happen.
     */
    static void initKeys() {
        keyD = '\u6696';
        keyA = '\u39f7';
        keyC = '\u7fa5';
        keyB = '\ubc12';
    }

    // Decodes an obfuscated byte string from keyBytes.
    private static String decodeName(byte b, int i, short s) {
        // Output size, first value and read position all come from the arguments: for b, i and s
        // all equal to 1, that is 99 bytes, a first value of 65, and reads starting at
        // keyBytes[2].
        int size = i * 4 + 95;
        byte[] source = keyBytes;
        int value = 67 - b * 2;
        int index = 3 - s * 2;
        byte[] result = new byte[size];
        int last = size - 1;
        int position = 0;
        if (source == null) {
            stateA = (stateB + 109) % 128;
            stateB = (stateA + 89) % 128;
            value += index;
        }
        // Each pass stores the running value as the next byte and then adds the next keyBytes
        // entry, so each output byte is a running sum cut to 8 bits.
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                // With a high byte of 0, each byte becomes one char in the range 0..255.
                return new String(result, 0);
            }
            position++;
            value = source[index] + value;
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        stateB = (stateA + 57) % 128;
        // The counter updates around super.attachBaseContext leave the context handling itself
        // unchanged.
        super.attachBaseContext(context);
        stateA = (stateB + 45) % 128;
    }

    @Override
    public final Context getApplicationContext() {
        stateA = (stateB + 81) % 128;
        Context applicationContext = super.getApplicationContext();
        int next = stateB + 113;
        stateA = next % 128;
        if (next % 2 != 0) {
            int zero = 78 / 0;
        }
        return applicationContext;
    }

    @Override
    public final Context getBaseContext() {
        // Either branch returns super.getBaseContext(); the parity test only chooses the path.
        stateA = (stateB + 47) % 128;
        if ((stateB + 47) % 2 != 0) {
            Context baseContext = super.getBaseContext();
            int zero = 9 / 0;
            return baseContext;
        }
        return super.getBaseContext();
    }

    @Override
    public final Resources getResources() {
        int step = stateA + 77;
        stateB = step % 128;
        Resources resources = super.getResources();
        if (step % 2 == 0) {
            int zero = 12 / 0;
        }
        stateA = (stateB + 77) % 128;
        return resources;
    }

    static {
        // initKeys runs first, so the char keys are set before keyBytes and TypeReference are
        // assigned.
        initKeys();
        keyBytes = new byte[]{};
        TypeReference = 229;
        stateB = (stateA + 27) % 128;
    }
}
