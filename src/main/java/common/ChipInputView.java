/*
 * Shows a number either as a chip or as a text field in the same frame, and the checked state
 * picks which of the two is visible. The chip and the field are inflated and stacked, and the
 * field's EditText is wired to a watcher that copies each edit into the chip as formatted text.
 * setText writes to the chip and clears the field while the watcher is detached. Click listeners,
 * keyed tags and the accessibility delegate all go to the chip rather than to this frame.
 */
package common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

class ChipInputView extends FrameLayout implements Checkable {
    private TextWatcher textWatcher;
    private TextView helperTextView;
    /**
     * Package-visible so the inner watcher can write the chip's text.
     */
    final ChipView primaryView;
    final InputFieldView secondaryView;
    private final EditText editText;

    public ChipInputView(final Context context) {
        this(context, null);
    }

    public ChipInputView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public ChipInputView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        // Both children are inflated with attachToRoot false and added below, chip first, so the
        // field is drawn over the chip in the FrameLayout.
        final LayoutInflater inflater = LayoutInflater.from(context);
        (this.primaryView = (ChipView)inflater.inflate(2131558499, this, false)).setAccessibilityClassName("android.view.View");
        this.secondaryView = (InputFieldView)inflater.inflate(2131558500, this, false);
        (this.editText = this.secondaryView.editText).setVisibility(4);
        this.textWatcher = new EditTextWatcher();
        this.editText.addTextChangedListener(this.textWatcher);
        // setImeHintLocales exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            this.editText.setImeHintLocales(this.getContext().getResources().getConfiguration().getLocales());
        }
        this.addView(this.primaryView);
        this.addView(this.secondaryView);
        // Looked up after both addView calls, because findViewById only searches children already
        // attached.
        this.helperTextView = (TextView)this.findViewById(2131362203);
        // A generated id is needed before the helper text can be linked to the field as its label.
        this.editText.setId(ViewHelper.generateViewId());
        ViewHelper.setLabelFor(this.helperTextView, this.editText.getId());
        // The field's text is not restored from saved state, so after recreation it starts empty.
        this.editText.setSaveEnabled(false);
        this.editText.setLongClickable(false);
    }

    @Override
    public boolean isChecked() {
        return this.primaryView.isChecked();
    }

    // Checked state swaps the chip for the text field and focuses it.
    @Override
    public void setChecked(final boolean checked) {
        this.primaryView.setChecked(checked);
        // Field becomes VISIBLE or INVISIBLE, while the chip is made GONE when checked.
        this.editText.setVisibility(checked ? 0 : 4);
        this.primaryView.setVisibility(checked ? 8 : 0);
        if (this.isChecked()) {
            final View view = this.editText;
            view.requestFocus();
            // Posted to the view's queue, so it runs after the focus request instead of inside
            // this call.
            view.post(new ShowSoftInputRunnable(view));
            if (!TextUtils.isEmpty(this.editText.getText())) {
                // Places the cursor at the end; for text "12" the selection goes to index 2.
                this.editText.setSelection(this.editText.getText().length());
            }
        }
    }

    @Override
    public void toggle() {
        this.primaryView.toggle();
    }

    public void setText(final CharSequence charSequence) {
        this.primaryView.setText(TextFormats.formatNumber(this.getResources(), charSequence, "%02d"));
        if (!TextUtils.isEmpty(this.editText.getText())) {
            // Without detaching, clearing would fire the watcher and overwrite the chip text just
            // set with the empty-field value.
            this.editText.removeTextChangedListener(this.textWatcher);
            this.editText.setText(null);
            this.editText.addTextChangedListener(this.textWatcher);
        }
    }

    @Override
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.primaryView.setOnClickListener(onClickListener);
    }

    @Override
    public void setTag(final int key, final Object tag) {
        // The tag is stored on the chip, so getTag(key) on this frame won't return it.
        this.primaryView.setTag(key, tag);
    }

    public void setHelperText(final CharSequence text) {
        this.helperTextView.setText(text);
    }

    public void setCursorVisible(final boolean cursorVisible) {
        this.editText.setCursorVisible(cursorVisible);
    }

    public final void addInputFilter(final InputFilter inputFilter) {
        final InputFilter[] filters = this.editText.getFilters();
        // Existing filters keep their order and the new one is appended; with 2 filters the copy
        // has length 3 and the new one sits at index 2.
        final InputFilter[] copy = Arrays.copyOf(filters, filters.length + 1);
        copy[filters.length] = inputFilter;
        this.editText.setFilters(copy);
    }

    public void setChipDelegate(final ChipDelegate delegate) {
        ViewHelper.setAccessibilityDelegate(this.primaryView, delegate);
    }

    @Override
    protected void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Refreshes the keyboard locale hints when the configuration changes.
        if (Build.VERSION.SDK_INT >= 24) {
            final LocaleList locales = this.getContext().getResources().getConfiguration().getLocales();
            this.editText.setImeHintLocales(locales);
        }
    }

    // Mirrors the typed text into the chip, showing "00" while the field is empty.
    final class EditTextWatcher extends TextWatcherAdapter {
        private ChipInputView owner;

        private EditTextWatcher() {
            this.owner = ChipInputView.this;
        }

        @Override
        public final void afterTextChanged(final Editable editable) {
            // Covers both null and zero-length text.
            if (TextUtils.isEmpty(editable)) {
                this.owner.primaryView.setText(TextFormats.formatNumber(this.owner.getResources(), "00", "%02d"));
            }
            else {
                this.owner.primaryView.setText(TextFormats.formatNumber(this.owner.getResources(), editable, "%02d"));
            }
        }
    }
}
