/*
 * Builds LogEvent error records for monetization and settings failures: each factory fills a
 * category list, the ERROR level, a message, a title and, in most of them, a PropertyMap payload
 * keyed by subscription id or cause message. Some categories, messages and titles are produced at
 * run time by decryptString, which reads keyTable and modulus, so initKeys must run in the init
 * block before any factory call. stateA and stateB are shared counters rewritten modulo 128 during
 * calls; restoreFailure and settingsError pick their branch from their parity.
 */
package app

import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.util.Arrays

public object MonetizationErrors {
    /**
     * Character table that decryptString reads at index row * modulus + column.
     */
    private var keyTable: CharArray = charArrayOf()
    /**
     * stateB and stateA start at 0 and 1 and stay within 0..127 because every update takes % 128.
     */
    private var stateB: Int = 0
    private var stateA: Int = 1
    /**
     * Its char code is the table width used to split character codes into rows and columns.
     */
    private var modulus: Char = 0.toChar()

    init {
        // Runs first so keyTable and modulus are set before counter arithmetic or any decoding.
        initKeys()
        // With stateA at 1 the counter is 118, so stateB becomes 118 and the odd-parity check
        // fails.
        val counter = stateA + 117
        stateB = counter % 128
        if (counter % 2 != 0) {
            val quotient = 79 / 0
        }
    }

    /**
     * For id "abc" the message is "Cannot get product details for subscription: abc.", categories
     * are monetization, error, data, and the payload maps subscriptionId to "abc".
     */
    @JvmStatic
    fun productDetailsError(subscriptionId: String): LogEvent {
        // From stateB 118 this gives stateA (118 + 29) % 128 = 19; the counters do not change the
        // returned event.
        stateA = (stateB + 29) % 128
        val categories = Arrays.asList<String>(
            *arrayOf<String>(
                "monetization",
                "error",
                "data"
            )
        )
        stateA = (stateB + 91) % 128
        val payload = PropertyMap()
        payload.properties
            .put("subscriptionId", subscriptionId)
        return LogEvent(
            categories,
            LogEvent.Level.ERROR,
            "Cannot get product details for subscription: $subscriptionId.",
            "Cannot get product details",
            payload
        )
    }

    /**
     * Same shape as productDetailsError, but stateB is rewritten only after the event is built.
     */
    @JvmStatic
    fun periodNullError(subscriptionId: String): LogEvent {
        stateA = (stateB + 35) % 128
        val categories = Arrays.asList<String>(
            *arrayOf<String>(
                "monetization",
                "error",
                "data"
            )
        )
        val payload = PropertyMap()
        payload.properties
            .put("subscriptionId", subscriptionId)
        val result = LogEvent(
            categories,
            LogEvent.Level.ERROR,
            "Subscription period is null for subscription: $subscriptionId.",
            "Subscription period is null",
            payload
        )
        stateB = (stateA + 17) % 128
        return result
    }

    @JvmStatic
    fun freeTrialPeriodNullError(subscriptionId: String): LogEvent {
        stateA = (stateB + 23) % 128
        val categories = Arrays.asList<String>(
            *arrayOf<String>(
                "monetization",
                "error",
                "data"
            )
        )
        stateB = (stateA + 49) % 128
        val payload = PropertyMap()
        payload.properties
            .put("subscriptionId", subscriptionId)
        return LogEvent(
            categories,
            LogEvent.Level.ERROR,
            "Subscription free trial period is null for subscription: $subscriptionId.",
            "Subscription free trial period is null",
            payload
        )
    }

