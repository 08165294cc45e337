/*
 * Provider whose get returns a new SingleCheck on every call; it wraps the delegate directly when
 * that is already a Lazy, otherwise through a ProviderAdapter.
 */
package o;

public final class ProviderWrapper implements Provider {
  private final Provider delegate;

  @Override
  public final Object get() {
    Provider provider = delegate;
    SingleCheck singleCheck =
        new SingleCheck(
            provider instanceof Lazy ? (Lazy) provider : new ProviderAdapter(provider));
    return singleCheck;
  }

  public ProviderWrapper(Provider provider) {
    this.delegate = provider;
  }
}
