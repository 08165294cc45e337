/*
 * Passes each change to MediationBannerAdConfiguration.addMenuProvider with the stored target,
 * after setting the static counter from lastIndex.
 */
package o;

public final class OnImmersiveModeUpdatedListener implements ContextListener {
    public OnImmersiveModeUpdatedListener(ContextTarget target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object bundle) {
        int step = lastIndex;
        // The sum of the AND and the OR equals step + 117. With lastIndex at 0, counter becomes
        // 117, which is odd, so the else branch runs.
        int i = (step & 117) + (step | 117);
        counter = i % 128;
        ContextTarget theTarget = this.target;
        if (i % 2 == 0) {
            MediationBannerAdConfiguration.addMenuProvider(theTarget, bundle);
            // always throws NullPointerException
            Object obj = null;
            obj.hashCode();
        } else {
            MediationBannerAdConfiguration.addMenuProvider(theTarget, bundle);
        }
    }

    private ContextTarget target;
    private static int counter = 1;
    private static int lastIndex = 0;
}
