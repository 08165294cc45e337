package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.res.Resources;
import android.os.PersistableBundle;
import android.util.Base64;

import support.EventContext;
import support.EventContextImpl;
import support.EventPriority;
import support.JobCallbacks;
import support.PriorityConverter;
import support.RuntimeHolder;
import support.RuntimeInstance;
import o.SharedState;

public class JobInfoSchedulerService extends JobService {
    private static int TypeReference = 1;
    private static int containsTypeVariable;
    private static char getArrayClass = '\u0003';
    private static char[] createSpecializedTypeReference = {};

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        final PersistableBundle extras = jobParameters.getExtras();
        final int keyLength = this.getApplicationInfo().targetSdkVersion - 22;
        final char[] keyChars = {};
        final byte keyOffset = (byte) (this.getPackageName().codePointAt(5) - 88);
        final Object[] decodedKey = new Object[1];
        containsTypeVariable(keyLength, keyChars, keyOffset, decodedKey);
        final String identifier = extras.getString(((String) decodedKey[0]).intern());
        final String encodedExtras = jobParameters.getExtras().getString("extras");
        final int priority = jobParameters.getExtras().getInt("priority");
        final int attemptNumber = jobParameters.getExtras().getInt("attemptNumber");
        RuntimeHolder.initialize(this.getApplicationContext());
        final EventContext.Builder builder = new EventContextImpl.Builder().setPriority(EventPriority.DEFAULT).setIdentifier(identifier).setPriority(PriorityConverter.of(priority));
        if (encodedExtras != null) {
            builder.setExtras(Base64.decode(encodedExtras, 0));
        }
        final RuntimeInstance runtime = RuntimeHolder.runtime;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        final int counter = TypeReference + 121;
        containsTypeVariable = counter % 128;
        final int parity = counter % 2;
        runtime.getComponent().scheduler.schedule(builder.build(), attemptNumber, new JobCallbacks.Callback(this, jobParameters));
        final int nextCounter = containsTypeVariable + 37;
        TypeReference = nextCounter % 128;
        final int nextParity = nextCounter % 2;
        return true;
    }

    public final void TypeReference(final JobParameters jobParameters) {
        int zero;
        int isEven;
        try {
            final int counter = TypeReference + 65;
            containsTypeVariable = counter % 128;
            final int parity = counter % 2;
            zero = 0;
            isEven = parity != 0 ? 0 : 1;
        } catch (Exception e) {
            throw e;
        }
        if (isEven != 0) {
            this.jobFinished(jobParameters, false);
        } else {
            this.jobFinished(jobParameters, true);
        }
        final int nextCounter = TypeReference + 73;
        containsTypeVariable = nextCounter % 128;
        if ((nextCounter % 2 != 0 ? 1 : zero) != 1) {
            return;
        }
        try {
            ((JobInfoSchedulerService) null).super$hashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a protected string of the given length and stores it in out[0].
    private static void containsTypeVariable(final int length, final char[] input, final byte offset, final Object[] out) {
        String decoded;
        synchronized (SharedState.LOCK) {
            final char[] table = JobInfoSchedulerService.createSpecializedTypeReference;
            final char width = getArrayClass;
            final char[] result = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                result[pairedLength] = (char) (input[pairedLength] - offset);
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                SharedState.index = 0;
                while (SharedState.index < pairedLength) {
                    SharedState.f = input[SharedState.index];
                    SharedState.s = input[SharedState.index + 1];
                    if (SharedState.f == SharedState.s) {
                        result[SharedState.index] = (char) (SharedState.f - offset);
                        result[SharedState.index + 1] = (char) (SharedState.s - offset);
                    } else {
                        SharedState.t1 = SharedState.f / width;
                        SharedState.p1 = SharedState.f % width;
                        SharedState.t2 = SharedState.s / width;
                        SharedState.p2 = SharedState.s % width;
                        if (SharedState.p1 == SharedState.p2) {
                            SharedState.t1 = (SharedState.t1 + width - 1) % width;
                            SharedState.t2 = (SharedState.t2 + width - 1) % width;
                            final int firstIndex = SharedState.t1 * width + SharedState.p1;
                            final int secondIndex = SharedState.t2 * width + SharedState.p2;
                            result[SharedState.index] = table[firstIndex];
                            result[SharedState.index + 1] = table[secondIndex];
                        } else if (SharedState.t1 == SharedState.t2) {
                            SharedState.p1 = (SharedState.p1 + width - 1) % width;
                            SharedState.p2 = (SharedState.p2 + width - 1) % width;
                            final int firstIndex = SharedState.t1 * width + SharedState.p1;
                            final int secondIndex = SharedState.t2 * width + SharedState.p2;
                            result[SharedState.index] = table[firstIndex];
                            result[SharedState.index + 1] = table[secondIndex];
                        } else {
                            final int firstIndex = SharedState.t1 * width + SharedState.p2;
                            final int secondIndex = SharedState.t2 * width + SharedState.p1;
                            result[SharedState.index] = table[firstIndex];
                            result[SharedState.index + 1] = table[secondIndex];
                        }
                    }
                    SharedState.index += 2;
                }
            }
            for (int position = 0; position < length; position++) {
                result[position] ^= 0x359a;
            }
            decoded = new String(result);
        }
        out[0] = decoded;
    }

    @Override
    public void attachBaseContext(final Context context) {
        final int counter = containsTypeVariable + 53;
        TypeReference = counter % 128;
        final int isOdd = counter % 2 == 0 ? 0 : 1;
        super.attachBaseContext(context);
        if (isOdd != 1) {
            try {
                final int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        final int counter = TypeReference + 59;
        containsTypeVariable = counter % 128;
        final int parity = counter % 2;
        final Context applicationContext = super.getApplicationContext();
        final int nextCounter = TypeReference + 95;
        containsTypeVariable = nextCounter % 128;
        final int nextParity = nextCounter % 2;
        return applicationContext;
    }

    @Override
    public Context getBaseContext() {
        final int counter = TypeReference + 43;
        containsTypeVariable = counter % 128;
        final int parity = counter % 2;
        final Context baseContext = super.getBaseContext();
        final int nextCounter = containsTypeVariable + 119;
        TypeReference = nextCounter % 128;
        if ((nextCounter % 2 == 0 ? 1 : 0) != 0) {
            try {
                final int length = ((Object[]) null).length;
                return baseContext;
            } catch (Throwable e) {
                throw e;
            }
        }
        return baseContext;
    }

    @Override
    public Resources getResources() {
        final int counter = TypeReference + 109;
        containsTypeVariable = counter % 128;
        Resources resources;
        if ((counter % 2 != 0 ? 17 : 9) != 17) {
            resources = super.getResources();
        } else {
            resources = super.getResources();
            try {
                final int quotient = 42 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        final int nextCounter = containsTypeVariable + 9;
        TypeReference = nextCounter % 128;
        if ((nextCounter % 2 == 0 ? 40 : 66) != 66) {
            try {
                final int quotient = 31 / 0;
                return resources;
            } catch (Throwable e) {
                throw e;
            }
        }
        return resources;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        final int counter = containsTypeVariable + 1;
        TypeReference = counter % 128;
        return !(counter % 2 == 0);
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
