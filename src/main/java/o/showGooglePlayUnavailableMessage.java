/*
 * Lists the function members for a handleGooglePlayUnavailable owner according to its kind.
 * Function and SuspendFunction kinds each yield a single packageManager-built entry. Every other
 * kind yields the shared serializeToString.createSpecializedTypeReference list.
 */
package o;

import java.util.Collections;
import java.util.List;

public final class showGooglePlayUnavailableMessage extends FunctionListProvider {
   public showGooglePlayUnavailableMessage(ConfigStore store, handleGooglePlayUnavailable unavailable) {
      // The owner is passed to the superclass as an onDelegateCreated, and TypeReference() later
      // casts it back.
      super(store, (onDelegateCreated) unavailable);
      // Both arguments are handed to ArrayUtils.createSpecializedTypeReference with an empty label
      // after the super call.
      ArrayUtils.createSpecializedTypeReference(store, "");
      ArrayUtils.createSpecializedTypeReference(unavailable, "");
   }

   @Override
   public final List<FunctionMember> TypeReference() {
      DeferredLifecycleHelper kind = ((handleGooglePlayUnavailable) owner).kind;
      List functions;
      switch (kind) {
      case Function: {
         packageManager.createSpecializedTypeReference companion = packageManager.Companion;
         // The false flag marks the plain-function case; the SuspendFunction branch passes true.
         functions = Collections.singletonList(packageManager.createSpecializedTypeReference.createSpecializedTypeReference((handleGooglePlayUnavailable) owner, false));
         ArrayUtils.TypeReference(functions, "");
         break;
      }
      case SuspendFunction: {
         packageManager.createSpecializedTypeReference companion = packageManager.Companion;
         functions = Collections.singletonList(packageManager.createSpecializedTypeReference.createSpecializedTypeReference((handleGooglePlayUnavailable) owner, true));
         ArrayUtils.TypeReference(functions, "");
         break;
      }
      default:
         // Any kind outside the two function kinds returns this shared object, not a new list.
         functions = (List) serializeToString.createSpecializedTypeReference;
      }

      return functions;
   }
}
