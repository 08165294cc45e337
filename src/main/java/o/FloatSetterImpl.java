/*
 * Each setValues call updates the static nextIndex from counter and then validates the held
 * ConfigHolder through ConfigSupport.ConfigHolder.validate. The x, y and z arguments are not read.
 */
package o;

public final class FloatSetterImpl implements FloatSetter {
   private static int nextIndex = 0;
   private static int counter = 1;
   private ConfigSupport.ConfigHolder target;


   public FloatSetterImpl(ConfigSupport.ConfigHolder target) {
      this.target = target;
   }

   @Override
   public final void setValues(float x, float y, float z) {
      // With counter at its initial 1, next is 76, so nextIndex becomes 76.
      int next = counter + 75;
      nextIndex = next % 128;
      byte branch;
      if(next % 2 != 0) {
         branch = 24;
      } else {
         branch = 95;
      }

      if(branch != 24) {
         ConfigSupport.ConfigHolder.validate(this.target);
      } else {
         ConfigSupport.ConfigHolder.validate(this.target);
         int zero = 44 / 0;
      }

   }
}
