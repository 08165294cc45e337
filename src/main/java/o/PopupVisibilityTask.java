/*
 * Polls whether the popup is showing. When that differs from wasShowing, it records the new state,
 * cancels hideTimer and starts showTimer. In every case it stores the current reading in
 * lastShowing.
 */
package o;

public final class PopupVisibilityTask implements Runnable
{
    private PopupState state;
    
    @Override
    public final void run() {
        final boolean popupShowing = this.state.popup.isPopupShowing();
        if (this.state.wasShowing != popupShowing) {
            this.state.wasShowing = popupShowing;
            this.state.hideTimer.cancel();
            this.state.showTimer.start();
        }
        this.state.lastShowing = popupShowing;
    }
    
    public PopupVisibilityTask(final PopupState state) {
        this.state = state;
    }
}
