/*
 * Holds a test-device flag computed once by Builder.build and a debug mode that the constructor
 * always sets to 0. build marks the device as a test device when zzbz.zza() returns true or when
 * the hashed-id list contains the value that zzbz.zza(context) returns.
 */
package o;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzbz;

import java.util.ArrayList;
import java.util.List;

public class DebugSettings {
    private final int debugMode;
    private final boolean testDevice;

    public static final class Builder {
        /**
         * No Builder method adds to this list, so in build only the zzbz.zza() checks can set the
         * flag.
         */
        private final List<String> testDeviceHashedIds = new ArrayList();
        private final Context context;

        public Builder(Context context) {
            // Keeps the application context instead of the context passed in.
            this.context = context.getApplicationContext();
        }

        public final DebugSettings build() {
            Context context = this.context;
            List<String> list = this.testDeviceHashedIds;
            return new DebugSettings(zzbz.zza() || list.contains(zzbz.zza(context)), this, (byte) 0);
        }
    }

    public final boolean isTestDevice() {
        return this.testDevice;
    }

    public final int getDebugMode() {
        return this.debugMode;
    }

    private DebugSettings(boolean z, Builder builder) {
        this.testDevice = z;
        this.debugMode = 0;
    }

    DebugSettings(boolean z, Builder builder, byte b) {
        this(z, builder);
    }
}
