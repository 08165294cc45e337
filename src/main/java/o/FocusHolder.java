/*
 * Holds a focus listener that passes the watched EditText, its stored configuration and the new
 * focus state to a static call on MediationAdConfiguration.getArrayClass on every focus change,
 * while advancing two shared counters.
 */
package o;

import android.view.View;
import android.widget.EditText;

import o.MediationAdConfiguration;

public interface FocusHolder extends BaseHolder {

    final class FocusListener implements View.OnFocusChangeListener{

        private EditText editText;
        private MediationAdConfiguration.getArrayClass config;
        // Counter bookkeeping only; it does not affect the call made on focus change.
        private static int counterA = 1;
        private static int counterB;
        public FocusListener(EditText editText, MediationAdConfiguration.getArrayClass config){
            this.editText = editText;
            this.config = config;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            int low = counterA & 95;
            // Works out to counterA + 95 done bitwise, so the first call, with counterA at 1,
            // stores 96.
            int next = low - ~((counterA ^ 95) | low) - 1;
            counterB = next % 128;
            MediationAdConfiguration.getArrayClass.TypeReference(editText, config, hasFocus);
            int mask = counterB & 47;
            // Works out to counterB + 47, then wraps modulo 128.
            int after = ((counterB | 47) & ~mask) - ~-(-(mask << 1)) - 1;
            counterA = after % 128;
        }

    }
}
