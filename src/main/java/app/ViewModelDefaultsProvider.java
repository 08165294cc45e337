/*
 * Supplies a view-model factory, with empty creation extras unless an implementer overrides them.
 */
package app;

public interface ViewModelDefaultsProvider {
    default ViewModelCreationExtras getDefaultViewModelCreationExtras() {
        return ViewModelCreationExtras.Empty.INSTANCE;
    }

    ViewModelFactorySupport.Factory getDefaultViewModelProviderFactory();
}
