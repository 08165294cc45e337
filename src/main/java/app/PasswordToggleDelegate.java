/*
 * End-icon delegate that masks the attached EditText by setting a PasswordTransformationMethod on
 * it. Text counts as visible when no field is attached or when the field has any other
 * transformation. attachEditText and write both call refreshIconState, so the icon follows the
 * field it belongs to. maskIfPasswordInput masks only fields whose input type matches a password
 * variation exactly.
 */
package app;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class PasswordToggleDelegate extends EndIconDelegate {
    EditText editText;
    /**
     * Default icon, used unless the constructor receives a non-zero resource id.
     */
    private int iconResId = 2131165412;
    private final View.OnClickListener clickListener = new PasswordToggleClickListener(this);

    @Override
    final int getContentDescriptionResId() {
        return 2131886536;
    }

    @Override
    final void maskText() {
        TextView textView = this.editText;
        if (textView != null) {
            textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    final int getIconResId() {
        return this.iconResId;
    }

    @Override
    final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    final boolean isTextVisible() {
        TextView textView = this.editText;
        // The trailing && true leaves the result unchanged: no field gives true, and a field
        // masked with a password transformation gives false.
        return (textView == null || !(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) && true;
    }

    @Override
    final boolean supportsToggle() {
        return true;
    }

    @Override
    final void attachEditText(EditText editText) {
        this.editText = editText;
        // The icon state is refreshed at once so it matches the newly attached field.
        refreshIconState();
    }

    @Override
    final void write() {
        refreshIconState();
    }

    @Override
    final void maskIfPasswordInput() {
        // The comparisons are exact, so an input type with further flags added to one of these
        // four values does not match and the field stays unmasked.
        TextView textView = this.editText;
        // Input types of the password variations.
        if (textView != null && (textView.getInputType() == 16 || this.editText.getInputType() == 128 || this.editText.getInputType() == 144 || this.editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    PasswordToggleDelegate(EndIconHost host, int i) {
        super(host);
        // A resource id of 0 keeps the default icon.
        if (i != 0) {
            this.iconResId = i;
        }
    }
}
