/*
 * Chooses behavior for an EditText by SDK level. Below API 19, a NoOpDelegate returns key
 * listeners and input connections unchanged and ignores setEnabled. Otherwise an ApiDelegate wraps
 * them and drives a calcDeviceOrientation helper. Callers go through the public delegate field, so
 * they need no version checks of their own.
 */
package o;

import android.os.Build;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EditTextDelegate {
    public final NoOpDelegate delegate;

    public static class NoOpDelegate {
        NoOpDelegate() {
        }

        public KeyListener getKeyListener(KeyListener keyListener) {
            return keyListener;
        }

        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            return inputConnection;
        }

        public void setEnabled(boolean enabled) {
        }
    }

    static class ApiDelegate extends NoOpDelegate {
        private final EditText editText;
        private final calcDeviceOrientation enabledHelper;

        /**
         * The helper is kept and also registered as a text watcher, and the editable factory is
         * replaced, so construction changes the EditText itself.
         */
        ApiDelegate(EditText editText, boolean flag) {
            this.editText = editText;
            this.enabledHelper = new calcDeviceOrientation(editText, flag);
            editText.addTextChangedListener(this.enabledHelper);
            editText.setEditableFactory(_init_$lambda_6.TypeReference());
        }

        @Override // o.EditTextDelegate.NoOpDelegate
        public KeyListener getKeyListener(KeyListener keyListener) {
            // Listeners that are already calcLVRange, null or a NumberKeyListener come back
            // unchanged; every other listener is wrapped, so a repeated call never wraps twice.
            if (keyListener instanceof calcLVRange) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new calcLVRange(keyListener);
        }

        @Override // o.EditTextDelegate.NoOpDelegate
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
            // This check keeps a connection produced here from being wrapped again.
            if (inputConnection instanceof calcISORange) {
                return inputConnection;
            }
            return new calcISORange(this.editText, inputConnection, editorInfo);
        }

        @Override // o.EditTextDelegate.NoOpDelegate
        public void setEnabled(boolean enabled) {
            calcDeviceOrientation helper = this.enabledHelper;
            // Only react when the state actually changes
            if (helper.getComponentType != enabled) {
                // Any value the helper holds is passed to ImageAnalyzerOld before the flag
                // changes. On enabling, the helper's containsTypeVariable is passed along with
                // ImageAnalyzerOld's createSpecializedTypeReference() result.
                if (helper.createSpecializedTypeReference != null) {
                    ImageAnalyzerOld.TypeReference().getComponentType(this.enabledHelper.createSpecializedTypeReference);
                }
                this.enabledHelper.getComponentType = enabled;
                if (enabled) {
                    calcDeviceOrientation.getComponentType(this.enabledHelper.containsTypeVariable, ImageAnalyzerOld.TypeReference().createSpecializedTypeReference());
                }
            }
        }
    }

    public EditTextDelegate(EditText editText) {
        if (editText != null) {
            // Below API 19 the EditText is left untouched, because NoOpDelegate takes no view.
            if (Build.VERSION.SDK_INT < 19) {
                this.delegate = new NoOpDelegate();
            } else {
                this.delegate = new ApiDelegate(editText, false);
            }
        } else {
            throw new NullPointerException("editText cannot be null");
        }
    }
}
