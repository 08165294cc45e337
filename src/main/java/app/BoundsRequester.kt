/*
 * Asks the parent node to act on bounds for this node, passing either the caller's bounds or
 * bounds built from the attached coordinates' size.
 */
package app

import o.`TypeReference$SpecializedTypeReference`
import o.performPrimaryNavigationFragmentChanged
import o.performStop
import o.registerObserver

class BoundsRequester(reference: registerObserver.TypeReference) : ParentAwareNode(reference) {

    suspend fun request(bounds: performStop?) {
        val parent = parent()
        // Returns without calling the parent when no coordinates are attached or their t_() check
        // fails.
        val coordinates = this.coordinates?.takeIf { it.t_() } ?: return
        // The parent receives this lambda and runs it itself, so coordinates are read again at
        // that point, and the lambda can yield null if they are gone or fail the check by then.
        parent.getComponentType(coordinates) {
            // Without explicit bounds, the whole area of the attached node is used.
            bounds ?: this.coordinates?.takeIf { it.t_() }?.let {
                val size = `TypeReference$SpecializedTypeReference`.TypeReference.hashCode(it.C_())
                `TypeReference$SpecializedTypeReference`.TypeReference.createSpecializedTypeReference(
                    performPrimaryNavigationFragmentChanged.createSpecializedTypeReference(),
                    size
                )
            }
        }
    }
}
