/*
 * Resolves and performs Up navigation for an activity, calling the platform Activity methods on
 * SDK 16 and later and using manual fallbacks on older releases. The parent is read from the
 * manifest through getActivityInfo: on SDK 16 and later the parentActivityName attribute is
 * checked first, then the PARENT_ACTIVITY meta-data entry. The getParentIntent overloads turn that
 * name into an explicit intent. The package manager for the lookup is fetched through reflection,
 * using class and method names that decodeString rebuilds from the encoded byte table.
 */
package o

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

/**
 * Helper for accessing features in [Activity] in a backward-compatible fashion.
 */
object ActivityNavigation {

    @JvmStatic
    fun shouldUpRecreateTask(activity: Activity, intent: Intent): Boolean {
        // Before SDK 16 the task is recreated only when the activity's own launch intent has an
        // action other than ACTION_MAIN, so a null action gives false.
        return if (Build.VERSION.SDK_INT >= 16) {
            Api16.shouldRecreate(activity, intent)
        } else {
            val action = activity.intent.action
            action != null && action != Intent.ACTION_MAIN
        }
    }

    @JvmStatic
    fun navigateUp(activity: Activity, upIntent: Intent) {
        if (Build.VERSION.SDK_INT >= 16) {
            Api16.navigateUp(activity, upIntent)
        } else {
            // CLEAR_TOP brings an existing parent instance forward and drops the activities above
            // it, and finishing this activity removes it from the stack.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(upIntent)
            activity.finish()
        }
    }

    @JvmStatic
    fun getParentIntent(activity: Activity): Intent? {
        // A non-null platform result wins; a null result, or an SDK below 16, falls through to the
        // manifest lookup.
        if (Build.VERSION.SDK_INT >= 16) {
            val result = Api16.parentIntent(activity)
            if (result != null) {
                return result
            }
        }
        val parentActivity = getParentActivityName(activity)
        return if (parentActivity == null) {
            null
        } else {
            val target = ComponentName(activity, parentActivity)
            try {
                val parentActivityName = getParentActivityName(activity, target)
                // A parent that declares no parent of its own is treated as a root and gets a main
                // launcher intent; otherwise a plain explicit intent is built.
                if (parentActivityName == null) Intent.makeMainActivity(target)
                else Intent().setComponent(target)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
    }

    /**
     * Unlike the Activity overload, a NameNotFoundException reaches the caller here, and the
     * parent is resolved inside the source component's package.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getParentIntent(context: Context, sourceActivityComponent: ComponentName): Intent? {
        val parentActivity = getParentActivityName(context, sourceActivityComponent)
            ?: return null
        val target = ComponentName(sourceActivityComponent.packageName, parentActivity)
        val parentActivityName = getParentActivityName(context, target)
        return if (parentActivityName == null) Intent.makeMainActivity(target)
        else Intent().setComponent(target)
    }

    /**
     * Obtain the *Up* Activity as defined by the parent activity attribute or by a
     * `android.support.PARENT_ACTIVITY`
     * [metadata][android.content.pm.ActivityInfo.metaData]
     * field in the declaration for the given Activity in the app manifest.
     * @return the parent
     */
    @JvmStatic
    fun getParentActivityName(activity: Activity): String? {
        try {
            // A missing entry for the activity itself is rethrown unchecked as
            // IllegalArgumentException.
            return getParentActivityName(activity, activity.componentName)
        } catch (e: PackageManager.NameNotFoundException) {
            throw IllegalArgumentException(e)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getParentActivityName(context: Context, component: ComponentName): String? {
        // The PackageManager is obtained reflectively from encoded class and method names.
        val pm = try {
            val key = (SEED and 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeString(key.toInt(), key, (key - 1).toByte().toShort(), className)
            val owner = Class.forName(className[0] as String)
            val methodName = arrayOfNulls<Any>(1)
            decodeString(0, 0, 1, methodName)
            owner.getMethod(methodName[0] as String).invoke(context) as PackageManager
        } catch (e: Throwable) {
            // Exceptions raised by the reflected call are unwrapped so the underlying cause is
            // what is thrown.
            throw e.cause ?: e
        }
        val flags = if (Build.VERSION.SDK_INT >= 29) {
            269222528
        } else if (Build.VERSION.SDK_INT >= 24) {
            787072
        } else {
            640
        }
        val info = pm.getActivityInfo(component, flags)
        if (Build.VERSION.SDK_INT >= 16 && info.parentActivityName != null) {
            return info.parentActivityName
        }
        if (info.metaData == null) {
            return null
        }
        var parentActivity = info.metaData.getString(PARENT_ACTIVITY) ?: return null
        // A name starting with '.' is relative to the app package, so in package "a.b" the value
        // ".Home" becomes "a.b.Home".
        if (parentActivity[0] == '.') {
            parentActivity = context.packageName + parentActivity
        }
        return parentActivity
    }

    private object Api16 {
        fun shouldRecreate(activity: Activity, intent: Intent) = activity.shouldUpRecreateTask(intent)

        fun navigateUp(activity: Activity, intent: Intent) = activity.navigateUpTo(intent)

        fun parentIntent(activity: Activity): Intent? = activity.parentActivityIntent
    }
    private const val PARENT_ACTIVITY = "android.support.PARENT_ACTIVITY"

    /**
     * Only the low bit of SEED is used, giving the key 1 at the lookup site.
     */
    const val SEED = 103

    private val encoded = byteArrayOf(36, 61, 4, -85, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -16, 28, 21, -5, 14, 6, 21)

    // Decodes an entry of [encoded] and stores the resulting string in out[0].
    private fun decodeString(index: Int, offset: Byte, lengthKey: Short, out: Array<Any?>) {
        val data = encoded
        // Index 1 starts reading deltas at position 4 and index 0 at position 26; the length is 23
        // for lengthKey 0 and 17 for lengthKey 1.
        var position = 26 - index * 22
        var value = 103 - offset * 6
        val length = 23 - lengthKey * 6
        val result = ByteArray(length)
        var count: Int
        if (data == null) {
            val start = position
            position++
            value = start + length - 8
            count = 0
        } else {
            count = 0
        }
        while (true) {
            val next = count + 1
            // Each output byte is the previous value plus the next delta minus 8, so a string of n
            // bytes consumes n−1 deltas. For example, length 17 from position 26 reads positions
            // 26 through 41, the last entry of the table.
            result[count] = value.toByte()
            if (next == length) {
                // ISO-8859-1 maps each byte to exactly one character.
                out[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            val delta = data[position]
            position++
            value = value + delta - 8
            count = next
        }
    }

}
