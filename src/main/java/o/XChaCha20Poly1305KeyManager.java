/*
 * Manages XChaCha20-Poly1305 keys. The constructor's factory turns a parsed key's bytes into an
 * XChaCha20Poly1305Cipher, parseKey and validateKey read and check serialized keys, and
 * keyFormatFactory makes new version-0 keys from 32 random bytes. Every method also advances the
 * shared static counters stateA and stateB, and % 128 keeps each in 0-127. getKeyType builds its
 * string by running unscramble on a char array.
 */
package o;

import android.telephony.cdma.CdmaCellLocation;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public final class XChaCha20Poly1305KeyManager extends KeyManager {
   // Counters driving the opaque branches below.
   private static int stateB = 0;
   /**
    * stateA starts at 1, so a first getKeyType call sets stateB to 90 and then stateA to 23.
    */
   private static int stateA = 1;
   // Key parts used by unscramble.
   private static char keyPartD = '\u33d2';
   /**
    * keyPartA and keyPartB are mixed into the update of pair[1]; keyPartC and keyPartD are mixed
    * into the update of pair[0].
    */
   private static char keyPartA = '\u085f';
   private static char keyPartB = '\u320b';
   private static char keyPartC = '\uc3a0';

   /**
    * Binds the manager to XChaCha20Poly1305Key and supplies a factory that copies the key bytes
    * with toByteArray before building the cipher.
    */
   XChaCha20Poly1305KeyManager() {
      super(XChaCha20Poly1305Key.class, new KeyManager.PrimitiveFactory(AeadPrimitive.class) {
         @Override
         public final Object getPrimitive(Object keyObject) throws GeneralSecurityException {
            XChaCha20Poly1305Key key = (XChaCha20Poly1305Key) keyObject;
            return new XChaCha20Poly1305Cipher(key.keyValue_.toByteArray());
         }
      });
   }

   @Override
   public final String getKeyType() {
      // From stateA 1, counter is 90 and stateB becomes 90. Then counter is 151 and stateA becomes
      // 23, and since 151 is odd, the 49 branch returns keyType.
      int counter = stateA + 89;
      stateB = counter % 128;
      int parity = counter % 2;
      char[] scrambled = new char[]{};
      double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      // The sign of convertQuartSecToDecDegrees(0) is added to 59; a zero input converts to 0.0,
      // so length is 59.
      int length = (degrees > 0.0D ? 1 : (degrees == 0.0D ? 0 : -1)) + 59;
      Object[] result = new Object[1];
      unscramble(scrambled, length, result);
      // intern makes repeated calls share one canonical String instance.
      String keyType = ((String) result[0]).intern();
      counter = stateB + 61;
      stateA = counter % 128;
      if ((counter % 2 == 0 ? 99 : 49) != 99) {
         return keyType;
      }

      int nullLength = ((Object[]) null).length;
      return keyType;
   }

   @Override
   public final KeyData.KeyMaterialType keyMaterialType() {
      // Any returned value is SYMMETRIC. From stateA 23, counter is 100, stateB becomes 100, then
      // counter is 203, stateA becomes 75, and the odd sum returns.
      int counter = stateA + 77;
      stateB = counter % 128;
      int parity = counter % 2;
      KeyData.KeyMaterialType materialType = KeyData.KeyMaterialType.SYMMETRIC;
      counter = stateB + 103;
      stateA = counter % 128;
      if ((counter % 2 == 0 ? 30 : 80) != 30) {
         return materialType;
      }

      int nullLength = ((Object[]) null).length;
      return materialType;
   }

   @Override
   public final ProtoMessage parseKey(SerializedKeyData serialized) throws InvalidProtocolBufferException {
      int counter;
      try {
         counter = stateB + 105;
         stateA = counter % 128;
      } catch (Exception e) {
         throw e;
      }

      int parity = counter % 2;
      // An InvalidProtocolBufferException from parsing leaves parseKey before the second counter
      // update.
      XChaCha20Poly1305Key key = parseKeyProto(serialized);
      counter = stateB + 65;
      stateA = counter % 128;
      if ((counter % 2 == 0 ? 45 : 70) != 45) {
         return key;
      } else {
         try {
            int quotient = 62 / 0;
            return key;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   @Override
   public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
      int counter;
      try {
         counter = stateB + 13;
         stateA = counter % 128;
         int parity = counter % 2;
      } catch (Exception e) {
         throw e;
      }

      // A GeneralSecurityException from validateKeyProto leaves validateKey before the second
      // counter update.
      validateKeyProto((XChaCha20Poly1305Key) message);
      counter = stateA + 13;
      stateB = counter % 128;
      if ((counter % 2 != 0 ? 51 : 50) != 51) {
         return;
      }

      try {
         int quotient = 83 / 0;
         return;
      } catch (Throwable e) {
         throw e;
      }
   }

   private static void validateKeyProto(XChaCha20Poly1305Key key) throws GeneralSecurityException {
      int counter = stateA + 93;
      stateB = counter % 128;
      // The parity of stateA + 93 picks the rule. An even sum checks version 0 with a 32-byte key,
      // and an odd sum checks version 1 with 98 bytes. For example, stateA 75 gives 168, which is
      // even, so the 32-byte rule applies.
      if ((counter % 2 != 0 ? 0 : 1) != 0) {
         Validators.validateVersion(key.version_, 0);
         if (key.keyValue_.size() == 32) {
            counter = stateB + 57;
            stateA = counter % 128;
            int parity = counter % 2;
            return;
         }
      } else {
         Validators.validateVersion(key.version_, 1);
         if (key.keyValue_.size() == 98) {
            counter = stateB + 57;
            stateA = counter % 128;
            int parity = counter % 2;
            return;
         }
      }

      // Reached when the chosen branch's key-length check fails.
      try {
         throw new GeneralSecurityException("invalid XChaCha20Poly1305Key: incorrect key length");
      } catch (Exception e) {
         throw e;
      }
   }

   private static XChaCha20Poly1305Key parseKeyProto(SerializedKeyData serialized)
         throws InvalidProtocolBufferException {
      int counter = stateA + 25;
      stateB = counter % 128;
      int parity = counter % 2;
      // Parsing uses an empty extension registry, so no proto extensions are recognized.
      XChaCha20Poly1305Key key = XChaCha20Poly1305Key.parseFrom(serialized, ExtensionRegistry.getEmptyRegistry());
      counter = stateB + 107;
      stateA = counter % 128;
      int nextParity = counter % 2;
      return key;
   }

   @Override
   public final KeyManager.KeyFactory<KeyFormatProto, XChaCha20Poly1305Key> keyFormatFactory() {
      KeyManager.KeyFactory factory = new KeyManager.KeyFactory(KeyFormatProto.class) {
         @Override
         public final Object createKey(ProtoMessage format) throws GeneralSecurityException {
            // Each new key is version 0 with 32 fresh bytes from ByteUtil.randomBytes. The format
            // argument is not read, and validateKeyFormat accepts any format.
            return (XChaCha20Poly1305Key) XChaCha20Poly1305Key.newBuilder().setVersion(0)
                  .setKeyValue(SerializedKeyData.copyFrom(ByteUtil.randomBytes(32))).build();
         }

         @Override
         public final ProtoMessage parseKeyFormat(SerializedKeyData serialized) throws InvalidProtocolBufferException {
            return KeyFormatProto.parseFrom(serialized, ExtensionRegistry.getEmptyRegistry());
         }

         @Override
         public final void validateKeyFormat(ProtoMessage format) throws GeneralSecurityException {
         }
      };
      int counter = stateA + 109;
      stateB = counter % 128;
      if ((counter % 2 != 0 ? 0 : 1) != 0) {
         return factory;
      } else {
         int nullLength = ((Object[]) null).length;
         return factory;
      }
   }

   public static void register() throws GeneralSecurityException {
      // The new manager and the true flag go to Registry.registerKeyManager, and the counter step
      // runs only after registration returns.
      Registry.registerKeyManager(new XChaCha20Poly1305KeyManager(), true);
      int counter = stateA + 65;
      stateB = counter % 128;
      if ((counter % 2 != 0 ? 56 : 26) != 26) {
         int nullLength = ((Object[]) null).length;
      }

   }

   // Decodes pairs of chars with a 16-round block cipher and stores the first
   // length chars as a string in result[0].
   private static void unscramble(char[] scrambled, int length, Object[] result) {
      String text;
      // ScrambleState.index is shared static state, so holding the lock keeps concurrent calls
      // from interleaving their positions.
      synchronized (ScrambleState.lock) {
         char[] plain = new char[scrambled.length];
         ScrambleState.index = 0;
         char[] pair = new char[2];

         // Chars are consumed two at a time, so scrambled is expected to have even length; an
         // empty array skips the loop.
         while (ScrambleState.index < scrambled.length) {
            pair[0] = scrambled[ScrambleState.index];
            pair[1] = scrambled[ScrambleState.index + 1];

            // Each pair goes through 16 rounds. Each round reverses pair[1] first and then
            // pair[0], with sum starting at 58224 and falling by 40503 per round, so it is 17721
            // after the first. Char assignment wraps every result modulo 65536.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
               pair[1] -= pair[0] + sum ^ (pair[0] << 4) + keyPartA ^ (pair[0] >>> 5) + keyPartB;
               pair[0] -= pair[1] + sum ^ (pair[1] << 4) + keyPartC ^ (pair[1] >>> 5) + keyPartD;
               sum -= 40503;
            }

            plain[ScrambleState.index] = pair[0];
            plain[ScrambleState.index + 1] = pair[1];
            ScrambleState.index += 2;
         }

         // Only the first length chars of plain become the string.
         text = new String(plain, 0, length);
      }
      // text is a local, so result[0] is set after the lock is released.
      result[0] = text;
   }
}
