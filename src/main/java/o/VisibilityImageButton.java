/*
 * ImageButton that records its given visibility in the public visibility field, so callers can
 * change what is shown without overwriting that record.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class VisibilityImageButton extends ImageButton {
    public int visibility;

    public VisibilityImageButton(Context context) {
        this(context, null);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the visibility after the super constructor has applied any inflated attributes.
        visibility = getVisibility();
    }

    /**
     * With shouldStore false only the view changes and the field keeps its earlier value; for
     * example, a temporary GONE can later be undone by reapplying the stored visibility.
     */
    public final void setVisibility(int visibility, boolean shouldStore) {
        super.setVisibility(visibility);
        if (shouldStore) {
            this.visibility = visibility;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The one-argument form always records the value, overwriting what was stored.
        super.setVisibility(visibility);
        this.visibility = visibility;
    }
}
