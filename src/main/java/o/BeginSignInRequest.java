/*
 * Provider that assembles a new IdentityProviders from a Context and eight other providers each
 * time get is called. The Context comes from the module of contextSource, which must be a
 * ContextProvider. A null Context throws NullPointerException before any other provider is
 * touched. The builder, request-builder, token, scopes and display-name providers are called at
 * once, while the options, password and extra providers are passed on as LazyValue handles.
 */
package o;

import android.content.Context;

public final class BeginSignInRequest implements InstanceProvider {
   private final InstanceProvider contextSource;
   private final InstanceProvider builderProvider;
   private final InstanceProvider requestBuilderProvider;
   private final InstanceProvider optionsProvider;
   private final InstanceProvider tokenProvider;
   private final InstanceProvider scopesProvider;
   private final InstanceProvider passwordProvider;
   private final InstanceProvider extraProvider;
   private final InstanceProvider displayNameProvider;

   public BeginSignInRequest(InstanceProvider contextSource, InstanceProvider builderProvider, InstanceProvider requestBuilderProvider, InstanceProvider optionsProvider, InstanceProvider tokenProvider, InstanceProvider scopesProvider, InstanceProvider passwordProvider, InstanceProvider extraProvider, InstanceProvider displayNameProvider) {
      this.contextSource = contextSource;
      this.builderProvider = builderProvider;
      this.requestBuilderProvider = requestBuilderProvider;
      this.optionsProvider = optionsProvider;
      this.tokenProvider = tokenProvider;
      this.scopesProvider = scopesProvider;
      this.passwordProvider = passwordProvider;
      this.extraProvider = extraProvider;
      this.displayNameProvider = displayNameProvider;
   }

   @Override
   public final Object get() {
      Context context = ((ContextProvider)this.contextSource).module.context;
      if (context == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         Object builder = this.builderProvider.get();
         Object requestBuilder = this.requestBuilderProvider.get();
         InstanceProvider optionsSource = this.optionsProvider;
         LazyValue options;
         // Providers that are already LazyValue instances pass through unchanged; others get a new
         // CachedLazyValue wrapper on every get call.
         if (optionsSource instanceof LazyValue) {
            options = (LazyValue)optionsSource;
         } else {
            options = new CachedLazyValue(optionsSource);
         }

         Object token = this.tokenProvider.get();
         Object scopes = this.scopesProvider.get();
         InstanceProvider passwordSource = this.passwordProvider;
         LazyValue password;
         if (passwordSource instanceof LazyValue) {
            password = (LazyValue)passwordSource;
         } else {
            password = new CachedLazyValue(passwordSource);
         }

         InstanceProvider extraSource = this.extraProvider;
         LazyValue extra;
         if (extraSource instanceof LazyValue) {
            extra = (LazyValue)extraSource;
         } else {
            extra = new CachedLazyValue(extraSource);
         }

         Object displayName = this.displayNameProvider.get();
         // A provider result of the wrong type makes its cast throw ClassCastException here.
         return new IdentityProviders(context, (SaveAccountLinkingTokenRequest$Builder)builder, (GetPhoneNumberHintIntentRequest$Builder)requestBuilder, options, (TokenStore)token, (ScopeStore)scopes, password, extra, (NameResolver)displayName);
      }
   }
}
