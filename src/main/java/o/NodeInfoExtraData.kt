/*
 * Static helper that sets the list of extra-data keys an accessibility node advertises.
 */
package o

import android.view.accessibility.AccessibilityNodeInfo

object NodeInfoExtraData {
    @JvmStatic
    fun setAvailableExtraData(node: AccessibilityNodeInfo, availableExtraData: List<String>) {
        node.availableExtraData = availableExtraData
    }
}
