/*
 * A JobService that forwards its lifecycle and job callbacks to a lazily created zzjl helper.
 * onCreate, onStartJob and onUnbind first resolve the application context from getBaseContext.
 * When that context exists, each passes it, hashCode and a string from decodeChars or decodeBytes
 * to an external checker and compares the two integers the result returns. onStartJob throws a
 * RuntimeException on a mismatch. Most methods also step the shared static counters modulo 128,
 * and in several of them the counter's parity picks the branch taken, including the reschedule
 * flag passed to jobFinished.
 */
package com.google.android.gms.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.google.android.gms.measurement.internal.zzjk;
import com.google.android.gms.measurement.internal.zzjl;

import java.util.ArrayList;

import o.FocusFeature;
import o.LiveAnalytics;
import o.destroy;
import o.getDeviation;
import o.onClosePictureViewer;

public final class AppMeasurementJobService extends JobService implements zzjk {
    /**
     * counterA and counterB are shared by all methods and are updated as (other counter +
     * constant) % 128.
     */
    private static int counterA = 1;
    /**
     * XOR mask applied to every character in decodeChars. It is set by initKey when the class
     * initializes.
     */
    private static long charKey;
    /**
     * Source of the step values that decodeBytes adds up. The static initializer assigns it.
     */
    private static byte[] keyBytes;
    public static final int MARKER;
    private static int counterB;
    /**
     * Created on first use by getHelper and reused afterward, so every callback reaches the same
     * helper state.
     */
    private zzjl<AppMeasurementJobService> helper;

