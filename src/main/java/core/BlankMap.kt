/*
 * A single shared, always-empty map object: lookups find nothing, size is 0, and `clear`, `put`
 * and `putAll` throw UnsupportedOperationException at once. `remove` takes a longer path through
 * `rejectModification`, which runs a reflective check before throwing the same exception. That
 * check builds class and method names from the two private byte tables through `decodePrimary` and
 * `decodeSecondary` and gets an application Context. It computes a value from this object, asks
 * resolved classes for a result object and compares two integers read from it, reporting any
 * mismatch. The result and a timestamp are kept in static fields of resolved classes, so calls
 * within a short window reuse the earlier result.
 */
package core

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import java.io.Serializable

/** Read-only map without entries; modifications are rejected. */
object BlankMap : MutableMap<Any?, Any?>, Serializable, ReadOnlyMarker {
    // Encoded string data read by decodeSecondary.
    private var secondaryTable: ByteArray? = byteArrayOf(0, -128, 72, 3, -39, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16,
            -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6)

    @JvmField
    val firstSeed: Int = 118

    // Encoded string data read by decodePrimary.
    private var primaryTable: ByteArray? = byteArrayOf(80, -18, 119, 49, -19, 4, -20, -3, 0, -1, 48, -57, -21, -6,
            60, -25, -40, -23, 5, -19, 7, -17, -11, 31, -26, -16, 7, -2, -9, -24, -3, -6, 7, -15, -12, 45, -53, -6,
            -2, -3, 0, -4, -25, 5, -12, -5, 37, -5, -9, -1, -10, 1, -13, -7, 2, -8, -8, -5, -8, -51, -5, 35, -3, -53,
            40, -3, -52, -6, 37, -3, -7, -56, -4, -8, -3, 42, -52, 43, -8, -55, 41, -11, -5, -47, 37, -6, -8, 0, -7,
            -57, -6, 47, -54, 34, -4, -2, -11, -48, -7, 44, -6, -12, -53, 47, -12, -7, 1, -59, 48, 36, 0, -6, -52,
            34, -2, -8, -53, -5, -7, -6, 43, -51, -5, -11, 39, 3, -13, 1, -55, 37, -9, -1, -54, -3, -6, 41, -57, 43,
            -2, -15, -50, 39, -1, -56, 45, -53, 40, -9, -7, -2, -7, -6, -7, -10, -46, -8, -8, -5, 39, -3, -9, -5, 0,
            -9, -10, -7, -4, -8, -52, -2, -6, 40)

    @JvmField
    val secondSeed: Int = 71

    /**
     * Returns false for every argument. Only a value whose runtime type is Void reaches
     * `ParameterChecks.checkNotNull`, and it then gets the same false result.
     */
    override fun containsValue(value: Any?): Boolean {
        if (value !is Void) {
            return false
        }
        ParameterChecks.checkNotNull(value, "")
        return false
    }

    /**
     * Never returns normally, because `rejectModification` either throws from inside the check or
     * reaches its final throw. Its `Void?` return type only satisfies the `Any?` signature.
     */
    override fun remove(key: Any?): Any? {
        return rejectModification()
    }

    /**
     * Follows the Map contract: any map with no entries is equal, whatever its class. This pairs
     * with `hashCode` returning 0.
     */
    override fun equals(other: Any?): Boolean {
        return other is Map<*, *> && other.isEmpty()
    }

    /**
     * Java serialization calls this after reading an instance, so deserializing yields the one
     * shared object rather than a second copy.
     */
    private fun readResolve(): Any {
        return BlankMap
    }

