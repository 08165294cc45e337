/*
 * Base view that calls notifyStateChanged after each visibility or elevation change, once the
 * superclass has applied the new value. Its three constructors pass straight through to BaseView,
 * and onAttachedToWindow only defers to the superclass.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

public abstract class TrackedView extends BaseView
{
    public TrackedView(final Context context) {
        super(context);
    }
    
    public TrackedView(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public TrackedView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        this.notifyStateChanged();
    }
    
    @Override
    public void setElevation(final float elevation) {
        super.setElevation(elevation);
        this.notifyStateChanged();
    }
}
