/*
 * Adapts a BarDelegate onto a BarPresenter and a Window.Callback: title, options, showing, hiding
 * and collapsing go straight to the presenter, while menu opens and closes are reported to the
 * window callback. Menu rebuilding is deferred: invalidateMenu posts pendingHide onto the
 * presenter's view, and removePendingCallbacks can cancel it before it runs. The presenter's menu
 * callbacks are installed lazily on the first shortcut key. presenter and windowCallback are
 * package-visible and are dereferenced without null checks, so both must be set before any of
 * these methods is called.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.ArrayList;

final class MenuWindowDelegate extends BarDelegate
{
    BarPresenter presenter;
    /**
     * Set once the two menu callbacks have been handed to the presenter, so onKeyShortcut installs
     * them only on its first call.
     */
    private boolean menuInitialized;
    Window.Callback windowCallback;
    /**
     * Last visibility passed to setMenuVisible; a call with the same value changes nothing.
     */
    private boolean hasMenuState;
    private ArrayList<StateListener> listeners = new ArrayList<StateListener>();
    // Rebuilds the menu through the window's callback: it is created and prepared again, and
    // cleared when the callback declines either step.
    private final Runnable pendingHide = new Runnable() {
        @Override
        public final void run() {
            final Menu menu = MenuWindowDelegate.this.presenter.getMenu();
            if (menu != null) {
                // Clearing before re-creation keeps items from the previous build from surviving
                // into the new one.
                menu.clear();
                if (!MenuWindowDelegate.this.windowCallback.onCreatePanelMenu(0, menu)
                        || !MenuWindowDelegate.this.windowCallback.onPreparePanel(0, null, menu)) {
                    menu.clear();
                }
            }
        }
    };
    
    @Override
    public final Context getContext() {
        return this.presenter.getContext();
    }
    
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
    
    @Override
    public final void setTitle(final CharSequence charSequence) {
        this.presenter.setTitle(charSequence);
    }
    
    @Override
    public final int getOptions() {
        return this.presenter.getOptions();
    }
    
    @Override
    public final boolean openMenu() {
        return this.presenter.showMenu();
    }
    
    @Override
    public final boolean closeMenu() {
        return this.presenter.hideMenu();
    }
    
    @Override
    public final boolean invalidateMenu() {
        // Removing any earlier copy first means a burst of invalidations leaves only one rebuild
        // pending on the view's queue.
        this.presenter.getView().removeCallbacks(this.pendingHide);
        ViewUtils.post(this.presenter.getView(), this.pendingHide);
        return true;
    }
    
    @Override
    public final boolean collapseView() {
        // Returns true only when an expanded view was actually collapsed, letting the caller treat
        // the request as handled.
        if (this.presenter.hasExpandedView()) {
            this.presenter.collapseView();
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onMenuKeyEvent(final KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the menu opens on key release, yet the event is
        // reported as consumed for both down and up.
        if (keyEvent.getAction() == 1) {
            this.presenter.showMenu();
        }
        return true;
    }
    
    @Override
    public final boolean onKeyShortcut(final int n, final KeyEvent keyEvent) {
        if (!this.menuInitialized) {
            this.presenter.setMenuCallbacks(new OpenCloseCallback(), new PanelStateCallback());
            this.menuInitialized = true;
        }
        final Menu rawType = this.presenter.getMenu();
        if (rawType != null) {
            int deviceId;
            // A null event falls back to device id -1, KeyCharacterMap.VIRTUAL_KEYBOARD.
            if (keyEvent != null) {
                deviceId = keyEvent.getDeviceId();
            }
            else {
                deviceId = -1;
            }
            // Keyboard type 1 is KeyCharacterMap.NUMERIC, so qwerty mode is on for every other
            // keyboard type and shortcuts match the alphabetic shortcut keys.
            rawType.setQwertyMode(KeyCharacterMap.load(deviceId).getKeyboardType() != 1);
            return rawType.performShortcut(n, keyEvent, 0);
        }
        return false;
    }
    
    @Override
    final void removePendingCallbacks() {
        // Cancels a rebuild posted by invalidateMenu that has not run yet.
        this.presenter.getView().removeCallbacks(this.pendingHide);
    }
    
    @Override
    public final void setMenuVisible(final boolean hasMenuState) {
        if (hasMenuState != this.hasMenuState) {
            this.hasMenuState = hasMenuState;
            // The listeners are only looked up here; none of them is called.
            for (int size = this.listeners.size(), i = 0; i < size; ++i) {
                this.listeners.get(i);
            }
        }
    }
    
    @Override
    public final void setAnimationEnabled(final boolean b) {
    }
    
    @Override
    public final void onVisibilityChanged(final boolean b) {
    }
    
    /**
     * Leaves item selection unhandled by returning false, and turns mode changes into close or
     * open reports to the window.
     */
    final class PanelStateCallback implements OptionsMenu.Callback
    {
        @Override
        public final boolean onItemSelected(final OptionsMenu optionsMenu, final MenuItem menuItem) {
            return false;
        }
        
        @Override
        public final void onModeChange(final OptionsMenu optionsMenu) {
            // A showing menu means the change is a close; otherwise it is reported as an open only
            // when onPreparePanel accepts the menu.
            if (MenuWindowDelegate.this.presenter.isMenuShowing()) {
                MenuWindowDelegate.this.windowCallback.onPanelClosed(108, optionsMenu);
            }
            else if (MenuWindowDelegate.this.windowCallback.onPreparePanel(0, null, optionsMenu)) {
                MenuWindowDelegate.this.windowCallback.onMenuOpened(108, optionsMenu);
            }
        }
    }
    
    final class OpenCloseCallback implements MenuPanel.Callback
    {
        /**
         * Set while onClose runs, so a nested call caused by dismissPopups or onPanelClosed
         * returns at once instead of reporting the close again.
         */
        private boolean reentrant;
        
        @Override
        public final boolean onOpen(final OptionsMenu optionsMenu) {
            MenuWindowDelegate.this.windowCallback.onMenuOpened(108, optionsMenu);
            return true;
        }
        
        @Override
        public final void onClose(final OptionsMenu optionsMenu, final boolean b) {
            if (this.reentrant) {
                return;
            }
            this.reentrant = true;
            MenuWindowDelegate.this.presenter.dismissPopups();
            MenuWindowDelegate.this.windowCallback.onPanelClosed(108, optionsMenu);
            this.reentrant = false;
        }
    }
}
