/*
 * Runnable whose run passes the held list and MainActivity to ConsentFormLoader.loadConsentForms.
 * The class also declares the listener interfaces for load success and load failure. Two static
 * counters are shared by all instances and rewritten on every run, so the branch a run takes
 * depends on the runs before it.
 */
package o;

import com.calmezo.firstlight.MainActivity;

import java.util.ArrayList;

public final class ConsentFormTask implements Runnable {
    private static int scrambleCounter = 1;
    private static int scrambleIndex = 0;
    private ArrayList consentForms;
    private MainActivity activity;


    public interface LoadFailureListener {
        void onConsentFormLoadFailure(ConsentFormError consentFormError);
    }

    public interface LoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    /**
     * Stores the list and activity as given; run hands both to the loader unchanged.
     */
    public ConsentFormTask(ArrayList arrayList, MainActivity mainActivity) {
        this.consentForms = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int divisor = 2;
        int state = (scrambleCounter + 42) - 1;
        scrambleIndex = state % 128;
        boolean fail = false;
        // Both branches call loadConsentForms with the same arguments; they differ only in what
        // follows the call.
        if ((state % 2 != 0 ? '5' : 'b') != 'b') {
            ConsentFormLoader.loadConsentForms(this.consentForms, this.activity);
            // Only reached if the counters lose their parity; throws NullPointerException.
            ((Object) null).hashCode();
        } else {
            ConsentFormLoader.loadConsentForms(this.consentForms, this.activity);
        }
        int index = scrambleIndex;
        int shiftedOr = ((index ^ 125) | (index & 125)) << 1;
        int negatedXor = -(((~index) & 125) | (index & (-126)));
        int next = ((shiftedOr | negatedXor) << 1) - (shiftedOr ^ negatedXor);
        // The stored counter feeds the state computed at the start of the next run.
        scrambleCounter = next % 128;
        // fail is set only when next is even; the statement below then throws
        // NullPointerException, after the load call has already run.
        if (next % divisor == 0) {
            fail = true;
        }
        if (fail) {
            ((Object) null).hashCode();
        }
    }
}
