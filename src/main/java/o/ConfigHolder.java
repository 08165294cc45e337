/*
 * Holds a Runnable that, when run, hands its stored configuration to a static call on
 * MediationAdConfiguration.getArrayClass and advances two shared counters.
 */
package o;

import o.MediationAdConfiguration;

public interface ConfigHolder extends FocusHolder {

    final class Runner implements Runnable{

        private MediationAdConfiguration.getArrayClass config;

        // Counter bookkeeping only; it does not affect the call made in run().
        private static int counterA;
        private static int counterB = 1;
        public Runner(MediationAdConfiguration.getArrayClass config){
            this.config = config;
        }

        @Override
        public final void run() {
                // Adds 45 using xor plus shifted carry: from the initial counterB of 1, 1^45 is 44
                // and (1&45)<<1 is 2, so counterA becomes 46.
                int next = (counterB ^ 45) + ((counterB & 45) << 1);
                counterA = next % 128;
                MediationAdConfiguration.getArrayClass.containsTypeVariable(config);
                int after = (counterA ^ 8) + ((counterA & 8) << 1) - 1;
                counterB = after % 128;
        }


    }
}
