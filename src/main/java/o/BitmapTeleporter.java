/*
 * Gives an object a long identifier; the nested Holder interface exposes such an object.
 */
package o;

public interface BitmapTeleporter {
   long getId();

   public interface Holder {
      BitmapTeleporter getTeleporter();
   }
}
