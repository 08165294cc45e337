/*
 * Registers and runs a key manager for uidHasPackageName keys, but only when the platform supplies
 * an "AES/GCM-SIV/NoPadding" cipher. Serialized keys are parsed, then checked for their version_
 * and key value. The primitive factory wraps the key value in a getApkVersion. The format factory
 * builds new keys from an isGooglePublicSignedPackage format's keySize_. Most methods also advance
 * the shared static counters counterA and counterB, whose parity picks between branches. The
 * string from TypeReference() is produced by XOR-decoding a slice of the static encoded table.
 */
package o;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class GcmSivKeyManager extends getServiceWithTimeout {
   /**
    * Mixed into every decoded character as index * xorKey before the result is narrowed to a char.
    */
   private static long xorKey = -61948181998597435L;
   // Counters driving the branch selection; some branches dereference null on purpose.
   private static int counterA;
   private static int counterB = 1;
   private static char[] encoded = new char[0];

   @Override
   public final DataBufferResponse TypeReference(Api$ApiOptions$NotRequiredOptions serialized) throws InvalidProtocolBufferException {
      // With the starting counterB of 1, step is 64 and counterA becomes 64. Each counter update
      // keeps both values in 0..127.
      int step = counterB + 63;
      counterA = step % 128;
      int parity = step % 2;
      // Parsing is delegated to the private getComponentType(serialized); the counters only choose
      // the branch taken after it.
      uidHasPackageName key = getComponentType(serialized);
      int current = counterA;

      try {
         // Continuing the example, 64 + 51 = 115, so counterB becomes 115 and the odd step leaves
         // trap false.
         step = current + 51;
         int next = step % 128;
         counterB = next;
      } catch (Exception e) {
         throw e;
      }

      boolean trap;
      if (step % 2 == 0) {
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
      int step = counterB + 95;
      counterA = step % 128;
      if (step % 2 != 0) {
         try {
            uidHasPackageName key = (uidHasPackageName) message;
            validateKey(key);
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         validateKey((uidHasPackageName) message);
      }

      step = counterA + 67;
      counterB = step % 128;
      if (step % 2 == 0) {
         boolean trap = true;
         if (trap) {
            int length = ((Object[]) null).length;
         }
      }

   }

   GcmSivKeyManager() {
      // The superclass receives the key class and a primitive factory keyed on
      // setOptionsForAddingAccount. That factory builds a getApkVersion from the key's
      // keyValue_.getArrayClass().
      super(uidHasPackageName.class, new getServiceWithTimeout.getComponentType(setOptionsForAddingAccount.class) {
         @Override
         public final Object getComponentType(Object keyObject) throws GeneralSecurityException {
            uidHasPackageName key = (uidHasPackageName) keyObject;
            return new getApkVersion(key.keyValue_.getArrayClass());
         }
      });
   }

   @Override
   public final SignInButton.containsTypeVariable createSpecializedTypeReference() {
      int step = counterA + 39;
      counterB = step % 128;
      int parity = step % 2;
      // SYMMETRIC is chosen before the parity branch, so it is the only value this method can
      // return.
      SignInButton.containsTypeVariable materialType = SignInButton.containsTypeVariable.SYMMETRIC;
      if (step % 2 == 0) {
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      }

      return materialType;
   }

   private static void validateKey(uidHasPackageName key) throws GeneralSecurityException {
      int step = counterA + 87;
      counterB = step % 128;
      int parity = step % 2;
      // Checks version_ against 0 and passes the key value's getComponentType() result to
      // ArgChecks. Failures surface as GeneralSecurityException.
      ArgChecks.createSpecializedTypeReference(key.version_, 0);
      ArgChecks.getComponentType(key.keyValue_.getComponentType());
      step = counterB + 111;
      counterA = step % 128;
      if (step % 2 != 0) {
         ((String) null).hashCode();
      }

   }

   private static uidHasPackageName getComponentType(Api$ApiOptions$NotRequiredOptions serialized) throws InvalidProtocolBufferException {
      int step = counterB + 47;
      counterA = step % 128;
      int parity = step % 2;
      uidHasPackageName key;
      if (step % 2 == 0) {
         try {
            // Both branches parse with the same call, passing
            // Api$Client.createSpecializedTypeReference() as the second argument.
            key = uidHasPackageName.createSpecializedTypeReference(serialized, Api$Client.createSpecializedTypeReference());
         } catch (Exception e) {
            throw e;
         }
      } else {
         key = uidHasPackageName.createSpecializedTypeReference(serialized, Api$Client.createSpecializedTypeReference());
         int length = ((Object[]) null).length;
      }

      return key;
   }

   @Override
   public final getServiceWithTimeout.containsTypeVariable<isGooglePublicSignedPackage, uidHasPackageName> containsTypeVariable() {
      // The format factory parses isGooglePublicSignedPackage formats and checks their keySize_
      // through ArgChecks. It builds keys from the getRawType() builder, using a value derived by
      // stopAutoManage.TypeReference from keySize_.
      getServiceWithTimeout.containsTypeVariable factory = new getServiceWithTimeout.containsTypeVariable(isGooglePublicSignedPackage.class) {
         @Override
         public final Object getArrayClass(DataBufferResponse message) throws GeneralSecurityException {
            isGooglePublicSignedPackage format = (isGooglePublicSignedPackage) message;
            return (uidHasPackageName) uidHasPackageName.getRawType().containsTypeVariable(Api$ApiOptions$NotRequiredOptions.getArrayClass(stopAutoManage.TypeReference(format.keySize_))).TypeReference(0).getComponentType();
         }

         @Override
         public final void getComponentType(DataBufferResponse message) throws GeneralSecurityException {
            ArgChecks.getComponentType(((isGooglePublicSignedPackage) message).keySize_);
         }

         @Override
         public final DataBufferResponse getArrayClass(Api$ApiOptions$NotRequiredOptions serialized) throws InvalidProtocolBufferException {
            return isGooglePublicSignedPackage.getComponentType(serialized, Api$Client.createSpecializedTypeReference());
         }
      };
      int step = counterB + 35;
      counterA = step % 128;
      int parity = step % 2;
      return factory;
   }

   // Checks whether the platform provides an AES-GCM-SIV cipher.
   private static boolean getComponentType() {
      // Only NoSuchAlgorithmException and NoSuchPaddingException map to false; any other exception
      // from Cipher.getInstance propagates.
      int step = counterA + 87;
      counterB = step % 128;
      int parity = step % 2;

      boolean available;
      try {
         Cipher.getInstance("AES/GCM-SIV/NoPadding");
         available = true;
      } catch (NoSuchAlgorithmException e) {
         available = false;
      } catch (NoSuchPaddingException e) {
         available = false;
      }

      return available;
   }

   public static void getArrayClass() throws GeneralSecurityException {
      int step = counterA + 17;
      counterB = step % 128;
      int parity = step % 2;

      // When the cipher is missing, nothing is registered and the method only advances the
      // counters.
      if (getComponentType()) {
         GcmSivKeyManager manager = new GcmSivKeyManager();

         try {
            // The true flag is passed through unchanged to
            // GoogleApiAvailability.containsTypeVariable together with the fresh manager.
            GoogleApiAvailability.containsTypeVariable(manager, true);
         } catch (Exception e) {
            throw e;
         }
      }

      step = counterB + 79;
      counterA = step % 128;
      parity = step % 2;
   }

   // XOR-decodes a slice of the embedded character table.
   private static void decodeString(char key, int offset, int length, Object[] result) {
      String decoded;
      // The loop index is the shared static GoogleServices.createSpecializedTypeReference, so the
      // lock stops concurrent calls from corrupting each other's position.
      synchronized (GoogleServices.containsTypeVariable) {
         char[] chars = new char[length];
         GoogleServices.createSpecializedTypeReference = 0;
         while (GoogleServices.createSpecializedTypeReference < length) {
            // For index i, the output is encoded[offset + i] XOR (i * xorKey) XOR key, narrowed to
            // a char. At i = 0 this reduces to encoded[offset] XOR key.
            chars[GoogleServices.createSpecializedTypeReference] = (char) (int) (encoded[GoogleServices.createSpecializedTypeReference + offset] ^ GoogleServices.createSpecializedTypeReference * xorKey ^ key);
            GoogleServices.createSpecializedTypeReference++;
         }
         decoded = new String(chars);
      }
      // The string is returned through result[0] instead of a return value.
      result[0] = decoded;
   }

   @Override
   public final String TypeReference() {
      int step = counterB + 47;
      counterA = step % 128;
      Object decoded;
      if (step % 2 != 0) {
         // Key, offset and length come from platform calls. The length depends only on the sign of
         // SystemClock.uptimeMillis(): for a positive uptime it is 2 / 1 = 2 here and 52 - 1 = 51
         // in the other branch.
         char key = (char) (64431 >> KeyEvent.getDeadChar(1, 0));
         int offset = -1 - (byte) KeyEvent.getModifierMetaStateMask();
         long uptime = SystemClock.uptimeMillis();
         int length = 2 / (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
         Object[] result = new Object[1];
         decodeString(key, offset, length, result);
         decoded = result[0];
      } else {
         char key = (char) (KeyEvent.getDeadChar(0, 0) + 64431);
         int offset = -1 - (byte) KeyEvent.getModifierMetaStateMask();
         long uptime = SystemClock.uptimeMillis();
         int length = 52 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
         Object[] result = new Object[1];
         decodeString(key, offset, length, result);
         decoded = result[0];
      }

      // Interning makes repeated calls return the same String instance for equal text.
      String value = ((String) decoded).intern();
      step = counterA + 37;
      counterB = step % 128;
      if (step % 2 == 0) {
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      }

      return value;
   }
}
