package app

import android.content.Context
import o.Permission

/** A group of permissions on the permissions screen, with what the user chose for it. */
typealias PermissionGroup = Permission

/** A row of a choice list. */
typealias ChoiceItem = Permission

internal typealias PermissionAdapter = ChoiceAdapter

/** The app can't work without the group: it is always asked for. */
val PermissionGroup.enabled: Boolean get() = isMandatory

/** The group is granted already. */
val PermissionGroup.required: Boolean get() = granted

var PermissionGroup.selected: Boolean
    get() = isSelected
    set(value) {
        isSelected = value
    }

val PermissionGroup.permissions: List<String> get() = id

val ChoiceItem.mandatory: Boolean get() = isMandatory

val ChoiceItem.locked: Boolean get() = granted

val ChoiceItem.buttonText: String get() = acceptDialogText

object Adapters {
    /** The permission groups that the screen's button asks for, as the user left them. */
    class Adapter(context: Context, val items: ArrayList<PermissionGroup>)
}

object Stores {
    /** Takes the screen's answer instead of its fragment result. */
    interface Store
}
