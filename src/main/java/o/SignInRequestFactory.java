/*
 * Builds a new SignInRequest on every get() call from three injected providers, casting their
 * results to options, policy and header map.
 */
package o;

public final class SignInRequestFactory implements InstanceProvider {

  @Override
  public final Object get() {
    // Providers are queried in the order options, policy, headers, and a result of the wrong type
    // fails with ClassCastException at the casts.
    Object options = this.optionsProvider.get();
    Object policy = this.policyProvider.get();
    HeaderMap headerMapSpi = (HeaderMap) this.headerMapProvider.get();

    return new SignInRequest((GoogleIdTokenRequestOptions) options, (SignInPolicy) policy, headerMapSpi);
  }

  private final InstanceProvider optionsProvider;
  private final InstanceProvider policyProvider;
  private final InstanceProvider headerMapProvider;

  public SignInRequestFactory(InstanceProvider options,
      InstanceProvider policy, InstanceProvider headerProvider) {
    this.optionsProvider = options;
    this.policyProvider = policy;
    this.headerMapProvider = headerProvider;
  }
}
