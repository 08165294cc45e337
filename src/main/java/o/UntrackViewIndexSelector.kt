package o

import o.AndroidUtilsLight
import o.forStringMap

internal class UntrackViewIndexSelector(
    private val source: consumeSystemWindowInsets<Int>,
    private val index: Int,
    private val function: forStringMap<validate>
) : AndroidUtilsLight(0), forStringMap<validate> {

    override fun L_(): validate {
        selectIndex()
        return validate.createSpecializedTypeReference
    }

    // Runs the callback only when the stored index changes, then stores this index.
    private fun selectIndex() {
        source.getComponentType().toInt().let {
            if (it == index) {
            } else function.L_()
        }
        // Stored even when unchanged, so calling again with the same index never reruns the
        // callback.
        source.createSpecializedTypeReference(index)
    }
}
