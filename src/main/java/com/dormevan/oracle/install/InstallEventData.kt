/*
 * Holds install and update event data that Moshi serializes under snake_case names, plus
 * resolveBackupStatus, which returns backupPersistentIdStatus only after a check made through
 * reflection. The check result is cached in static fields of classes looked up through
 * ClassResolver: a timestamp and a result object, reused for 2038 ms. On a cache miss, class and
 * method names are decoded from the two companion byte tables, a Context is obtained reflectively,
 * and a checker object computes a new result. Two integers read from the result are then compared,
 * and a mismatch is dispatched as a MismatchReport before the call throws.
 */
package com.dormevan.oracle.install

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import o.ClassResolver
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import o.MismatchReport
import com.dormevan.oracle.install.PersistentIdStatus as Status
import o.StatusDispatcher

@JsonClass(generateAdapter = true)
data class InstallEventData(
    /**
     * Flag indicating whether the app was installed before Pico.
     */
    @Json(name = "installed_before_pico")
    val installedBeforePico: Boolean,
    /**
     * Status of the BackupPersistentID existence.
     */
    @Json(name = "backup_persistent_id_status")
    val backupPersistentIdStatus: Status,
    /**
     * Status of the NonBackupPersistentID existence.
     */
    @Json(name = "non_backup_persistent_id_status")
    val nonBackupPersistentIdStatus: Status,
    /**
     * User's new app version after the update.
     */
    @Json(name = "new_app_version")
    val newAppVersion: String,
    /**
     * User's old app version before the update.
     */
    @Json(name = "old_app_version")
    val oldAppVersion: String?,
    /**
     * User's old bundle version before the update.
     */
    @Json(name = "old_bundle_version")
    val oldBundleVersion: String?,
) {

    /**
     * Returns [backupPersistentIdStatus] after comparing two values obtained through reflection;
     * a mismatch is reported and makes the call throw.
     */
    fun resolveBackupStatus(): Status {
        val minVolume = AudioTrack.getMinVolume()
        // Maps the sign of the minimum volume to 1, 0 or -1 before the Char conversion; -1 becomes
        // the char 0xFFFF.
        val cacheKey = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
        // Color.red(0) extracts the red byte of 0, which is 0, so cacheIndex is 2280.
        val cacheIndex = Color.red(0) + 2280
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // Reads a static long timestamp from the resolved class; the check below treats -1 as
        // nothing cached.
        val cachedAt = (ClassResolver.resolve(
            cacheKey, cacheIndex,
            13 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
        ) as Class<*>).getField("containsTypeVariable").getLong(null)
        val checkResult: Any?
        // Reuses the cached result while it is at most 2038 ms old.
        if (cachedAt != -1L && cachedAt + 2038L >= SystemClock.elapsedRealtime()) {
            // On a cache hit, the stored result object is read from the static getArrayClass field
            // instead of being recomputed.
            checkResult = (ClassResolver.resolve(
                TextUtils.indexOf("", "").toChar(),
                2279 - KeyEvent.getModifierMetaStateMask().toByte(),
                12 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            ) as Class<*>).getField("getArrayClass").get(null)
        } else {
            // Both companion tables are initialized to non-null arrays, so these !! assertions
            // hold.
            val table = primaryTable!!
            // Both seeds derive from the same table entry, so editing the table changes the
            // decoded names as well.
            val contextClassSeed = (table[8] + 1).toByte()
            val contextClassOffset = (-table[8]).toByte()
            val contextClassNameOut = arrayOfNulls<Any>(1)
            decodePrimary(contextClassSeed.toInt(), contextClassSeed, contextClassOffset.toShort(), contextClassNameOut)
            // The decoded string is used as a fully qualified class name; Class.forName throws
            // ClassNotFoundException if no such class exists.
            val contextClass = Class.forName(contextClassNameOut[0] as String)
            val contextMethodSeed = (-primaryTable!![8]).toByte()
            val contextMethodValueSeed = contextMethodSeed
            val contextMethodNameOut = arrayOfNulls<Any>(1)
            decodePrimary(
                contextMethodSeed.toInt(), contextMethodValueSeed,
                (contextMethodValueSeed - 1).toByte().toShort(), contextMethodNameOut
            )
            // Invokes a static no-argument method by its decoded name and casts the result to
            // Context, which is then narrowed to the application context.
            var context = contextClass.getMethod(contextMethodNameOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // Without a Context, the status is returned unchecked and nothing is cached.
                return backupPersistentIdStatus
            }
            // The checker is built through its single Context constructor, with the application
            // context as the argument.
            val checker = try {
                val args = arrayOf<Any?>(context)
                (ClassResolver.resolve(
                    KeyEvent.getDeadChar(0, 0).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 2280,
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 12
                ) as Class<*>).getDeclaredConstructor(Context::class.java).newInstance(*args)
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target, for example in
                // InvocationTargetException, so the cause is rethrown to surface the original
                // error; every reflective call below repeats this unwrapping.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Passes this data object to a static method located through secondaryTable and
            // expects an Int back.
            val computedValue = try {
                val args = arrayOf<Any?>(this)
                val valueClassSeed = (-secondaryTable!![5]).toByte()
                val valueClassValueSeed = valueClassSeed
                val valueClassNameOut = arrayOfNulls<Any>(1)
                decodeSecondary(
                    valueClassSeed.toShort(), valueClassValueSeed.toShort(),
                    (valueClassValueSeed - 1).toByte().toShort(), valueClassNameOut
                )
                val valueClass = Class.forName(valueClassNameOut[0] as String)
                val valueMethodSeed = (secondaryTable!![5] + 1).toByte()
                val valueMethodValueSeed = valueMethodSeed
                val valueMethodNameOut = arrayOfNulls<Any>(1)
                decodeSecondary(
                    valueMethodSeed.toShort(), valueMethodValueSeed.toShort(),
                    valueMethodValueSeed.toShort(), valueMethodNameOut
                )
                // The method is looked up with a single Any parameter; the cast throws
                // ClassCastException if it returns anything other than an Int.
                valueClass.getMethod(valueMethodNameOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Feeds the Int into the checker's containsTypeVariable(int); the returned object is
            // the result that is cached and then compared.
            checkResult = try {
                val args = arrayOf<Any?>(computedValue)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val resultKey =
                    (-1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar()
                val resultIndex = 2280 - (ViewConfiguration.getEdgeSlop() shr 16)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                (ClassResolver.resolve(
                    resultKey, resultIndex,
                    (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 11
                ) as Class<*>).getMethod("containsTypeVariable", Int::class.javaPrimitiveType).invoke(checker, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Writes the result first and the timestamp second, so the 2038 ms reuse window counts
            // from the end of this computation.
            val storedPackedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val storeKey =
                ((if (storedPackedPosition < 0L) -1 else if (storedPackedPosition == 0L) 0 else 1) + 1).toChar()
            val storeIndex = 2280 - ExpandableListView.getPackedPositionGroup(0L)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            (ClassResolver.resolve(
                storeKey, storeIndex,
                13 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
            ) as Class<*>).getField("getArrayClass").set(null, checkResult)
            val storedAt: Long = SystemClock.elapsedRealtime()
            val timeKey = View.resolveSize(0, 0).toChar()
            val timePackedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            (ClassResolver.resolve(
                timeKey,
                (if (timePackedPosition < 0L) -1 else if (timePackedPosition == 0L) 0 else 1) + 2281,
                12 - (ViewConfiguration.getTouchSlop() shr 8)
            ) as Class<*>).getField("containsTypeVariable").set(null, storedAt)
        }
        // expectedValue and actualValue are two Int values read from the result through
        // no-argument methods; both reads run on cache hits and misses alike.
        val expectedValue = try {
            (ClassResolver.resolve(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                View.combineMeasuredStates(0, 0) + 2886,
                29 - Color.green(0)
            ) as Class<*>).getMethod("getComponentType").invoke(checkResult) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val actualValue = try {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            (ClassResolver.resolve(
                (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                2886 - ExpandableListView.getPackedPositionType(0L),
                29 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            ) as Class<*>).getMethod("getArrayClass").invoke(checkResult) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        // On a mismatch, the result's containsTypeVariable() value is collected into a list and
        // reported together with both numbers and the constant 256.
        if (actualValue != expectedValue) {
            val list: MutableList<Any?> = ArrayList()
            val detail = try {
                (ClassResolver.resolve(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 2887,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 29
                ) as Class<*>).getMethod("containsTypeVariable").invoke(checkResult)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(detail)
            StatusDispatcher.dispatch(MismatchReport(actualValue, expectedValue, 256, list))
            // Example: actualValue 5 gives last 4, sets values[4] = 1, and the index becomes 5 * 4
            // % 2 - 1 = -1. With actualValue 0, the assignment to values[-1] throws first, and a
            // negative actualValue already throws when the array is created.
            val values = IntArray(actualValue)
            val last = actualValue - 1
            values[last] = 1
            // n * (n - 1) is always even, so this index is -1 and the access throws.
            Toast.makeText(null, values[actualValue * last % 2 - 1], 1).show()
        }
        // Reached when the two integers match, whether the result was cached or freshly computed;
        // the check never alters the status returned.
        return backupPersistentIdStatus
    }

    companion object {

        /**
         * Delta table read by decodeSecondary; each byte shifts the running character value for
         * the next output byte.
         */
        private val secondaryTable: ByteArray? = byteArrayOf(
            95, -128, -113, -9, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1,
            -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6
        )

        const val RAW_TYPE_CODE = 98

        /**
         * Delta table read by decodePrimary, where each byte is subtracted, together with 7, from
         * the running value.
         */
        private val primaryTable: ByteArray? = byteArrayOf(
            21, 39, 118, -7, -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6,
            -18, -12, 30, -27, -17, 6, -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13,
            -6
        )

        const val STRING_CODE = 129

        /**
         * Decodes a string from [primaryTable] and stores it in out[0].
         */
        private fun decodePrimary(lengthSeed: Int, valueSeed: Byte, offsetSeed: Short, out: Array<Any?>) {
            // Length, first byte and starting index all come from the seeds. For example,
            // lengthSeed 1 gives 26 - 8 = 18 bytes, valueSeed 0 gives a first byte of 97, and
            // offsetSeed 1 gives a starting index of 28 - 25 = 3.
            val length = 26 - (lengthSeed shl 3)
            var value = valueSeed * 2 + 97
            val table = primaryTable
            var index = 28 - offsetSeed * 25
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                value = last - index - 7
                position = 0
            } else {
                position = 0
            }
            // Each step stores the current value as a byte, then pre-increments the index, so the
            // first delta read is at the starting index plus one, and sets value = value - delta -
            // 7.
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // Uses the String(byte[], hibyte) constructor with a high byte of 0, so each
                    // byte becomes one char in the range 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                index++
                val delta = table!![index]
                position++
                value = value - delta - 7
            }
        }

        /**
         * Decodes a string from [secondaryTable] and stores it in out[0].
         */
        private fun decodeSecondary(offsetSeed: Short, valueSeed: Short, lengthSeed: Short, out: Array<Any?>) {
            // For example, lengthSeed 0 gives 16 bytes, valueSeed 0 starts at 105, and offsetSeed
            // 0 starts reading at index 4.
            val length = lengthSeed * 2 + 16
            var value = valueSeed + 105
            var index = offsetSeed * 15 + 4
            val table = secondaryTable
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                val previous = index
                index++
                value = last + previous + 2
            }
            // Unlike decodePrimary, the delta is read before the index advances and is added
            // together with 2, so the first delta comes from the starting index itself.
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = table!![index]
                index++
                value = value + delta + 2
            }
        }
    }
}
