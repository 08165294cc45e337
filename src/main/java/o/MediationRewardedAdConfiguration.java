/*
 * Adapts a Function1 to ValueHandler: each handled value goes, with the stored function, to
 * MediationBannerAdConfiguration.invoke.
 */
package o;

public final class MediationRewardedAdConfiguration implements ValueHandler {
    private Function1 function;
    
    public MediationRewardedAdConfiguration(final Function1 function) {
        this.function = function;
    }
    
    @Override
    public final void handle(final Object value) {
        MediationBannerAdConfiguration.invoke(this.function, value);
    }
}
