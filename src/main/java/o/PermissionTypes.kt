package o

import android.graphics.Typeface
import app.PermissionsArgs

/** The permissions screen's arguments, under the names that the presenter uses. */
typealias PermissionDialog = PermissionsArgs

var PermissionDialog.titleResId: Int
    get() = dialogStyle
    set(value) {
        dialogStyle = value
    }

var PermissionDialog.appName: Typeface?
    get() = typeface
    set(value) {
        typeface = value
    }

var PermissionDialog.layoutId: Int
    get() = layout
    set(value) {
        layout = value
    }

var PermissionDialog.listLayoutId: Int
    get() = itemLayout
    set(value) {
        itemLayout = value
    }

/** A permission that the app asks for, under the names that the presenter uses. */
typealias PermissionRequest = Permission

val PermissionRequest.required: Boolean get() = isMandatory

val PermissionRequest.permissions: List<String> get() = id

fun AlertConfig.setTitle(title: String) {
    this.title = title
}

fun AlertConfig.setMessage(message: String) {
    this.message = message
}

fun AlertConfig.setPositiveButton(text: String) {
    positive = text
}

fun AlertConfig.setNegativeButton(text: String) {
    negative = text
}

fun AlertConfig.setNeutralButton(text: String) {
    neutral = text
}

/** The request code by which the alert's answer goes back to the part of the app that showed it. */
fun AlertConfig.setPermissionItems(requestCode: Int) {
    this.requestCode = requestCode
}
