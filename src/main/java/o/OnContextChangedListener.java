/*
 * Passes each change to MediationBannerAdConfiguration.addOnConfigurationChangedListener with the
 * stored target, and sets the static lastIndex from counter before and after that call.
 */
package o;

public final class OnContextChangedListener implements ContextListener {
    public OnContextChangedListener(ContextTarget target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object bundle) {
        // The bit expression equals counter + 91. With counter at 1, n is 92, so lastIndex becomes
        // 92 and the even branch runs.
        int n = ((counter | 91) & ~(counter & 91)) + ((counter & 91) << 1);
        lastIndex = n % 128;
        if (n % 2 != 0) {
            MediationBannerAdConfiguration.addOnConfigurationChangedListener(target, bundle);
            try {
                // always throws ArithmeticException
                int a = 90 / 0;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            MediationBannerAdConfiguration.addOnConfigurationChangedListener(target, bundle);
        }
        int b = counter;
        // This equals b + 65, so a counter of 1 stores 66 in lastIndex.
        int i = ((b & 65) << 1) + (b ^ 65);
        int i2 = i % 128;
        lastIndex = i2;
        int i3 = i % 2;
    }

    private ContextTarget target;

    private static int counter = 1;

    private static int lastIndex = 0;
}
