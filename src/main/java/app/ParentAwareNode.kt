/*
 * Records a node's latest coordinates and resolves its parent. A parent stored through
 * getArrayClass takes precedence over the one given at construction.
 */
package app

import o.AudioAttributesCompat
import o.MultiSelectListPreference
import o.PreferenceCategory
import o.SwitchPreferenceCompat
import o.deliverCancellation
import o.registerObserver
import o.remove

abstract class ParentAwareNode : MultiSelectListPreference, AudioAttributesCompat {
    /**
     * Stays null until getComponentType stores a value, so subclasses check it for null before
     * using it.
     */
    var coordinates: deliverCancellation? = null

    private val defaultParent: registerObserver.TypeReference

    // The parent read from the scope wins over the one given at construction.
    protected fun parent(): registerObserver.TypeReference {
        val reference = this.localParent
        return reference ?: defaultParent
    }

    private var localParent: registerObserver.TypeReference? = null

    constructor(reference: registerObserver.TypeReference) {
        defaultParent = reference
    }

    final override fun getArrayClass(compat: SwitchPreferenceCompat) {
        // If this stores null, parent() falls back to defaultParent. A result of any other type
        // fails the cast and throws.
        localParent = compat.createSpecializedTypeReference(
            remove.TypeReference() as PreferenceCategory
        ) as registerObserver.TypeReference?
    }

    /**
     * Marked final, so subclasses cannot override it and skip storing the coordinates.
     */
    final override fun getComponentType(coordinates: deliverCancellation) {
        this.coordinates = coordinates
    }
}
