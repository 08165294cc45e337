/*
 * Builds a new SmsRetrieverApi from ten injected providers on every get call. Options and identity
 * providers are resolved eagerly, while the two account sources are handed over as lazy values.
 * The other six providers are still queried in a fixed order, but their results are dropped.
 */
package o;

public final class SmsRetrieverClient implements ObjectProvider {
    private final ObjectProvider optionsSource;
    private final ObjectProvider accountSource;
    private final ObjectProvider providersSource;
    private final ObjectProvider scopes;
    private final ObjectProvider callbacks;
    private final ObjectProvider listeners;
    private final ObjectProvider timeouts;
    private final ObjectProvider secondAccountSource;
    private final ObjectProvider extras;
    private final ObjectProvider logger;

    @Override
    public final Object get() {
        Object options = this.optionsSource.get();
        ObjectProvider accountSourceRef = this.accountSource;
        // A source that is already a LazyObject is reused directly; any other source is wrapped in
        // ProviderLazy, so its get runs later rather than now.
        LazyObject account = accountSourceRef instanceof LazyObject ? (LazyObject)accountSourceRef : new ProviderLazy(accountSourceRef);
        Object providers = this.providersSource.get();
        // The return values are ignored, but the calls still happen between the providers step and
        // the second-account step, so any work they do runs on every get.
        this.scopes.get();
        this.callbacks.get();
        this.listeners.get();
        this.timeouts.get();
        ObjectProvider secondSource = this.secondAccountSource;
        LazyObject secondAccount = secondSource instanceof LazyObject ? (LazyObject)secondSource : new ProviderLazy(secondSource);
        this.extras.get();
        this.logger.get();
        return new SmsRetrieverApi((ApiOptions)options, account, (IdentityProviders)providers, secondAccount);
    }
    public SmsRetrieverClient(ObjectProvider optionsSource, ObjectProvider accountSource, ObjectProvider providersSource, ObjectProvider scopes, ObjectProvider callbacks, ObjectProvider listeners, ObjectProvider timeouts, ObjectProvider secondAccountSource, ObjectProvider extras, ObjectProvider logger) {
        this.optionsSource = optionsSource;
        this.accountSource = accountSource;
        this.providersSource = providersSource;
        this.scopes = scopes;
        this.callbacks = callbacks;
        this.listeners = listeners;
        this.timeouts = timeouts;
        this.secondAccountSource = secondAccountSource;
        this.extras = extras;
        this.logger = logger;
    }
}
