/*
 * Wraps a one-argument callback as a no-argument one that passes getMajorVersion.PRIMARY to it.
 */
package o

import o.AndroidUtilsLight
import o.forString
import o.forStringMap

internal class UntrackViewPrimaryAction(
    private val string: forString<in getMajorVersion, validate>
) : AndroidUtilsLight(0), forStringMap<validate> {

    override fun L_(): validate {
        invokePrimary()
        // The callback's own result is discarded, and this constant is always returned.
        return validate.createSpecializedTypeReference
    }

    private fun invokePrimary() {
        getMajorVersion.PRIMARY.let { string.invoke(it) }
    }
}