    /**
     * The casts on this and the next two views are unchecked. They succeed at runtime because
     * generic type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = BlankSet.instance as MutableSet<MutableMap.MutableEntry<Any?, Any?>>

    @Suppress("UNCHECKED_CAST")
    override val keys: MutableSet<Any?>
        get() = BlankSet.instance as MutableSet<Any?>

    @Suppress("UNCHECKED_CAST")
    override val values: MutableCollection<Any?>
        get() = BlankCollection.instance as MutableCollection<Any?>

    // Decodes a string from primaryTable into destination[0].
    private fun decodePrimary(key: Int, fontIndex: Short, offset: Int, destination: Array<Any?>) {
        // The output length depends only on `fontIndex`. For example, `fontIndex` 5 gives 5*2+18 =
        // 28 bytes.
        val length = fontIndex * 2 + 18
        // Sets where table reading starts. An `offset` of 105 starts reading at index 109-105 = 4.
        var offset2 = 109 - offset
        val table = primaryTable
        val startValue = key * 2 + 97
        val bytesToDecode = ByteArray(length)
        val decodeLength = length - 1
        var position: Int
        var value: Int
        if (table == null) {
            position = 0
            value = offset2++ - decodeLength - 6
        } else {
            position = 0
            value = startValue
        }
        // Each pass stores the current value, then derives the next one by subtracting the table
        // byte and 6. A value of 100 with a step of -3 becomes 100+3-6 = 97. The loop stops after
        // writing `decodeLength`+1 bytes.
        while (true) {
            bytesToDecode[position] = value.toByte()
            if (position == decodeLength) {
                // ISO-8859-1 maps each byte to exactly one char, so the string has as many
                // characters as `length`.
                destination[0] = String(bytesToDecode, Charsets.ISO_8859_1)
                return
            }
            position++
            val step = table!![offset2]
            offset2++
            value = value - step - 6
        }
    }

    // Runs the integrity check, then rejects the modification.
    private fun rejectModification(): Void? {
        val lastIndexOf = TextUtils.lastIndexOf("", '0', 0)
        val one: Int = 1
        // Reads a cached timestamp as a long from a static field of a resolved class; -1 marks
        // that nothing is cached.
        val lastCheck = (ClassResolver.resolve((lastIndexOf + 1).toChar(), 2217 - Color.red(0),
                3 - TextUtils.getOffsetBefore("", 0)) as Class<*>).getField("TypeReference").getLong(null)
        // The label lets `return@check` leave the whole check early while still reaching the final
        // throw.
        run check@{
            var result: Any?
            if (lastCheck != -1L && lastCheck + 1927L >= SystemClock.elapsedRealtime()) {
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                result = (ClassResolver.resolve((if (packedPositionForGroup < 0L) -1
                        else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                        KeyEvent.getModifierMetaStateMask().toByte() + 2218,
                        2 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                        .getField("containsTypeVariable").get(null)
            } else {
                // The holder class name is decoded from `primaryTable`, using its own bytes at
                // fixed indices as key, length and offset.
                val holderTable = primaryTable
                val holderSeed = holderTable!![8]
                val holderLength = holderTable[5]
                val holderName = arrayOfNulls<Any>(1)
                decodePrimary(holderSeed.toInt(), holderLength.toShort(), 105, holderName)
                val holderClass = Class.forName(holderName[0] as String)
                val getterTable = primaryTable
                val getterSeed = getterTable!![51]
                val getterLength = getterTable[8]
                val getterOffset = getterTable[0]
                val getterName = arrayOfNulls<Any>(1)
                decodePrimary(getterSeed.toInt(), getterLength.toShort(), getterOffset.toInt(), getterName)
                // A static no-argument method, named by a second decoded string, is expected to
                // return a Context. Its application Context is used when present.
                var context = holderClass.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context, every later step is skipped, including the cache update, and
                // only the exception is thrown.
                if (context == null) {
                    return@check
                }
                // Computes an integer by passing this map to a static one-argument method. The
                // class and method names both come from `decodeSecondary`.
                val expectedValue = try {
                    val checkArgs = arrayOf<Any?>(this)
                    val classSeed = (-secondaryTable!![6]).toByte()
                    val classOffset = secondaryTable!![0]
                    val className = arrayOfNulls<Any>(1)
                    decodeSecondary(classSeed.toShort(), 14, classOffset.toInt(), className)
                    val checkClass = Class.forName(className[0] as String)
                    val methodSeed = secondaryTable!![0]
                    val methodKey = secondaryTable!![6]
                    val methodOffset = secondaryTable!![0]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeSecondary(methodSeed.toShort(), methodKey.toInt(), methodOffset.toInt(), methodName)
                    checkClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, *checkArgs) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Decodes the String passed as the second argument of the four-argument call
                // below.
                val channelTable = primaryTable
                val channelSeed = channelTable!![51]
                val channelLength = (-channelTable[17]).toByte()
                val channelOffset = channelTable[8]
                val channelOut = arrayOfNulls<Any>(1)
                decodePrimary(channelSeed.toInt(), channelLength.toShort(), channelOffset.toInt(), channelOut)
                val channelName = channelOut[0] as String
                // The call receives the Context, the decoded name, `expectedValue` and 1, in that
                // order. Its return value is the object queried for both integers.
                result = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = one
                    args[2] = expectedValue
                    args[1] = channelName
                    args[0] = context
                    (ClassResolver.resolve(Color.red(0).toChar(), 2216 - MotionEvent.axisFromString(""),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 3) as Class<*>)
                            .getMethod("containsTypeVariable", Context::class.java, String::class.java,
                                    Int::class.java, Int::class.java)
                            .invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // First of the two integers read from the result by reflection. It is compared
                // with `secondValue` just below.
                val firstValue = try {
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val first = (14960 - (if (convertQuartSecToDecDegrees > 0.0) 1
                            else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar()
                    val second = 2855 - AndroidCharacter.getMirror('0').code
                    val complexToFloat = TypedValue.complexToFloat(0)
                    (ClassResolver.resolve(first, second, (if (complexToFloat > 0.0f) 1
                            else if (complexToFloat == 0.0f) 0 else -1) + 21) as Class<*>)
                            .getMethod("getComponentType").invoke(result) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val secondValue = try {
                    val first = (TextUtils.lastIndexOf("", '0') + 14961).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassResolver.resolve(first, (if (complexToFraction > 0.0f) 1
                            else if (complexToFraction == 0.0f) 0 else -1) + 2807,
                            20 - TextUtils.lastIndexOf("", '0')) as Class<*>)
                            .getMethod("TypeReference").invoke(result) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // When the two integers differ, the call is repeated with a name decoded from the
                // same key but a different offset. The offset is the negated table byte OR 0x28.
                if (secondValue != firstValue) {
                    val fallbackTable = primaryTable
                    val fallbackSeed = fallbackTable!![8]
                    val fallbackLength = (-fallbackTable[17]).toByte()
                    val fallbackOut = arrayOfNulls<Any>(1)
                    decodePrimary(fallbackSeed.toInt(), fallbackLength.toShort(),
                            (fallbackLength.toInt() or 0x28).toByte().toInt(), fallbackOut)
                    val fallbackName = fallbackOut[0] as String
                    // The replacement result overwrites the first one, so the cache and the final
                    // comparison see this one.
                    result = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = one
                        args[2] = expectedValue
                        args[1] = fallbackName
                        args[0] = context
                        val first = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        (ClassResolver.resolve(first,
                                2218 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                3 - (KeyEvent.getMaxKeyCode() shr 16)) as Class<*>)
                                .getMethod("containsTypeVariable", Context::class.java, String::class.java,
                                        Int::class.java, Int::class.java)
                                .invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    try {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        (ClassResolver.resolve(((if (uptimeMillis < 0L) -1
                                else if (uptimeMillis == 0L) 0 else 1) + 14959).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 2807,
                                TextUtils.indexOf("", "", 0) + 21) as Class<*>)
                                .getMethod("getComponentType").invoke(result) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    try {
                        (ClassResolver.resolve((14959 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                Color.argb(0, 0, 0, 0) + 2807,
                                21 - ExpandableListView.getPackedPositionGroup(0L)) as Class<*>)
                                .getMethod("TypeReference").invoke(result) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                (ClassResolver.resolve((-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        TextUtils.lastIndexOf("", '0', 0) + 2218,
                        (ViewConfiguration.getScrollBarSize() shr 8) + 3) as Class<*>)
                        .getField("containsTypeVariable").set(null, result)
                // The result was stored just above, before this timestamp. Together they make the
                // next call within 1927 ms skip the whole lookup. For example, a timestamp of
                // 10000 is reused at 11500 but not at 12000.
                val now: Long = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(Color.blue(0).toChar(), View.combineMeasuredStates(0, 0) + 2217,
                        3 - (ViewConfiguration.getTapTimeout() shr 16)) as Class<*>)
                        .getField("TypeReference").set(null, now)
            }
            // Runs on both the cached path and the fresh path, re-reading the two integers from
            // whichever result is current.
            val firstValue = try {
                val length = PointF.length(0.0f, 0.0f)
                (ClassResolver.resolve(((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 14960).toChar(),
                        2807 - (ViewConfiguration.getDoubleTapTimeout() shr 16), 21 - Color.red(0)) as Class<*>)
                        .getMethod("getComponentType").invoke(result) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val secondValue = try {
                (ClassResolver.resolve(((ViewConfiguration.getLongPressTimeout() shr 16) + 14960).toChar(),
                        2806 - KeyEvent.getModifierMetaStateMask().toByte(), Color.alpha(0) + 21) as Class<*>)
                        .getMethod("TypeReference").invoke(result) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A mismatch is reported with both integers and the code 64.
            if (secondValue != firstValue) {
                IntegrityReporter.report(IntegrityEvent(secondValue, firstValue, 64))
                Toast.makeText(null, secondValue / ((secondValue - 1) * secondValue % 2), 0).show()
            }
        }
        // Reached on every path that does not throw earlier, so `remove` always ends in this
        // exception.
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    // Decodes a string from secondaryTable into destination[0].
    private fun decodeSecondary(fontIndex: Short, key: Int, offset: Int, destination: Array<Any?>) {
        // Reading starts at index `key`+6, because `offset2` is incremented before the first read.
        var offset2 = key + 5
        // Here `offset` controls the length: `offset` 0 gives 16 bytes and `offset` 2 gives 22.
        val length = offset * 3 + 16
        var startValue = fontIndex + 105
        val table = secondaryTable
        val bytesToDecode = ByteArray(length)
        // Starts at -1 because the loop increments it before writing, so the first byte lands at
        // index 0.
        var position = -1
        val decodeLength = length - 1
        if (table == null) {
            startValue = startValue + decodeLength + 2
            position = -1
        }
        while (true) {
            position++
            offset2++
            bytesToDecode[position] = startValue.toByte()
            if (position == decodeLength) {
                destination[0] = String(bytesToDecode, Charsets.ISO_8859_1)
                return
            }
            // Each next byte is the previous value plus the table byte plus 2. For example, 100
            // with a table byte of -5 gives 97.
            startValue = startValue + table!![offset2] + 2
        }
    }

    /**
     * Throws directly, without the check that `remove` runs.
     */
    override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * There are no keys, so this is false for every key, including null.
     */
    override fun containsKey(key: Any?): Boolean {
        return false
    }

    /**
     * Returns null for every key. Callers cannot tell this apart from a key mapped to null, but
     * with no entries that case never occurs.
     */
    override fun get(key: Any?): Any? {
        return null
    }

    /**
     * The Map contract defines the hash as the sum of the entry hashes, which is 0 for an empty
     * map. This keeps `equals` consistent with hashing.
     */
    override fun hashCode(): Int {
        return 0
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Like `clear`, this and `putAll` throw straight away without running the check.
     */
    override fun put(key: Any?, value: Any?): Any? {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * Constant 0, consistent with `isEmpty` returning true.
     */
    override val size: Int
        get() = 0

    /**
     * The same text that standard empty map implementations print.
     */
    override fun toString(): String {
        return "{}"
    }
}
