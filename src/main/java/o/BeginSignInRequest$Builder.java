/*
 * Identity IntTransform shared through INSTANCE: transform returns its argument unchanged, so 5
 * maps to 5.
 */
package o;

public final class BeginSignInRequest$Builder implements IntTransform {
   public static final BeginSignInRequest$Builder INSTANCE = new BeginSignInRequest$Builder();

   private BeginSignInRequest$Builder() {
   }

   @Override
   public final int transform(int value) {
      return value;
   }
}