    static {
        // initKey runs first so charKey is set before anything can call decodeChars.
        initKey();
        keyBytes = new byte[]{};
        MARKER = 221;
        int state = counterA + 33;
        counterB = state % 128;
        if ((state % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns the helper field, creating and storing a zzjl for this service only when the field
     * is still null.
     */
    private final zzjl<AppMeasurementJobService> getHelper() {
        try {
            zzjl<AppMeasurementJobService> current;
            Exception e;
            try {
                int state = counterA + 29;
                counterB = state % 128;
                int parity = state % 2;
                current = this.helper;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            if (current == null) {
                zzjl<AppMeasurementJobService> created = new zzjl<>(this);
                try {
                    this.helper = created;
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                int state = counterB + 65;
                counterA = state % 128;
                int parity = state % 2;
            }
            return this.helper;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the integrity check when a base context exists, then calls super.onCreate and then the
     * helper's zza, in that order.
     */
    @Override
    public final void onCreate() {
        int state = counterB + 75;
        counterA = state % 128;
        Context baseContext;
        // The counter's parity picks between two paths, and both take getBaseContext and then its
        // application context when it is non-null.
        if ((state % 2 == 0 ? 0 : 1) != 0) {
            baseContext = getBaseContext();
            if ((baseContext != null ? 39 : 59) == 39) {
                baseContext = baseContext.getApplicationContext();
            }
        } else {
            baseContext = getBaseContext();
            try {
                ((AppMeasurementJobService) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (baseContext != null) {
                baseContext = baseContext.getApplicationContext();
            }
        }
        // The check is skipped entirely when no base context is attached.
        if (baseContext != null) {
            // Integrity check against the external verifier
            int hashCode = hashCode();
            destroy checker = new destroy(baseContext);
            String[] names = {decodeChars(getPackageName().codePointAt(5) + 28004,
                    new char[]{}).intern()};
            // The condition holds only for index 0, so the check runs exactly once.
            for (int index = 0; (index <= 0 ? 49 : 50) == 49; index++) {
                // TypeReference gives the expected value and createSpecializedTypeReference the
                // actual one, and the actual value replaces hashCode before the comparison.
                LiveAnalytics result = checker.getArrayClass(names[0], hashCode);
                int expected = result.TypeReference();
                hashCode = result.createSpecializedTypeReference();
                if (hashCode != expected) {
                    new ArrayList<>().add(result.getArrayClass());
                    int[] values = new int[hashCode];
                    int last = hashCode - 1;
                    values[last] = 1;
                    Toast.makeText(null, values[last * hashCode % 2 - 1], 1).show();
                }
            }
        }
        // The check happens before the framework's onCreate, so a failing check stops the service
        // before the helper starts.
        super.onCreate();
        getHelper().zza();
        int endState = counterA + 77;
        counterB = endState % 128;
        int parity = endState % 2;
    }

    @Override
    public final void onDestroy() {
        int state = counterA + 33;
        counterB = state % 128;
        int parity = state % 2;
        // The helper's zzb runs before super.onDestroy, while the service is still valid.
        getHelper().zzb();
        super.onDestroy();
        int endState = counterA + 9;
        counterB = endState % 128;
        int endParity = endState % 2;
    }

    @Override
    public final void onRebind(Intent intent) {
        int state = counterB + 81;
        counterA = state % 128;
        int parity = state % 2;
        // The rebind intent is passed on unchanged to the helper's zzh.
        getHelper().zzh(intent);
        try {
            int endState = counterB + 45;
            counterA = endState % 128;
            int endParity = endState % 2;
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs the integrity check, then hands the parameters to the helper's zzg. Returning true
     * tells JobScheduler the work continues after this call, and completion is reported later
     * through zzb's jobFinished.
     */
    @Override
    public final boolean onStartJob(JobParameters parameters) {
        try {
            int zero;
            int branch;
            Exception e;
            try {
                int state = counterA + 19;
                AppMeasurementJobService.counterB = state % 128;
                int parity = state % 2;
                zero = 0;
                branch = parity != 0 ? 0 : 1;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            Context baseContext;
            if (branch != 1) {
                baseContext = getBaseContext();
                try {
                    ((AppMeasurementJobService) null).superHashCode();
                } catch (Throwable e1) {
                    throw e1;
                }
                if (baseContext != null) {
                    baseContext = baseContext.getApplicationContext();
                }
            } else {
                baseContext = getBaseContext();
                if ((baseContext != null ? 77 : 38) == 77) {
                    baseContext = baseContext.getApplicationContext();
                }
            }
            if ((baseContext == null ? 1 : zero) != 1) {
                int state = AppMeasurementJobService.counterB + 81;
                counterA = state % 128;
                int parity = state % 2;
                int hashCode = hashCode();
                // keyBytes[7] supplies all three decodeBytes seeds.
                byte first = (byte) keyBytes[7];
                byte second = (byte) first;
                FocusFeature result = onClosePictureViewer.getArrayClass(baseContext, hashCode,
                        decodeBytes(first, second, (byte) second));
                int expected = result.TypeReference();
                int actual = result.createSpecializedTypeReference();
                // On a mismatch, getDeviation is built with the actual value, the expected value
                // and 64. The method then throws with the actual value as its message, so zzg is
                // never reached.
                if (actual != expected) {
                    new getDeviation(actual, expected, 64);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            zzjl<AppMeasurementJobService> current = getHelper();
            try {
                current.zzg(parameters);
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int state = counterA + 33;
            AppMeasurementJobService.counterB = state % 128;
            int parity = state % 2;
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Runs the same integrity check as onStartJob, then passes the intent to the helper's zzf.
     * Returning true asks the platform to call onRebind for later binds.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        try {
            int state = AppMeasurementJobService.counterB + 11;
            counterA = state % 128;
            Context baseContext;
            Exception e;
            // The labeled block lets a null base context skip the getApplicationContext call and
            // go straight to the null test below.
            resolve: {
                if ((state % 2 == 0 ? 1 : 0) != 1) {
                    baseContext = getBaseContext();
                    if ((baseContext != null ? 25 : 24) == 24) {
                        break resolve;
                    }
                } else {
                    try {
                        baseContext = getBaseContext();
                    } catch (Exception e1) {
                        e = e1;
                        throw e;
                    }
                    try {
                        int value = 61 / 0;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    if (baseContext == null) {
                        break resolve;
                    }
                }
                try {
                    baseContext = baseContext.getApplicationContext();
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
            }
            // The check runs only when a context was resolved.
            if ((baseContext != null ? 0 : 1) != 1) {
                int hashCode;
                Exception error;
                try {
                    hashCode = hashCode();
                } catch (Exception e2) {
                    error = e2;
                    throw error;
                }
                byte[] bytes;
                try {
                    bytes = AppMeasurementJobService.keyBytes;
                } catch (Exception e2) {
                    e = e2;
                    throw e;
                }
                byte first = (byte) bytes[7];
                byte second = (byte) first;
                byte third = (byte) second;
                String name;
                try {
                    name = decodeBytes(first, second, third);
                } catch (Exception e2) {
                    error = e2;
                    throw error;
                }
                FocusFeature result = onClosePictureViewer.getArrayClass(baseContext, hashCode, name);
                int expected = result.TypeReference();
                int actual = result.createSpecializedTypeReference();
                // Unlike onStartJob, a mismatch here does not throw, and this branch then falls
                // through to zzf.
                if (actual != expected) {
                    new getDeviation(actual, expected, 64);
                    Toast.makeText(null,
                            actual
                            / ((actual - 1) * actual % 2), 0).show();
                    int failState = counterA + 53;
                    AppMeasurementJobService.counterB = failState % 128;
                    int failParity = failState % 2;
                }
            }
            getHelper().zzf(intent);
            int endState = counterA + 17;
            AppMeasurementJobService.counterB = endState % 128;
            if ((endState % 2 != 0 ? 63 : 14) != 14) {
                try {
                    int length = ((Object[]) null).length;
                    return true;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final boolean zza(int i) {
        // Every call fails with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void zzb(JobParameters parameters, boolean z) {
        // The counter's parity decides the reschedule flag. For example, counterB 0 gives state
        // 47, which is odd, so jobFinished is called with false.
        int state = counterB + 47;
        counterA = state % 128;
        if ((state % 2 == 0 ? 0 : 1) != 0) {
            jobFinished(parameters, false);
        } else {
            jobFinished(parameters, true);
        }
    }

    // Decodes characters by XOR with the index-scaled key and the static key.
    private static String decodeChars(int key, char[] chars) {
        try {
            int state = counterA + 9;
            AppMeasurementJobService.counterB = state % 128;
            int parity = state % 2;
            // Each output character is chars[i] XOR (i * key) XOR charKey, cut to its low 16 bits.
            // At index 0 the key term is zero, so only charKey affects the first character.
            char[] decoded = new char[chars.length];
            int index = 0;
            int current;
            Exception e;
            try {
                current = AppMeasurementJobService.counterB;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int nextState = current + 21;
            int next = nextState % 128;
            try {
                counterA = next;
                int nextParity = nextState % 2;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            for (; (index < chars.length ? 68 : 96) == 68; index++) {
                long value = chars[index] ^ index * key;
                long mask;
                try {
                    mask = AppMeasurementJobService.charKey;
                } catch (Exception e1) {
                    throw e1;
                }
                decoded[index] = (char) (int) (value ^ mask);
            }
            return new String(decoded);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a string from running sums over the key bytes.
    private static String decodeBytes(short valueSeed, byte lengthSeed, short positionSeed) {
        byte[] bytes = AppMeasurementJobService.keyBytes;
        // The seeds set the start position, the length and the first value. With all seeds 0,
        // reading starts at position 4 with value 67 and the result has 95 bytes.
        int position = positionSeed * 2 + 4;
        int length = lengthSeed * 3 + 95;
        int value = valueSeed * 3 + 67;
        byte[] decoded = new byte[length];
        int index;
        if ((bytes == null ? 0 : 1) != 0) {
            index = 0;
        } else {
            int state = counterA + 79;
            counterB = state % 128;
            int parity = state % 2;
            index = 0;
            value += length;
            position++;
        }
        // Each step stores the low 8 bits of value, then adds bytes[position] and advances
        // position, so every byte is a running sum of the key bytes.
        while (true) {
            int next = index + 1;
            decoded[index] = (byte) value;
            if (next == length) {
                // The high-byte constructor makes each char equal (b & 0xff), so the String has
                // one char per byte.
                String result = new String(decoded, 0);
                try {
                    int state = counterB + 65;
                    counterA = state % 128;
                    int parity = state % 2;
                    return result;
                } catch (Exception e) {
                    throw e;
                }
            }
            byte step = bytes[position];
            index = next;
            value += step;
            position++;
        }
    }

    static void initKey() {
        // Called only from the static initializer.
        charKey = -4647018535471039440L;
    }

    @Override
    public final void attachBaseContext(Context context) {
        try {
            int state = counterA + 53;
            counterB = state % 128;
            int parity = state % 2;
        } catch (Exception e) {
            throw e;
        }
        // Delegates to the framework. The surrounding statements only step the counters.
        super.attachBaseContext(context);
        int state = counterB + 45;
        counterA = state % 128;
        int parity = state % 2;
    }

    @Override
    public final Context getApplicationContext() {
        int state = counterA + 85;
        counterB = state % 128;
        int parity = state % 2;
        // The value comes straight from super, and the counter steps around it do not affect the
        // result.
        Context applicationContext = super.getApplicationContext();
        try {
            int endState = counterA + 119;
            counterB = endState % 128;
            int endParity = endState % 2;
            return applicationContext;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public final Context getBaseContext() {
        int state = counterA + 43;
        counterB = state % 128;
        Context baseContext;
        if ((state % 2 != 0 ? 65 : 18) != 18) {
            // The base context is taken from super on both branches.
            baseContext = super.getBaseContext();
            try {
                ((AppMeasurementJobService) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            baseContext = super.getBaseContext();
        }
        return baseContext;
    }

    @Override
    public final Resources getResources() {
        int state = counterB + 41;
        counterA = state % 128;
        Resources resources;
        if ((state % 2 == 0 ? 0 : 1) != 1) {
            // The resources are taken from super on both branches.
            resources = super.getResources();
            try {
                int value = 48 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            resources = super.getResources();
        }
        return resources;
    }

    @Override
    public final boolean onStopJob(JobParameters parameters) {
        int state = counterA + 61;
        counterB = state % 128;
        int parity = state % 2;
        int endState = counterB + 23;
        counterA = endState % 128;
        int endParity = endState % 2;
        // Returning false tells JobScheduler not to reschedule a job that was stopped.
        return false;
    }

    @Override
    public final void zzc(Intent intent) {
        try {
            int current;
            Exception e;
            try {
                // The intent is not used, and the only lasting effect is the counterB update.
                current = counterA;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int state = current + 27;
            int next = state % 128;
            try {
                counterB = next;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            if ((state % 2 != 0 ? 0 : 1) != 1) {
                try {
                    ((AppMeasurementJobService) null).superHashCode();
                    return;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        // Exposes the inherited hashCode to this class's own code.
        return super.hashCode();
    }
}
