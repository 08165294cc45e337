/*
 * Each accept call releases the held adapter through Adapter.release and updates the static slot;
 * the accepted value is not read.
 */
package o;

public final class ObjectConsumer implements Consumer {

   private static int slot = 1;
   private static int seed = 0;
   private Adapter adapter;


   public ObjectConsumer(Adapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void accept(Object value) {
      // seed stays 0 in this class, so slot is first set to 77 here and then to 75 by the second
      // computation.
      int next = seed + 77;
      slot = next % 128;
      int parity = next % 2;

      Adapter.release(this.adapter);
      int current = seed;
      // Evaluates to current + 75.
      int mixed = ((current ^ 75 | current & 75) << 1) - ~-(~current & 75 | current & ~75) - 1;
      slot = mixed % 128;
      if((mixed % 2 == 0 ? 68 : 5) != 5) {
         int zero = 14 / 0;
      }
   }
}
