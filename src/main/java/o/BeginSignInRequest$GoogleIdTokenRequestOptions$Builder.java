/*
 * Holds one package-visible AuthApiStatusCodes field; other classes create instances through the
 * byte constructor, because the no-argument one is private.
 */
package o;

public final class BeginSignInRequest$GoogleIdTokenRequestOptions$Builder {
   AuthApiStatusCodes statusCodes;

   private BeginSignInRequest$GoogleIdTokenRequestOptions$Builder() {
   }

   BeginSignInRequest$GoogleIdTokenRequestOptions$Builder(byte unused) {
      this();
   }
}
