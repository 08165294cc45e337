package o;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Tracks a set of objects by identity and reports when the first one becomes in use
 * and when the last one stops being in use.
 */
public abstract class InUseTracker<T> {
   /**
    * Identity-based, so equal but distinct objects are counted separately.
    */
   final Set<T> inUseObjects = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());

   public final void updateInUse(T object, boolean inUse) {
      int previousSize = this.inUseObjects.size();
      if (inUse) {
         this.inUseObjects.add(object);
         if (previousSize == 0) {
            this.handleInUse();
         }
      } else if (this.inUseObjects.remove(object) && previousSize == 1) {
         this.handleNotInUse();
      }
   }

   protected abstract void handleInUse();

   protected abstract void handleNotInUse();
}