    /**
     * Accepts a null id; the third category, the message prefix and the title all come from
     * decryptString.
     */
    @JvmStatic
    fun subscriptionError(subscriptionId: String?): LogEvent {
        val categoryOut = arrayOfNulls<Any>(1)
        // getPackedPositionType(0L) yields 0, so the length is 8; the seed is 78 minus the drawing
        // cache size shifted right by 24.
        decryptString(
            ExpandableListView.getPackedPositionType(0L) + 8,
            charArrayOf(),
            (78 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte(),
            categoryOut
        )
        val categories = Arrays.asList<String>(
            *arrayOf<String>(
                "monetization",
                "error",
                (categoryOut[0] as String).intern()
            )
        )
        // The timeout's sign is mapped to -1, 0 or 1, so the length is 52, 51 or 50.
        val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val messageOut = arrayOfNulls<Any>(1)
        decryptString(
            51 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1),
            charArrayOf(),
            (90 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toByte(),
            messageOut
        )
        // The id is put into the message before null is replaced, and Kotlin's template renders a
        // null id as the text "null".
        val message = "${(messageOut[0] as String).intern()}$subscriptionId."
        val payload = PropertyMap()
        // The payload gets the literal string "null" for a missing id; stateB changes only on this
        // path.
        var id = subscriptionId
        if (id == null) {
            stateB = (stateA + 91) % 128
            id = "null"
        }
        payload.properties
            .put("subscriptionId", id)
        val titleOut = arrayOfNulls<Any>(1)
        // getAbsoluteGravity(0, 0) returns 0 because no gravity bits are set, so the title length
        // is 14.
        decryptString(
            Gravity.getAbsoluteGravity(0, 0) + 14,
            charArrayOf(),
            (2 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toByte(),
            titleOut
        )
        val result = LogEvent(
            categories,
            LogEvent.Level.ERROR,
            message,
            (titleOut[0] as String).intern(),
            payload
        )
        stateA = (stateB + 1) % 128
        return result
    }

    /**
     * Unlike the other factories, this event has no payload. The branch follows the parity of
     * stateB + 117: from stateB 118 the counter is 235, which is odd, so the first list is taken
     * and stateA becomes 107.
     */
    @JvmStatic
    fun restoreFailure(): LogEvent {
        val counter = stateB + 117
        stateA = counter % 128
        val result: List<String>
        if (counter % 2 != 0) {
            result = Arrays.asList<String>(
                *arrayOf<String>(
                    "monetization",
                    "error",
                    "restore"
                )
            )
        } else {
            // Index 2 is outside this two-slot array, so this branch always throws.
            val items = arrayOfNulls<String>(2)
            items[0] = "monetization"
            items[0] = "error"
            items[2] = "restore"
            @Suppress("UNCHECKED_CAST")
            result = Arrays.asList<String?>(*items) as List<String>
        }
        // Continuing the example, stateB becomes (107 + 41) % 128 = 20.
        stateB = (stateA + 41) % 128
        val minVolume = AudioTrack.getMinVolume()
        val messageOut = arrayOfNulls<Any>(1)
        // lastIndexOf finds nothing in an empty string and returns -1, making the length 47; the
        // seed is 18 minus the sign of getMinVolume.
        decryptString(
            46 - TextUtils.lastIndexOf("", '0', 0),
            charArrayOf(),
            (18 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)).toByte(),
            messageOut
        )
        val message = (messageOut[0] as String).intern()
        val titleOut = arrayOfNulls<Any>(1)
        // indexOf of an empty string in an empty string is 0, so the length is 34.
        decryptString(
            34 - TextUtils.indexOf("", "", 0),
            charArrayOf(),
            (49 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toByte(),
            titleOut
        )
        val title = (titleOut[0] as String).intern()
        return LogEvent(
            result,
            LogEvent.Level.ERROR,
            message,
            title
        )
    }

    /**
     * The message embeds cause.message, which a template shows as "null" when absent; the payload
     * key is "message".
     */
    @JvmStatic
    fun settingsError(cause: Throwable): LogEvent {
        val categories = Arrays.asList<String>(
            *arrayOf<String>(
                "settings",
                "error"
            )
        )
        stateB = (stateA + 69) % 128
        val message = "Failed to retrieve monetization settings: ${cause.message}."
        val payload = PropertyMap()
        var causeMessage = cause.message
        // With a null cause message the parity of stateA + 93 decides: odd throws
        // NullPointerException, even stores "null". From stateA 19 the counter is 112, so "null"
        // is stored.
        if (causeMessage == null) {
            val counter = stateA + 93
            stateB = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            causeMessage = "null"
        }
        payload.properties
            .put("message", causeMessage)
        return LogEvent(
            categories,
            LogEvent.Level.ERROR,
            message,
            "Settings error",
            payload
        )
    }

    /**
     * Decodes [length] characters of [input] with the key table and [seed] and stores the string in out[0].
     */
    private fun decryptString(length: Int, input: CharArray, seed: Byte, out: Array<Any?>) {
        // DecodeState fields are shared scratch space, so the lock keeps concurrent calls from
        // overwriting each other's index and pair values.
        val result = synchronized(DecodeState.lock) {
            val table = keyTable
            val tableSize = modulus.code
            val decoded = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last character unpaired; it is shifted back by the seed
            // alone while the rest go through in pairs.
            if (length % 2 != 0) {
                pairedLength = length - 1
                decoded[pairedLength] = (input[pairedLength].code - seed).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                DecodeState.index = 0
                while (DecodeState.index < pairedLength) {
                    DecodeState.first = input[DecodeState.index]
                    DecodeState.second = input[DecodeState.index + 1]
                    // A pair of identical characters bypasses the table, and each one is only
                    // shifted back by the seed.
                    if (DecodeState.first == DecodeState.second) {
                        decoded[DecodeState.index] = (DecodeState.first.code - seed).toChar()
                        decoded[DecodeState.index + 1] = (DecodeState.second.code - seed).toChar()
                    } else {
                        // Each code is split by the table width: with width 5, code 13 gives row
                        // 2, column 3.
                        DecodeState.firstRow =
                            DecodeState.first.code / tableSize
                        DecodeState.firstColumn =
                            DecodeState.first.code % tableSize
                        DecodeState.secondRow =
                            DecodeState.second.code / tableSize
                        DecodeState.secondColumn =
                            DecodeState.second.code % tableSize
                        val firstIndex: Int
                        val secondIndex: Int
                        // In a shared column, both rows move up one and wrap, so row 0 becomes row
                        // tableSize - 1.
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow =
                                ((DecodeState.firstRow + tableSize - 1) % tableSize)
                            DecodeState.secondRow =
                                ((DecodeState.secondRow + tableSize - 1) % tableSize)
                            firstIndex = DecodeState.firstRow * tableSize + DecodeState.firstColumn
                            secondIndex = DecodeState.secondRow * tableSize + DecodeState.secondColumn
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn =
                                ((DecodeState.firstColumn + tableSize - 1) % tableSize)
                            DecodeState.secondColumn =
                                ((DecodeState.secondColumn + tableSize - 1) % tableSize)
                            firstIndex = DecodeState.firstRow * tableSize + DecodeState.firstColumn
                            secondIndex = DecodeState.secondRow * tableSize + DecodeState.secondColumn
                        } else {
                            // Otherwise the two characters swap columns, taking the other corners
                            // of their rectangle.
                            firstIndex = DecodeState.firstRow * tableSize + DecodeState.secondColumn
                            secondIndex = DecodeState.secondRow * tableSize + DecodeState.firstColumn
                        }
                        decoded[DecodeState.index] = table[firstIndex]
                        decoded[DecodeState.index + 1] = table[secondIndex]
                    }
                    DecodeState.index += 2
                }
            }
            // The final XOR covers every position, both table-mapped and seed-shifted ones.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            String(decoded)
        }
        // Callers read out[0] and cast it to String before interning it.
        out[0] = result
    }

    /**
     * Sets a width of 5, so decryptString splits codes into rows and columns of five.
     */
    private fun initKeys() {
        modulus = 5.toChar()
        keyTable = charArrayOf()
    }
}
