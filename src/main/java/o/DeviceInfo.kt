/*
 * Reports facts about the device build and the app's own package, and copies text to the
 * clipboard. The version name and version code both get a PackageManager by reflection, using a
 * class name and a method name that decode builds from the byte table. They then read the app's
 * package info, returning "" or 0 if any step throws. Properties such as isSamsung read Build
 * again on each access, while sdkAtLeastO is fixed once when the object initializes. The function
 * forms manufacturer(), model() and apiLevel() only forward to the matching properties.
 */
package o

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

/**
 * Gather information relevant to the device.
 */

object DeviceInfo {
    /**
     * Fixed once at object initialization and true from API 26 upward.
     */
    @JvmStatic
    val sdkAtLeastO: Boolean = Build.VERSION.SDK_INT >= 26

    /**
     * The match ignores case, and a null manufacturer gives false.
     */
    @JvmStatic
    val isSamsung: Boolean
        get() = Build.MANUFACTURER?.equals("samsung", true) ?: false

    @JvmStatic
    val isPixel: Boolean
        get() = Build.MODEL?.equals("PIXEL", true) ?: false

    /**
     * A null MODEL still gives false here, since Kotlin's String?.equals returns false for a null
     * receiver and a non-null argument.
     */
    @JvmStatic
    val isPixel2: Boolean
        get() = Build.MODEL.equals("PIXEL 2", true)


    /**
     * Read entry by entry by decode, so any change to an entry changes the names that
     * getVersionName and getVersionCode look up.
     */
    private val bytes = byteArrayOf(55, 68, -71, 63, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14,
            -62, 29, 52, 7, 14, -7, 27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -16, 28, 21, -5, 14, 6, 21)
    const val LENGTH = 96

    @JvmStatic
    val model: String get() = Build.MODEL

    @JvmStatic
    val manufacturer: String get() = Build.MANUFACTURER

    @JvmStatic
    val sdkInt: Int get() = Build.VERSION.SDK_INT

    /** The support menu's Device/OS Info (and o/DeviceHeadersFunction.kt) call these as functions. */
    fun manufacturer(): String = manufacturer

    fun model(): String = model

    fun apiLevel(): Int = sdkInt

    @JvmStatic
    fun getVersionName(context: Context): String {
        // Stays empty if either the PackageManager lookup or the package query fails.
        var versionName = ""
        // A Throwable from the lookup is unwrapped to its cause and rethrown into the inner catch,
        // which takes only Exception, so an Error can still propagate to the caller.
        val packageManager = try {
            val className = arrayOfNulls<Any>(1)
            decode(0, (-1).toByte(), 1, className)
            val targetClass = Class.forName(className[0] as String)
            val methodStart = (bytes[8] - 1).toByte()
            val methodOffset = bytes[4]
            val methodName = arrayOfNulls<Any>(1)
            decode(methodStart.toInt(), methodOffset, 0, methodName)
            targetClass.getMethod(methodName[0] as String).invoke(context) as PackageManager
        } catch (e: Throwable) {
            try {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            } catch (inner: Exception) {
                return versionName
            }
        }
        try {
            // getPackageInfo on the app's own package name; a NameNotFoundException or any other
            // Exception leaves the empty name.
            versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            // keeps the empty version name
        }
        return versionName
    }

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val packageManager = try {
            val className = arrayOfNulls<Any>(1)
            decode(0, (-1).toByte(), 1, className)
            val targetClass = Class.forName(className[0] as String)
            val methodStart = (bytes[8] - 1).toByte()
            val methodOffset = bytes[4]
            val methodName = arrayOfNulls<Any>(1)
            decode(methodStart.toInt(), methodOffset, 0, methodName)
            targetClass.getMethod(methodName[0] as String).invoke(context) as PackageManager
        } catch (e: Throwable) {
            try {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            } catch (inner: Exception) {
                return 0L
            }
        }
        try {
            // PackageInfoCompat folds versionCodeMajor into the upper 32 bits on API 28 and later,
            // so the value can exceed Int range.
            return PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(context.packageName, 0))
        } catch (e: Exception) {
            // falls back to a zero version code
        }
        return 0L
    }


    /** The Android release, the app's version code and its version name, as the Oracle client's headers send them. */
    fun osVersion(): String = Build.VERSION.RELEASE

    fun buildNumber(context: Context): Long = getVersionCode(context)

    fun versionName(context: Context): String = getVersionName(context)

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName


    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        // The cast is nullable, so the ?. on the next call skips the copy when no clipboard
        // service is returned.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", text)
        clipboard?.setPrimaryClip(clip)
    }

    // Builds a string from the byte table and stores it in obj[0]
    private fun decode(i: Int, j: Byte, k: Int, obj: Array<Any?>) {
        // Output length is 23 - 6i, so i = 0 gives 23 bytes and i = 1 gives 17. The first byte is
        // 103 - 6k, and each later byte adds the next table entry, read from index j + 5 onward,
        // then subtracts 8. The bytes are read as ISO-8859-1 and handed back through obj[0].
        var value = 103 - k * 6
        var index = j + 4
        val length = 23 - i * 6
        val table = bytes
        val result = ByteArray(length)
        var position: Int
        if (table == null) {
            position = 0
            value = value + index - 8
        } else {
            position = 0
        }
        while (true) {
            val next = position + 1
            result[position] = value.toByte()
            if (next == length) {
                obj[0] = String(result, Charsets.ISO_8859_1)
                return
            }
            index++
            val step = table[index]
            position = next
            value = value + step - 8
        }
    }

}
