package app

import android.graphics.Typeface
import com.calmezo.firstlight.R

/** What the permissions screen shows: its layouts, the theme of its info dialogs, the version line and the permission groups. */
class PermissionsArgs {
    var layout: Int = R.layout.fragment_permissions_default
    var itemLayout: Int = R.layout.list_item_default

    /** The theme of the info dialogs, -1 for the default one. */
    var dialogStyle: Int = -1
    var version: String = ""
    var permissions: ArrayList<PermissionGroup> = arrayListOf()

    /** The typeface of the titles and the button, null for the layouts' own. */
    var typeface: Typeface? = null
}
