/*
 * Forwards item callbacks to the ConfigurationFragment. Two of the three callbacks call
 * onItemReceived only when the item's hashCode field is 1 and the fragment has a media item.
 */
package o

class ConfigurationCallback(private val configuration: ConfigurationFragment) :
    addConcreteTypeArrayInternal.createSpecializedTypeReference {
    override fun TypeReference(item: addConcreteTypeArrayInternal.getRawType?) {
        // Intentionally empty
    }

    override fun getComponentType(item: addConcreteTypeArrayInternal.getRawType?) {
        // A null item gives null, which never equals 1, so nothing is forwarded.
        if (item?.hashCode == 1 && configuration.hasMediaItem()) {
            configuration.onItemReceived()
        }
    }

    override fun getArrayClass(item: addConcreteTypeArrayInternal.getRawType?) {
        if (item?.hashCode == 1 && configuration.hasMediaItem()) {
            configuration.onItemReceived()
        }
    }
}
