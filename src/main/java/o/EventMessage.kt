/*
 * Holds the parts of one event report as public nullable fields and renders them as one success
 * line through TextFormatter. The companion adds View extensions that keep a SavedStateOwner in a
 * view tag.
 */
package o

import android.view.View
import org.json.JSONObject

class EventMessage {

  @JvmField
  var msg: String? = null

  @JvmField
  var time: String? = null

  @JvmField
  var adid: String? = null

  @JvmField
  var event: String? = null

  @JvmField
  var cid: String? = null

  @JvmField
  var json: JSONObject? = null

  companion object {
    @JvmStatic
    fun View.setOwner(owner: SavedStateOwner?) {
      // Passing null clears the tag, so getOwner then skips this view and keeps looking in its
      // ancestors.
      setTag(com.calmezo.camera.utils.R.id.view_tree_saved_state_registry_owner, owner)
    }

    // Walks up from this view through its parents and returns the first owner found in their tags.
    @JvmStatic
    fun View.getOwner(): SavedStateOwner? = generateSequence(this) { it.parent as? View }.mapNotNull { it.getTag(com.calmezo.camera.utils.R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner }.firstOrNull()
  }

  override fun toString(): String {
    return TextFormatter.format("Event Success msg:%s time:%s adid:%s event:%s cid:%s json:%s", msg, time, adid, event, cid, json)
  }
}
