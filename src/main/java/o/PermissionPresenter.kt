/*
 * Turns one list of camera, media and location requests into a permission dialog and a warning
 * alert. It also answers whether every required permission is granted. Every public method
 * rebuilds that list through buildPermissions, and only the context is kept between calls. Each
 * answer therefore reflects the grants and string resources at the moment of the call. Only
 * requests flagged required affect hasAllPermissions and the alert, while the dialog receives all
 * of them.
 */
package o

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import java.util.Collections

/**
 * Builds the permission dialog and alert from one freshly built request list, and checks each
 * grant through ContextCompat.checkSelfPermission.
 */
class PermissionPresenter(private val context: Context) {

    /**
     * Each call yields a new dialog whose list includes the optional location request as well.
     */
    fun createDialog(): PermissionDialog {
        val dialog = PermissionDialog()
        dialog.titleResId = 2131951942
        dialog.appName = McDetectorData.getName(context)
        dialog.permissions = buildPermissions()
        dialog.version = "1.3.7 (89)"
        dialog.layoutId = 2131558472
        dialog.listLayoutId = 2131558552
        return dialog
    }

    /**
     * Skips requests whose required flag is false and returns false at the first ungranted
     * permission. A required request with an empty permission list passes.
     */
    fun hasAllPermissions(): Boolean {
        for (request in buildPermissions()) {
            if (request.required) {
                var index = 0
                do {
                    if (index < request.permissions.size) {
                        if (!isGranted(request.permissions[index])) {
                            return false
                        }
                        index++
                    } else {
                        break
                    }
                } while (true)
            }
        }
        return true
    }

    fun createAlert(): AlertConfig {
        // Titles of required requests still missing a grant. When none are missing, the message is
        // only the heading line.
        val removedNames = filterMissing(buildPermissions()).map { it.title }
        val message = StringBuilder()
        message.append(context.getString(2131886712)).append("\n")
        for (name in removedNames) {
            message.append("- $name\n")
        }

        val permission = AlertConfig()
        permission.setTitle(context.getString(2131886568))
        permission.setMessage(message.toString())
        permission.setPositiveButton(context.getString(2131886613))
        permission.setNegativeButton(context.getString(2131886637))
        permission.setNeutralButton(context.getString(2131886194))
        permission.setPermissionItems(BaseFragment.Section.PERMISSIONS.toItem())
        return permission
    }

    /**
     * Checks every permission of each required request and adds the request once for each
     * permission found ungranted. Optional requests never reach the result.
     */
    private fun filterMissing(permissions: List<PermissionRequest>): List<PermissionRequest> {
        val filtered: MutableList<PermissionRequest> = ArrayList()
        for (permission in permissions) {
            if (!permission.required) continue

            var granted = 0
            while (granted < permission.permissions.size) {
                if (!isGranted(permission.permissions[granted])) {
                    filtered.add(permission)
                }
                granted++
            }
        }

        return filtered
    }

    /**
     * Any result other than PERMISSION_GRANTED, for example PERMISSION_DENIED, counts as not
     * granted.
     */
    private fun isGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Camera and media pass true as the required flag and location passes false, so location never
     * blocks hasAllPermissions or shows in the alert. The media permission is picked anew on every
     * call from McDetectorData.usesMediaImages().
     */
    private fun buildPermissions(): ArrayList<PermissionRequest> {
        val permissions = ArrayList<PermissionRequest>()

        // Camera
        permissions.add(
            PermissionRequest(
                Collections.singletonList("android.permission.CAMERA"), context.getString(2131886192),
                context.getString(2131886310), true
            )
        )

        // Media
        permissions.add(
            PermissionRequest(
                if (McDetectorData.usesMediaImages())
                    Collections.singletonList("android.permission.READ_MEDIA_IMAGES")
                else
                    Collections.singletonList("android.permission.WRITE_EXTERNAL_STORAGE"),
                context.getString(2131886279), context.getString(2131886306),
                true
            )
        )

        // Location / GPS
        permissions.add(
            PermissionRequest(
                Collections.singletonList("android.permission.ACCESS_FINE_LOCATION"),
                context.getString(2131886398),
                context.getString(2131886364), false
            )
        )

        return permissions
    }
}
