/*
 * Base for a menu item's action provider. Subclasses must build the action view and may override
 * the defaults for sub-menus, the default action and visibility. It holds two optional listeners,
 * one for visibility and one for sub UI visibility. dispatchSubUiVisibilityChanged forwards to the
 * sub UI listener when one is set, and reset clears both.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class MenuActionProvider
{
    private final Context context;
    private VisibilityListener visibilityListener;
    private SubUiVisibilityListener subUiVisibilityListener;
    
    public void onPrepareSubMenu(final SubMenu subMenu) {
    }
    
    public boolean overridesItemVisibility() {
        return false;
    }
    
    public boolean isVisible() {
        return true;
    }
    
    public void setVisibilityListener(final VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
    
    public boolean hasSubMenu() {
        return false;
    }
    
    public abstract View onCreateActionView();
    
    /**
     * The MenuItem overload ignores its item and falls back to the no-argument version, so a
     * subclass only has to implement that one.
     */
    public View onCreateActionView(final MenuItem menuItem) {
        return this.onCreateActionView();
    }
    
    public boolean onPerformDefaultAction() {
        return false;
    }
    
    /**
     * Does nothing when no sub UI listener is registered, so callers need not check for one first.
     */
    public void dispatchSubUiVisibilityChanged(final boolean b) {
        if (this.subUiVisibilityListener != null) {
            this.subUiVisibilityListener.onSubUiVisibilityChanged(b);
        }
    }
    
    public void setSubUiVisibilityListener(final SubUiVisibilityListener subUiVisibilityListener) {
        this.subUiVisibilityListener = subUiVisibilityListener;
    }
    
    public MenuActionProvider(final Context context) {
        this.context = context;
    }
    
    /**
     * Drops both listeners so the provider holds no references to them; the context is kept.
     */
    public void reset() {
        this.visibilityListener = null;
        this.subUiVisibilityListener = null;
    }
    
    public interface SubUiVisibilityListener
    {
        void onSubUiVisibilityChanged(final boolean visible);
    }
    
    public interface VisibilityListener
    {
        void onActionProviderVisibilityChanged();
    }
}
