/*
 * Passes check events from a toggle group to the ModeSelector's listener: mode 1 for view id
 * 2131362199 and mode 0 for any other id.
 */
package app;

public final class ModeToggleListener implements ToggleGroup.OnCheckedListener {
    private ModeSelector target;

    public ModeToggleListener(ModeSelector modeSelector) {
        this.target = modeSelector;
    }

    @Override
    public final void onChecked(int i, boolean z) {
        ModeSelector target = this.target;
        // Uncheck events are dropped, and so is any event while no listener is set.
        if (z && target.modeListener != null) {
            int mode = i == 2131362199 ? 1 : 0;
            target.modeListener.onModeSelected(mode);
        }
    }
}
