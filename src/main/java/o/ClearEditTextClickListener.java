/*
 * Clears the owning field's text when its clear control is clicked, then hides that control; the
 * field's editText and clearControl are read at click time, not at construction.
 */
package o;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public final class ClearEditTextClickListener implements View.OnClickListener {
    private ClearableEditTextField owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ClearableEditTextField field = this.owner;
        EditText editText = field.editText;
        // While the field has no EditText, a click does nothing, and the clear control stays
        // visible.
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                text.clear();
            }
            field.clearControl.setVisible(false);
        }
    }

    public ClearEditTextClickListener(ClearableEditTextField field) {
        this.owner = field;
    }
}
