/*
 * Immutable pair of strings plus three unrelated nested helpers: a table of styleable attribute
 * ids with named indices, a check of a flag stored in a WorkDatabase, and a Runnable that starts
 * work through a host's processor. The nested classes share no state with the pair or with one
 * another.
 */
package o;

import androidx.work.WorkerParameters;
import androidx.work.impl.WorkDatabase;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String firstString, String secondString) {
        first = firstString;
        second = secondString;
    }

    /** Styleable attribute ids and the indices into them. */
    public static final class Attributes {
        /**
         * Each ATTR_n constant is a position in this array, e.g. ATTR_3 selects 0x7F030245; the
         * first three ids lie in the framework's 0x01 package, the rest in the app's 0x7F package.
         */
        public static final int[] ATTRIBUTES = {
            0x010100C4, 0x010100EB, 0x010100F1, 0x7F030245, 0x7F030246,
            0x7F030247, 0x7F030248, 0x7F030249, 0x7F030310, 0x7F030484,
            0x7F0304CB, 0x7F0304DC
        };
        public static final int ATTR_0 = 0; 
        public static final int ATTR_1 = 1; 
        public static final int ATTR_10 = 10; 
        public static final int ATTR_11 = 11; 
        public static final int ATTR_2 = 2; 
        public static final int ATTR_3 = 3; 
        public static final int ATTR_4 = 4; 
        public static final int ATTR_5 = 5; 
        public static final int ATTR_6 = 6; 
        public static final int ATTR_7 = 7; 
        public static final int ATTR_8 = 8; 
        public static final int ATTR_9 = 9; 
    }

    public static final class RescheduleNeededChecker {
        public final WorkDatabase workDatabase;

        public RescheduleNeededChecker(WorkDatabase db) {
            workDatabase = db;
        }

        /**
         * True only when a value is stored and equals 1; a missing value or any other number, such
         * as 0, gives false.
         */
        public boolean isRescheduleNeeded() {
            Number result = workDatabase.read().createSpecializedTypeReference("reschedule_needed");
            return result != null && result.longValue() == 1L;
        }
    }

    public static final class StartWorkRunnable implements Runnable {
        private WorkManagerHost workManager;
        private WorkerParameters.RuntimeExtras runtimeExtras;
        private String workSpecId;

        public StartWorkRunnable(
                WorkManagerHost workManagerHost,
                String id,
                WorkerParameters.RuntimeExtras extras) {
            workManager = workManagerHost;
            workSpecId = id;
            runtimeExtras = extras;
        }

        @Override
        public void run() {
            // Hands the stored id and extras to the host's processor on whichever thread runs this
            // Runnable.
            workManager.processor.startWork(workSpecId, runtimeExtras);
        }
    }
}
