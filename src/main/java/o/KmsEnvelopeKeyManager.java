/*
 * Manages KeepForSdk keys whose primitive is built from a remote key reference and a data-key
 * template. It parses and version-checks serialized keys. For the primitive, it resolves a
 * setOptionsForAddingAccount through startResolutionForResult using the params' kekUri_. It pairs
 * that result with the dekTemplate_ in a makeGooglePlayServicesAvailable. New keys are built
 * directly from a SupportErrorDialogFragment format, whose check does nothing. The static hashCode
 * and toString counters are advanced on most calls, and their parity selects branches. Strings
 * come from a 16-round pairwise decoder keyed by four static chars.
 */
package o;

import android.view.ViewConfiguration;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeKeyManager extends getServiceWithTimeout {
   /**
    * These four chars are the round keys read by decodeChars; changing any of them changes every
    * decoded string.
    */
   private static char createSpecializedTypeReference = '\u8773';
   private static char getArrayClass = '\u2c43';
   private static char getRawType = '\u631d';
   private static char getType = '\uaad8';
   // Counters driving the branch selection; some branches fail on purpose.
   private static int hashCode;
   private static int toString = 1;

   @Override
   public final DataBufferResponse TypeReference(Api$ApiOptions$NotRequiredOptions serialized) throws InvalidProtocolBufferException {
      // Starting from toString = 1, step is 94 and hashCode becomes 94 with even parity.
      int step = toString + 93;
      hashCode = step % 128;
      int parity = step % 2;
      // Delegates to the private getComponentType(serialized), which parses with
      // Api$Client.createSpecializedTypeReference() as the second argument.
      KeepForSdk key = getComponentType(serialized);
      int current = toString;

      try {
         step = current + 107;
         int next = step % 128;
         hashCode = next;
      } catch (Exception e) {
         throw e;
      }

      boolean trap;
      if (step % 2 != 0) {
         trap = true;
      } else {
         trap = false;
      }

      if (trap) {
         ((String) null).hashCode();
      }

      return key;
   }

   @Override
   public final void TypeReference(DataBufferResponse message) throws GeneralSecurityException {
      int step = hashCode + 99;
      toString = step % 128;
      int parity = step % 2;

      // The cast requires a KeepForSdk message; any other type fails with ClassCastException
      // before validation.
      validateKey((KeepForSdk) message);
      step = toString + 15;
      hashCode = step % 128;
      if (step % 2 != 0) {
         ((String) null).hashCode();
      }

   }

   KmsEnvelopeKeyManager() {
      super(KeepForSdk.class, new getServiceWithTimeout.getComponentType(setOptionsForAddingAccount.class) {
         @Override
         public final Object getComponentType(Object keyObject) throws GeneralSecurityException {
            KeepForSdk key = (KeepForSdk) keyObject;
            // A missing params_ falls back to SupportErrorDialogFragment.getRawType(), so kekUri_
            // is always read from a non-null object.
            SupportErrorDialogFragment params = key.params_;
            if (params == null) {
               params = SupportErrorDialogFragment.getRawType();
            }

            String kekUri = params.kekUri_;
            // The kekUri_ is used twice: once to select the handler via
            // startResolutionForResult.getArrayClass and again as the argument to its
            // containsTypeVariable.
            setOptionsForAddingAccount remote = startResolutionForResult.getArrayClass(kekUri).containsTypeVariable(kekUri);
            SupportErrorDialogFragment dekParams = key.params_;
            if (dekParams == null) {
               dekParams = SupportErrorDialogFragment.getRawType();
            }

            setColorScheme dekTemplate = dekParams.dekTemplate_;
            // A null dekTemplate_ is replaced by setColorScheme.getType() before the wrapper is
            // built.
            if (dekTemplate == null) {
               dekTemplate = setColorScheme.getType();
            }

            return new makeGooglePlayServicesAvailable(dekTemplate, remote);
         }
      });
   }

   @Override
   public final SignInButton.containsTypeVariable createSpecializedTypeReference() {
      int step = toString + 49;
      hashCode = step % 128;
      boolean trap;
      if (step % 2 != 0) {
         trap = true;
      } else {
         trap = false;
      }

      SignInButton.containsTypeVariable materialType;
      if (trap) {
         // Both branches assign REMOTE, so the material type does not depend on the counters.
         materialType = SignInButton.containsTypeVariable.REMOTE;
         ((String) null).hashCode();
      } else {
         materialType = SignInButton.containsTypeVariable.REMOTE;
      }

      return materialType;
   }

   private static void validateKey(KeepForSdk key) throws GeneralSecurityException {
      int step = hashCode + 63;
      toString = step % 128;
      int parity = step % 2;
      // The parity decides whether version_ is checked against 0 or 1.
      if (step % 2 != 0) {
         ArgChecks.createSpecializedTypeReference(key.version_, 0);
      } else {
         int version = key.version_;
         int maxVersion = 1;
         ArgChecks.createSpecializedTypeReference(version, maxVersion);
      }

      step = hashCode + 89;
      toString = step % 128;
      parity = step % 2;
   }

   private static KeepForSdk getComponentType(Api$ApiOptions$NotRequiredOptions serialized) throws InvalidProtocolBufferException {
      int step = hashCode + 11;
      toString = step % 128;
      int parity = step % 2;
      KeepForSdk key = KeepForSdk.TypeReference(serialized, Api$Client.createSpecializedTypeReference());
      int current = toString;

      try {
         step = current + 3;
         int next = step % 128;
         hashCode = next;
      } catch (Exception e) {
         throw e;
      }

      boolean trap;
      if (step % 2 != 0) {
         trap = true;
      } else {
         trap = false;
      }

      if (trap) {
         ((String) null).hashCode();
      }

      return key;
   }

   @Override
   public final getServiceWithTimeout.containsTypeVariable<SupportErrorDialogFragment, KeepForSdk> containsTypeVariable() {
      // Keys are built from the getType() builder, filled with the whole format and then 0. The
      // empty getComponentType override accepts any format without checks.
      getServiceWithTimeout.containsTypeVariable factory = new getServiceWithTimeout.containsTypeVariable(SupportErrorDialogFragment.class) {
         @Override
         public final Object getArrayClass(DataBufferResponse message) throws GeneralSecurityException {
            SupportErrorDialogFragment format = (SupportErrorDialogFragment) message;
            return (KeepForSdk) KeepForSdk.getType().containsTypeVariable(format).containsTypeVariable(0).getComponentType();
         }

         @Override
         public final DataBufferResponse getArrayClass(Api$ApiOptions$NotRequiredOptions serialized) throws InvalidProtocolBufferException {
            return SupportErrorDialogFragment.createSpecializedTypeReference(serialized, Api$Client.createSpecializedTypeReference());
         }

         @Override
         public final void getComponentType(DataBufferResponse message) throws GeneralSecurityException {
         }
      };
      int step = hashCode + 75;
      toString = step % 128;
      int parity = step % 2;
      return factory;
   }

   public static void getComponentType() throws GeneralSecurityException {
      // Unlike the GCM-SIV manager, registration here is unconditional, with true passed through
      // to GoogleApiAvailability.containsTypeVariable.
      GoogleApiAvailability.containsTypeVariable(new KmsEnvelopeKeyManager(), true);
      int step = hashCode + 17;
      toString = step % 128;
      int parity = step % 2;
      if (parity == 0) {
         int trap = 70 / 0;
      }

   }

   // Decrypts the embedded character data two characters at a time with a TEA-style round function.
   private static void decodeChars(char[] data, int length, Object[] result) {
      String decoded;
      // The pair index lives in the shared static checkInitialized.containsTypeVariable, so the
      // lock keeps concurrent decodes from sharing a position.
      synchronized (checkInitialized.TypeReference) {
         char[] chars = new char[data.length];
         checkInitialized.containsTypeVariable = 0;
         char[] block = new char[2];
         while (checkInitialized.containsTypeVariable < data.length) {
            block[0] = data[checkInitialized.containsTypeVariable];
            // Input is consumed in pairs, so data must have an even length or the second read goes
            // out of bounds.
            block[1] = data[checkInitialized.containsTypeVariable + 1];
            int sum = 58224;

            for (int round = 0; round < 16; ++round) {
               // Each round subtracts a mix of the other half with the running sum and two of the
               // static keys. The (char) casts wrap every result to 16 bits.
               block[1] = (char) (block[1] - (block[0] + sum ^ (block[0] << 4) + getRawType ^ (block[0] >>> 5) + getType));
               block[0] = (char) (block[0] - (block[1] + sum ^ (block[1] << 4) + getArrayClass ^ (block[1] >>> 5) + createSpecializedTypeReference));
               // The sum starts at 58224 and drops by 40503 per round, across 16 rounds.
               sum -= 40503;
            }

            chars[checkInitialized.containsTypeVariable] = block[0];
            chars[checkInitialized.containsTypeVariable + 1] = block[1];
            checkInitialized.containsTypeVariable += 2;
         }
         // Only the first length decoded characters become the string, so length must not exceed
         // data.length.
         decoded = new String(chars, 0, length);
      }
      result[0] = decoded;
   }

   @Override
   public final String TypeReference() {
      int step = hashCode + 25;
      toString = step % 128;
      Object decoded;
      char[] data;
      if (step % 2 != 0) {
         data = new char[]{};
         // For a double-tap timeout below 65536, the shift yields 0 and length is 57.
         int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 57;
         Object[] result = new Object[1];
         decodeChars(data, length, result);
         decoded = result[0];
      } else {
         data = new char[]{};
         // For a double-tap timeout below 4096, the shift amount is 0 and length is 53.
         int length = 53 >>> (ViewConfiguration.getDoubleTapTimeout() >> 12);
         Object[] result = new Object[1];
         decodeChars(data, length, result);
         decoded = result[0];
      }

      String value = ((String) decoded).intern();
      step = toString + 59;
      hashCode = step % 128;
      int parity = step % 2;
      return value;
   }
}
