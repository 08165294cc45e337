/*
 * Provider that wraps the Context held by a ContextProvider's module in a new ContextHolder on
 * each get call; a null context throws NullPointerException.
 */
package o;

import android.content.Context;

public final class BeginSignInRequest$PasswordRequestOptions implements InstanceProvider {
   private final InstanceProvider contextSource;

   public BeginSignInRequest$PasswordRequestOptions(InstanceProvider contextSource) {
      this.contextSource = contextSource;
   }

   @Override
   public final Object get() {
      Context context = ((ContextProvider)this.contextSource).module.context;
      if (context == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return new ContextHolder(context);
      }
   }
}
