/*
 * Keeps two Batch$Builder instances created once in the static initializer: a primary one built by
 * reflection from a class name that decode produces, and a FallbackBuilder. loadBuilder returns
 * null when the name cannot be produced or the class cannot be instantiated, so getPrimaryBuilder
 * may hand out null and callers must check for it. The static counter and index fields are updated
 * modulo 128 on each call. decode subtracts decodeKey from every character, so initKey has to run
 * before loadBuilder.
 */
package o;

import android.graphics.Color;
import android.view.ViewConfiguration;

final class BatchResult {
   private static int decodeKey;
   private static int counter = 1;
   private static final Batch$Builder primaryBuilder;
   private static final Batch$Builder fallbackBuilder;
   private static int index;

   static {
      initKey();
      primaryBuilder = loadBuilder();
      fallbackBuilder = new FallbackBuilder();

      try {
         // With counter at its starting value of 1, index becomes 66.
         int sum = counter + 65;
         index = sum % 128;
         int parity = sum % 2;
      } catch (Exception e) {
         throw e;
      }
   }

   static void initKey() {
      decodeKey = 119;
   }

   // Creates the primary builder by reflection; null when it cannot be created.
   private static Batch$Builder loadBuilder() {
      int sum = index + 95;
      counter = sum % 128;
      int parity = sum % 2;
      Batch$Builder builder;
      try {
         // Color.blue(0) returns 0, so rotation is 48; offset is 217 for any thread priority from
         // -20 to 19, because adding 20 and shifting right by 6 gives 0; length is 57 when the
         // global action key timeout is positive.
         int rotation = 48 - Color.blue(0);
         int offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 217;
         long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
         int length = 58 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
         char[] encoded = {};
         Object[] result = new Object[1];
         decode(false, rotation, offset, length, encoded, result);
         // The decoded name is interned and loaded, and the class needs an accessible no-argument
         // constructor; any exception from decoding, lookup or construction makes the method
         // return null.
         builder = (Batch$Builder)Class.forName(((String)result[0]).intern()).getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         return null;
      }

      int next = index + 39;
      counter = next % 128;
      int nextParity = next % 2;
      return builder;
   }

   /**
    * Hands out the FallbackBuilder from the static initializer after storing (index + 49) % 128 in
    * counter, e.g. index 100 gives 21.
    */
   static Batch$Builder getFallbackBuilder() {
      int sum = index + 49;
      counter = sum % 128;
      Batch$Builder builder;
      if ((sum % 2 == 0 ? 72 : 51) != 72) {
         builder = fallbackBuilder;
      } else {
         builder = fallbackBuilder;
         try {
            int length = ((Object[])null).length;
         } catch (Throwable e) {
            throw e;
         }
      }

      return builder;
   }

   /**
    * Returns primaryBuilder, which is null when loadBuilder failed; index becomes (counter + 87) %
    * 128 and counter then (index + 107) % 128, e.g. counter 1 gives index 88 and then counter 67.
    */
   static Batch$Builder getPrimaryBuilder() {
      try {
         int sum = counter + 87;
         index = sum % 128;
         int parity = sum % 2;
         Batch$Builder builder = primaryBuilder;
         int current;
         Exception error;
         try {
            current = index;
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         int next = current + 107;
         int nextIndex = next % 128;
         try {
            counter = nextIndex;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
               return builder;
            }
         } catch (Exception caught) {
            error = caught;
            throw error;
         }

         try {
            int length = ((Object[])null).length;
            return builder;
         } catch (Throwable caught) {
            throw caught;
         }
      } catch (Throwable thrown) {
         // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so callers
         // see the original exception rather than a wrapper.
         throw sneakyThrow(thrown);
      }
   }

   // Shifts each character, rotates the result and optionally reverses it; the text goes to result[0].
   private static void decode(boolean reverse, int rotation, int offset, int length, char[] encoded, Object[] result) {
      String decoded;
      // The lock serialises use of the shared DecoderState fields, which concurrent calls would
      // otherwise overwrite mid-loop.
      synchronized(DecoderState.lock) {
         char[] chars = new char[length];
         DecoderState.position = 0;

         while(DecoderState.position < length) {
            DecoderState.current = encoded[DecoderState.position];
            // Each output character is the input character plus offset minus decodeKey, kept to 16
            // bits, e.g. offset 10 and key 7 turn 'a' into 'd'.
            chars[DecoderState.position] = (char)(DecoderState.current + offset);
            chars[DecoderState.position] -= decodeKey;
            ++DecoderState.position;
         }

         // Moves the characters left by rotation places, e.g. length 5 and rotation 2 turn ABCDE
         // into CDEAB; rotation must not exceed length.
         if (rotation > 0) {
            DecoderState.rotation = rotation;
            char[] rotated = new char[length];
            System.arraycopy(chars, 0, rotated, 0, length);
            System.arraycopy(rotated, 0, chars, length - DecoderState.rotation, DecoderState.rotation);
            System.arraycopy(rotated, DecoderState.rotation, chars, 0, length - DecoderState.rotation);
         }

         if (reverse) {
            char[] reversed = new char[length];
            DecoderState.position = 0;

            while(DecoderState.position < length) {
               reversed[DecoderState.position] = chars[length - DecoderState.position - 1];
               ++DecoderState.position;
            }

            chars = reversed;
         }

         decoded = new String(chars);
      }

      result[0] = decoded;
   }

   /**
    * Rethrows the given throwable without a checked-exception declaration; it never returns, and
    * the return type only lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
