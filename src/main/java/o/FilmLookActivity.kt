/*
 * Runs three integrity checks when the activity is created and, once they pass or are skipped for
 * lack of a context, loads experiment segments for the shared shutter source and lists them in a
 * dialog. Each check reads a timestamp from a static field. A recent timestamp lets the check
 * reuse a verifier object kept in another static field; otherwise it builds a new verifier from
 * the application context and an Int computed from this activity, then stores the verifier and the
 * current elapsed time. Each check then compares two Int values read from the verifier, and a
 * mismatch is reported before the process crashes. The companion's byte tables feed decodeString
 * and decodeMember, which produce class and method names for the reflective calls.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

class FilmLookActivity : BaseActivity() {

    companion object {
        /**
         * Read once at the start of the UI part of onCreate; when it is null the activity finishes
         * without loading anything.
         */
        internal var shutter: SegmentsSource? = null

        const val STRING_TABLE_KEY = 162
        /**
         * Only used masked with 0x178 to form the offset passed to decodeString when looking up
         * the context-providing method name.
         */
        const val STRING_TABLE_MASK = 214

        /**
         * Read by decodeMember as signed step values; element 5 also supplies the key, length and
         * seed arguments for both names the hash lookup needs.
         */
        private var reflectionTable: ByteArray? = byteArrayOf(80, -110, 50, 59, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16,
            13, 39, -42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6)

        /**
         * Read by decodeString as signed deltas; elements 8, 9, 17 and 41 also serve as the key,
         * offset and length arguments passed back into it.
         */
        private var stringTable: ByteArray? = byteArrayOf(96, -111, 25, -47, 19, -4, 20, 3, 0, 1, -48, 57, 21, 6, -60,
            25, 40, 23, -5, 19, -7, 17, 11, -31, 26, 16, -7, 2, 9, 24, 3, 6, -7, 15, 12, -45, 53, 6, 2, 3, 0, 4, 25,
            -5, 12, 5, -37, 5, 9, 1, 10, -1, 13, 7, -2, 8, 8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6, -37, 3, 7, 56,
            4, 8, 3, -42, 52, -43, 8, 55, -41, 11, 5, 47, -37, 6, 8, 0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44,
            6, 12, 53, -47, 12, 7, -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53, 5, 7, 6, -43, 51, 5, 11, -39, -3, 13,
            -1, 55, -37, 9, 1, 54, 3, 6, -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53, -40, 9, 7, 2, 7, 6, 7, 10, 46,
            8, 8, 5, -39, 3, 9, 5, 0, 9, 10, 7, 4, 8, 52, 2, 6, -40)

        // Decodes an entry of stringTable into out[0].
        private fun decodeString(first: Byte, offset: Int, length: Short, out: Array<Any?>) {
            // Output length grows with length: length 3 gives 3 * 2 + 18 = 24 bytes.
            val size = length * 2 + 18
            // The first output byte is first * 2 + 97, so first 1 gives 99.
            var current = first * 2 + 97
            // index is incremented before each read, so the first delta comes from table[109 -
            // offset] and each later byte is the previous byte plus the next table entry minus 6.
            var index = 108 - offset
            val table = stringTable
            val bytes = ByteArray(size)
            var position = -1
            val last = size - 1
            if (table == null) {
                current = index + last - 6
                position = -1
            }
            while (true) {
                index++
                position++
                bytes[position] = current.toByte()
                if (position == last) {
                    // The deprecated String(bytes, hibyte) constructor with hibyte 0 maps each
                    // byte to a char whose high byte is zero, so negative bytes become chars 128
                    // to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                current = current + table!![index] - 6
            }
        }

        // Decodes an entry of reflectionTable into out[0].
        private fun decodeMember(first: Short, length: Short, seed: Short, out: Array<Any?>) {
            val table = reflectionTable
            // Output length shrinks as length grows: length 3 gives 16 - 6 = 10 bytes.
            val size = 16 - length * 2
            // Reads start at table[19 - first * 15] without a pre-increment, unlike decodeString.
            var index = 19 - first * 15
            // The first output byte is 106 - seed; each later byte is the previous byte minus the
            // current table entry plus 2.
            var current = 106 - seed
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                position = 0
                current = index++ - current + 2
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = current.toByte()
                if (position == last) {
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = table!![index]
                position++
                index++
                current = current - step + 2
            }
        }
    }

    /**
     * Each check runs inside a labelled run block, so a missing context ends only that check with
     * a local return and the next check still runs; super.onCreate is called only after all three.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: values read from protected classes are compared, and a mismatch is reported
        // before the activity deliberately crashes.
        val firstKey = KeyEvent.keyCodeFromString("").toChar()
        val firstOffset = (ViewConfiguration.getTouchSlop() shr 8) + 2214
        val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
        // A Long timestamp from a static field; -1 means no verifier has been recorded yet.
        val firstTimestamp = (HiddenClasses.load(firstKey, firstOffset, groupPosition.compareTo(0L) + 3) as Class<*>)
            .getField("createSpecializedTypeReference").getLong(null)
        // Passed as the last argument to the second check's verifier factory.
        val checkMode: Int = 1
        run firstCheck@{
            // The cached verifier is reused only while the stored timestamp is within 1929 ms of
            // elapsedRealtime; a timestamp of 10000 is reused up to 11929.
            val verifier: Any?
            if (firstTimestamp != -1L && firstTimestamp + 1929L >= SystemClock.elapsedRealtime()) {
                verifier = (HiddenClasses.load((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 2214, (Process.myTid() shr 22) + 3) as Class<*>)
                    .getField("TypeReference").get(null)
            } else {
                // getBaseContext can be null before attachBaseContext runs, so a static no-arg
                // method, found by decoded class and method names, supplies a Context instead.
                var baseContext: Context? = getBaseContext()
                if (baseContext == null) {
                    val classTable = stringTable
                    val classKey = classTable!![8]
                    val classLength = classTable[41]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeString(classKey, (classKey.toInt() or 0x69).toByte().toInt(), classLength.toShort(), classOut)
                    val holder = Class.forName(classOut[0] as String)
                    val methodTable = stringTable
                    val methodKey = methodTable!![9]
                    val methodOffset = (STRING_TABLE_MASK and 0x178).toByte()
                    val methodLength = methodTable[8]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeString(methodKey, methodOffset.toInt(), methodLength.toShort(), methodOut)
                    baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (baseContext != null) {
                    // Using the application context keeps the verifier from holding this
                    // activity's context.
                    baseContext = baseContext.applicationContext
                }
                if (baseContext == null) {
                    // Without any context the check is skipped: nothing is compared or stored.
                    return@firstCheck
                }
                // An Int from a static method, named through decodeMember, that takes one Any and
                // is applied to this activity.
                val signatureHash = try {
                    val hashArgs = arrayOf<Any?>(this)
                    val typeKey = (reflectionTable!![5] - 1).toByte()
                    val typeLength = typeKey
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeMember(typeKey.toShort(), typeLength.toShort(), typeLength.toShort(), typeOut)
                    val hashClass = Class.forName(typeOut[0] as String)
                    val methodKey = reflectionTable!![5]
                    val methodSeed = reflectionTable!![5]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeMember(methodKey.toShort(), (methodKey - 1).toByte().toShort(), methodSeed.toShort(), methodOut)
                    hashClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions in InvocationTargetException; rethrowing the
                    // cause surfaces the original exception, and the same unwrapping follows every
                    // reflective call below.
                    throw e.cause ?: e
                }
                // The new verifier comes from a static TypeReference(Context, int) factory given
                // the context and the hash.
                verifier = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = signatureHash
                    args[0] = baseContext
                    (HiddenClasses.load(ExpandableListView.getPackedPositionType(0L).toChar(), Color.green(0) + 2214,
                        3 - Color.red(0)) as Class<*>)
                        .getMethod("TypeReference", Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The verifier is written before its timestamp, so in this sequence a fresh
                // timestamp is only recorded once its verifier field is filled.
                val storeKey = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                val storeOffset = View.getDefaultSize(0, 0) + 2214
                val cpuTime = Process.getElapsedCpuTime()
                (HiddenClasses.load(storeKey, storeOffset, 4 - cpuTime.compareTo(0L)) as Class<*>)
                    .getField("TypeReference").set(null, verifier)
                val now: Long = SystemClock.elapsedRealtime()
                (HiddenClasses.load(View.getDefaultSize(0, 0).toChar(),
                    2214 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), 3 - Color.blue(0)) as Class<*>)
                    .getField("createSpecializedTypeReference").set(null, now)
            }
            // Both compared values are read from the same verifier through two no-arg Int getters,
            // TypeReference and getComponentType.
            val expectedValue = try {
                (HiddenClasses.load(((ViewConfiguration.getJumpTapTimeout() shr 16) + 15459).toChar(),
                    2954 - TextUtils.indexOf("", "", 0), Drawable.resolveOpacity(0, 0) + 12) as Class<*>)
                    .getMethod("TypeReference").invoke(verifier) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actualValue = try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val key = (15460 - threadTime.compareTo(-1L)).toChar()
                val offset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 2954
                val nanos = SystemClock.elapsedRealtimeNanos()
                (HiddenClasses.load(key, offset, 13 - nanos.compareTo(0L)) as Class<*>)
                    .getMethod("getComponentType").invoke(verifier) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actualValue != expectedValue) {
                // Arguments are passed actual first, then expected, with code 128; the other
                // checks use codes 64 and 256.
                IntegrityReporter.report(IntegrityViolation(actualValue, expectedValue, 128))
                // Deliberately throws.
                Toast.makeText(null, actualValue + (null as Int?)!!, 1).show()
            }
        }
        // Same caching pattern as the first check, but with a 1881 ms window and the cached
        // verifier kept in a field named containsTypeVariable.
        val secondTimestamp = (HiddenClasses.load((ViewConfiguration.getScrollBarSize() shr 8).toChar(),
            2217 - (ViewConfiguration.getKeyRepeatDelay() shr 16), 2 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
            .getField("TypeReference").getLong(null)
        run secondCheck@{
            var verifier: Any?
            if (secondTimestamp != -1L && secondTimestamp + 1881L >= SystemClock.elapsedRealtime()) {
                verifier = (HiddenClasses.load(ExpandableListView.getPackedPositionType(0L).toChar(),
                    2217 - (ViewConfiguration.getScrollDefaultDelay() shr 16), ImageFormat.getBitsPerPixel(0) + 4) as Class<*>)
                    .getField("containsTypeVariable").get(null)
            } else {
                var baseContext: Context? = getBaseContext()
                if (baseContext == null) {
                    val classTable = stringTable
                    val classKey = classTable!![8]
                    val classLength = classTable[41]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeString(classKey, (classKey.toInt() or 0x69).toByte().toInt(), classLength.toShort(), classOut)
                    val holder = Class.forName(classOut[0] as String)
                    val methodTable = stringTable
                    val methodKey = methodTable!![9]
                    val methodOffset = (STRING_TABLE_MASK and 0x178).toByte()
                    val methodLength = methodTable[8]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeString(methodKey, methodOffset.toInt(), methodLength.toShort(), methodOut)
                    baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (baseContext != null) {
                    baseContext = baseContext.applicationContext
                }
                if (baseContext == null) {
                    return@secondCheck
                }
                val signatureHash = try {
                    val hashArgs = arrayOf<Any?>(this)
                    val typeKey = (reflectionTable!![5] - 1).toByte()
                    val typeLength = typeKey
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeMember(typeKey.toShort(), typeLength.toShort(), typeLength.toShort(), typeOut)
                    val hashClass = Class.forName(typeOut[0] as String)
                    val methodKey = reflectionTable!![5]
                    val methodSeed = reflectionTable!![5]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeMember(methodKey.toShort(), (methodKey - 1).toByte().toShort(), methodSeed.toShort(), methodOut)
                    hashClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val labelTable = stringTable
                val labelKey = labelTable!![9]
                val labelOffset = labelTable[8]
                val labelLength = labelTable[17]
                val labelOut = arrayOfNulls<Any>(1)
                // The decoded label is passed to the factory together with the context, the hash
                // and checkMode.
                decodeString(labelKey, labelOffset.toInt(), labelLength.toShort(), labelOut)
                val label = labelOut[0] as String
                // The factory here is a static containsTypeVariable(Context, String, int, int).
                verifier = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = checkMode
                    args[2] = signatureHash
                    args[1] = label
                    args[0] = baseContext
                    val key = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (HiddenClasses.load(key, 2217 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        2 - ImageFormat.getBitsPerPixel(0)) as Class<*>)
                        .getMethod("containsTypeVariable", Context::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        .invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val currentValue = try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (HiddenClasses.load((14960 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                        2807 - (Process.myTid() shr 22), 21 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>)
                        .getMethod("getComponentType").invoke(verifier) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val storedValue = try {
                    val key = (TextUtils.indexOf("", '0') + 14961).toChar()
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (HiddenClasses.load(key, 2808 - actionTimeout.compareTo(0L),
                        22 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)) as Class<*>)
                        .getMethod("TypeReference").invoke(verifier) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // When the verifier's own two values differ, a second verifier is built with a
                // label decoded using a different offset (retryKey or 0x3f) and replaces the
                // first.
                if (storedValue != currentValue) {
                    val retryTable = stringTable
                    val retryKey = retryTable!![8]
                    val retryLength = retryTable[17]
                    val retryOut = arrayOfNulls<Any>(1)
                    decodeString(retryKey, (retryKey.toInt() or 0x3f).toByte().toInt(), retryLength.toShort(), retryOut)
                    val retryLabel = retryOut[0] as String
                    verifier = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = checkMode
                        args[2] = signatureHash
                        args[1] = retryLabel
                        args[0] = baseContext
                        (HiddenClasses.load((-16777216 - Color.rgb(0, 0, 0)).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 2217, 2 - MotionEvent.axisFromString("")) as Class<*>)
                            .getMethod("containsTypeVariable", Context::class.java, String::class.java,
                                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Both getters are run on the replacement verifier here, but their results are
                    // dropped; the comparison below reads them again.
                    try {
                        val key = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 14960).toChar()
                        val offset = 2807 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                        val uptime = SystemClock.uptimeMillis()
                        (HiddenClasses.load(key, offset, 22 - uptime.compareTo(0L)) as Class<*>)
                            .getMethod("getComponentType").invoke(verifier) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        (HiddenClasses.load((14960 - TextUtils.getOffsetAfter("", 0)).toChar(),
                            2807 - (ViewConfiguration.getScrollBarSize() shr 8), 21 - TextUtils.getTrimmedLength("")) as Class<*>)
                            .getMethod("TypeReference").invoke(verifier) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // As in the first check, the verifier is stored before the timestamp.
                val storeKey = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                val storeGroupPosition = ExpandableListView.getPackedPositionForGroup(0)
                (HiddenClasses.load(storeKey, 2217 - storeGroupPosition.compareTo(0L), 3 - View.MeasureSpec.getSize(0)) as Class<*>)
                    .getField("containsTypeVariable").set(null, verifier)
                val now: Long = SystemClock.elapsedRealtime()
                (HiddenClasses.load(KeyEvent.getDeadChar(0, 0).toChar(), (ViewConfiguration.getTouchSlop() shr 8) + 2217,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3) as Class<*>)
                    .getField("TypeReference").set(null, now)
            }
            // This comparison runs on a cached, fresh or replaced verifier alike, so a replacement
            // that still disagrees also ends in the crash.
            val actualValue = try {
                (HiddenClasses.load((14959 - Process.getGidForName("")).toChar(), View.resolveSize(0, 0) + 2807,
                    21 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)) as Class<*>)
                    .getMethod("getComponentType").invoke(verifier) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val expectedValue = try {
                (HiddenClasses.load((14959 - ImageFormat.getBitsPerPixel(0)).toChar(),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 2808, 21 - (ViewConfiguration.getDoubleTapTimeout() shr 16)) as Class<*>)
                    .getMethod("TypeReference").invoke(verifier) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (expectedValue != actualValue) {
                // The divisor below is (n - 1) * n % 2, and a product of two consecutive integers
                // is even even after Int overflow; with n = 7 it is 42 % 2 = 0, so the division
                // throws ArithmeticException.
                IntegrityReporter.report(IntegrityViolation(expectedValue, actualValue, 64))
                // Deliberately throws.
                Toast.makeText(null, expectedValue / ((expectedValue - 1) * expectedValue % 2), 0).show()
            }
        }
        // Third cache, with a 1866 ms window and the verifier kept in a field named getArrayClass.
        val thirdTimestamp = (HiddenClasses.load((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
            View.resolveSize(0, 0) + 2280, 11 - MotionEvent.axisFromString("")) as Class<*>)
            .getField("containsTypeVariable").getLong(null)
        run thirdCheck@{
            val verifier: Any?
            if (thirdTimestamp != -1L && thirdTimestamp + 1866L >= SystemClock.elapsedRealtime()) {
                val threadTime = SystemClock.currentThreadTimeMillis()
                verifier = (HiddenClasses.load((1 - threadTime.compareTo(-1L)).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 2280, 11 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>)
                    .getField("getArrayClass").get(null)
            } else {
                var baseContext: Context? = getBaseContext()
                if (baseContext == null) {
                    val classTable = stringTable
                    val classKey = classTable!![8]
                    val classLength = classTable[41]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeString(classKey, (classKey.toInt() or 0x69).toByte().toInt(), classLength.toShort(), classOut)
                    val holder = Class.forName(classOut[0] as String)
                    val methodTable = stringTable
                    val methodKey = methodTable!![9]
                    val methodOffset = (STRING_TABLE_MASK and 0x178).toByte()
                    val methodLength = methodTable[8]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeString(methodKey, methodOffset.toInt(), methodLength.toShort(), methodOut)
                    baseContext = holder.getMethod(methodOut[0] as String).invoke(null) as Context?
                }
                if (baseContext != null) {
                    baseContext = baseContext.applicationContext
                }
                if (baseContext == null) {
                    return@thirdCheck
                }
                // Unlike the other checks, this one first constructs an instance through a
                // declared constructor that takes the context, then asks that instance for the
                // verifier.
                val checker = try {
                    val args = arrayOf<Any?>(baseContext)
                    (HiddenClasses.load(Color.green(0).toChar(), 2280 - ExpandableListView.getPackedPositionType(0L),
                        (Process.myTid() shr 22) + 12) as Class<*>)
                        .getDeclaredConstructor(Context::class.java).newInstance(*args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val signatureHash = try {
                    val hashArgs = arrayOf<Any?>(this)
                    val typeKey = (reflectionTable!![5] - 1).toByte()
                    val typeLength = typeKey
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeMember(typeKey.toShort(), typeLength.toShort(), typeLength.toShort(), typeOut)
                    val hashClass = Class.forName(typeOut[0] as String)
                    val methodKey = reflectionTable!![5]
                    val methodSeed = reflectionTable!![5]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeMember(methodKey.toShort(), (methodKey - 1).toByte().toShort(), methodSeed.toShort(), methodOut)
                    hashClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // An instance method containsTypeVariable(int) on that object turns the hash into
                // the verifier.
                verifier = try {
                    val args = arrayOf<Any?>(signatureHash)
                    val key = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (HiddenClasses.load(key, 2281 - actionTimeout.compareTo(0L), 11 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>)
                        .getMethod("containsTypeVariable", Int::class.javaPrimitiveType).invoke(checker, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (HiddenClasses.load((Process.getGidForName("") + 1).toChar(),
                    2280 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), TextUtils.indexOf("", '0', 0, 0) + 13) as Class<*>)
                    .getField("getArrayClass").set(null, verifier)
                val now: Long = SystemClock.elapsedRealtime()
                val storeKey = View.resolveSize(0, 0).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val maxVolume = AudioTrack.getMaxVolume()
                (HiddenClasses.load(storeKey, (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 2280,
                    13 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)) as Class<*>)
                    .getField("containsTypeVariable").set(null, now)
            }
            val actualValue = try {
                val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                val offset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 2886
                val cpuTime = Process.getElapsedCpuTime()
                (HiddenClasses.load(key, offset, 30 - cpuTime.compareTo(0L)) as Class<*>)
                    .getMethod("getComponentType").invoke(verifier) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Compared values here come from getComponentType and getArrayClass.
            val expectedValue = try {
                val key = View.resolveSize(0, 0).toChar()
                val realtime = SystemClock.elapsedRealtime()
                (HiddenClasses.load(key, realtime.compareTo(0L) + 2885,
                    29 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                    .getMethod("getArrayClass").invoke(verifier) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (expectedValue != actualValue) {
                // Only this check attaches extra detail to the report: the result of the
                // verifier's no-arg containsTypeVariable, collected in a list.
                val details = ArrayList<Any?>()
                val detail = try {
                    val key = (Process.myPid() shr 22).toChar()
                    val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    (HiddenClasses.load(key, childPosition.compareTo(0L) + 2887, 29 - TextUtils.getTrimmedLength("")) as Class<*>)
                        .getMethod("containsTypeVariable").invoke(verifier)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(detail)
                IntegrityReporter.report(IntegrityViolation(expectedValue, actualValue, 256, details))
                // The read below uses index n * (n - 1) % 2 - 1, which is always -1; with n = 4 it
                // is 12 % 2 - 1 = -1, so an ArrayIndexOutOfBoundsException follows. For n of 0 or
                // less, IntArray or the write to lastIndex throws first.
                val values = IntArray(expectedValue)
                val lastIndex = expectedValue - 1
                values[lastIndex] = 1
                // Deliberately throws.
                Toast.makeText(null, values[expectedValue * lastIndex % 2 - 1], 1).show()
            }
        }
        // Lifecycle setup and the layout run only after every check has passed or been skipped.
        super.onCreate(savedInstanceState)
        setContentView(2131558459)

        // Copying the mutable companion property into a local val lets Kotlin smart-cast it to
        // non-null after the check.
        val shutter = shutter
        if (shutter == null) {
            // Returning after finish keeps the loader from being built with no source.
            finish()
            return
        }

        // The loader is built once and read inside the callback below.
        val lut = SegmentsLoader(shutter)

        `TypeReference$SpecializedTypeReference`.TypeReference.getArrayClass(this)
            .getArrayClass(zzazm.containsTypeVariable()) {
                // loadSegments yields an ApiResult with Error and Success branches, and each
                // branch ends in a dialog.
                when (val segmentsData = lut.loadSegments()) {
                    is ApiResult.Error -> {
                        val error = segmentsData.error
                        // Both the button and dismissal finish the activity, so closing the alert
                        // by any path ends it.
                        this@FilmLookActivity.showAlert("Attention", "Something went wrong: $error.", "OK") { _, _ -> finish() }
                            .setOnDismissListener { finish() }
                    }

                    is ApiResult.Success -> {
                        val segments = segmentsData.value

                        // Covers a null list as well as an empty one; return@getArrayClass leaves
                        // only the lambda, not onCreate.
                        if (segments.isNullOrEmpty()) {
                            this@FilmLookActivity.showAlert(
                                "Attention",
                                "There are no compatible active experiments for the user. The user is not segmented in any experiment.",
                                "OK"
                            ) { _, _ -> finish() }
                                .setOnDismissListener { finish() }
                            return@getArrayClass
                        }

                        // Titled list dialog whose "Ok" button finishes the activity.
                        val builder = setAccountName(this@FilmLookActivity)
                            .createSpecializedTypeReference("Experiment segments")
                            .hashCode("Ok") { _, _ -> finish() }

                        // One line per segment; an Active segment with experiment "A" and
                        // variation "v1" described as "d" becomes "A: v1 - d", while the other
                        // three states show only a status word or the variation name.
                        val segmentsString = segments.map { segment ->
                            when (segment) {
                                is SegmentStatus.Active -> {
                                    val variation = segment.variation
                                    "${segment.experimentName}: ${variation.name} - ${variation.description}"
                                }
                                is SegmentStatus.Inactive -> {
                                    "${segment.experimentName}: Inactive"
                                }
                                is SegmentStatus.NotSegmented -> {
                                    "${segment.experimentName}: Not segmented"
                                }
                                is SegmentStatus.Invalid -> "${segment.experimentName}: ${segment.variation.name} - Invalid"
                            }
                        }

                        // Items are shown with a null click listener, so tapping one does nothing;
                        // dismissing the dialog finishes the activity.
                        builder.containsTypeVariable(segmentsString.toTypedArray(), null)
                            .createSpecializedTypeReference { finish() }
                            .createSpecializedTypeReference()
                            .show()
                    }
                }
            }
    }

    /**
     * This override and the ones below only delegate to the superclass; getBaseContext keeps the
     * nullable return type that the checks test.
     */
    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context? {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * The private no-arg constructor is only reached through the three-argument constructor, which
     * fills all three lateinit fields, so they are set before any call made on an instance built
     * that way.
     */
    class PlaybackException private constructor() : `ServerSideVerificationOptions$Builder` {
        private lateinit var supportedEncodings: Set<setServerSideVerificationOptions>
        private lateinit var destination: setIsTitleBold
        private lateinit var sink: setIsTitleUnderlined

        constructor(supportedEncodings: Set<setServerSideVerificationOptions>, destination: setIsTitleBold, sink: setIsTitleUnderlined) : this() {
            this.supportedEncodings = supportedEncodings
            this.destination = destination
            this.sink = sink
        }

        /**
         * The encoding must be a member of the supported set; anything else fails here before
         * delegating.
         */
        override fun <T> TypeReference(identifier: String, payloadEncoding: setServerSideVerificationOptions, payloadMapping: setUserId<T, ByteArray>): RewardedInterstitialAd<T> {
            if (!supportedEncodings.contains(payloadEncoding)) {
                // The message lists both the rejected encoding and the whole supported set.
                throw IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", payloadEncoding, supportedEncodings));
            }

            // Delegates with the stored destination and sink together with the caller's
            // identifier, encoding and mapping.
            return setIsSiteLinksEnabled(destination, identifier, payloadEncoding, payloadMapping, sink);
        }

        override fun <T> TypeReference(identifier: String, payloadMapping: setUserId<T, ByteArray>): RewardedInterstitialAd<T> {
            // Uses a "proto" encoding, so it succeeds only when the supported set contains an
            // equal value; otherwise the overload above throws IllegalArgumentException.
            return TypeReference(identifier, setServerSideVerificationOptions("proto"), payloadMapping);
        }
    }
}
