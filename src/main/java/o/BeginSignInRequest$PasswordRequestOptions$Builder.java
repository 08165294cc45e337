/*
 * Provider that builds a new PendingRequest on every get call from five other providers. The
 * token-options, save-token and display-name providers are called right away and their results
 * cast to the types PendingRequest expects. The account and session providers are handed over as
 * LazyValue handles instead of being called here.
 */
package o;

public final class BeginSignInRequest$PasswordRequestOptions$Builder implements InstanceProvider {
   private final InstanceProvider googleIdTokenOptionsProvider;
   private final InstanceProvider accountProvider;
   private final InstanceProvider sessionProvider;
   private final InstanceProvider saveTokenProvider;
   private final InstanceProvider displayNameProvider;

   public BeginSignInRequest$PasswordRequestOptions$Builder(InstanceProvider googleIdTokenOptionsProvider, InstanceProvider accountProvider, InstanceProvider sessionProvider, InstanceProvider saveTokenProvider, InstanceProvider displayNameProvider) {
      this.googleIdTokenOptionsProvider = googleIdTokenOptionsProvider;
      this.accountProvider = accountProvider;
      this.sessionProvider = sessionProvider;
      this.saveTokenProvider = saveTokenProvider;
      this.displayNameProvider = displayNameProvider;
   }

   @Override
   public final Object get() {
      Object options = this.googleIdTokenOptionsProvider.get();
      InstanceProvider source = this.accountProvider;
      LazyValue account;
      // A provider that already is a LazyValue is passed as is; any other is wrapped in a new
      // CachedLazyValue, so each get call creates a fresh wrapper.
      if (source instanceof LazyValue) {
         account = (LazyValue)source;
      } else {
         account = new CachedLazyValue(source);
      }

      source = this.sessionProvider;
      LazyValue session;
      if (source instanceof LazyValue) {
         session = (LazyValue)source;
      } else {
         session = new CachedLazyValue(source);
      }

      return new PendingRequest((TokenOptions)options, account, session, (TokenStore)this.saveTokenProvider.get(), (NameResolver)this.displayNameProvider.get());
   }
}
