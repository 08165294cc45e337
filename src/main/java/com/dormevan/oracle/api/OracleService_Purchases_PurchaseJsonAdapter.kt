/*
 * Converts a purchase record to and from a JSON object with five fields, as a Moshi adapter.
 * Reading matches each member name against a fixed option table and sends the value by table
 * position to a shared string adapter or a boxed-long adapter, then builds the record from
 * whatever was found. Writing emits the five names in a fixed order. Some field names and the
 * toString label are built at runtime by decode, which rebuilds text from a static short table
 * while holding the lock on DecodeState, whose position and character fields every call shares.
 */
package com.dormevan.oracle.api

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.DecodeState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OracleService_Purchases_PurchaseJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.Purchases.Purchase>() {

    /**
     * The order of these five names is the contract with readPurchase: selectName returns a
     * position, and positions 0 to 4 pick the target variable and adapter. The last two names are
     * produced by decode and interned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "orderId",
        "packageName",
        "productId",
        run {
            // The platform calls here add fixed terms for these arguments, such as Color.alpha(0)
            // being 0, so length -1941 plus base 1953 asks decode for 12 characters.
            val seed = Color.alpha(0) - 1421903343
            val shift = ((ViewConfiguration.getScrollBarSize() shr 8) + 9).toByte()
            val length = -1941 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val offset = (-88 - View.MeasureSpec.getSize(0)).toShort()
            val key = -97623371 - TextUtils.getCapsMode("", 0, 0)
            val result = arrayOfNulls<Any>(1)
            decode(seed, shift, length, offset, key, result)
            (result[0] as String).intern()
        },
        run {
            val maxVolume = AudioTrack.getMaxVolume()
            // The sign of the maximum volume is folded to -1, 0 or 1 before it is added, so the
            // seed moves by at most one.
            val seed = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1421903344
            val shift = ((ViewConfiguration.getScrollBarSize() shr 8) + 10).toByte()
            val length = -1940 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val offset = (21 - KeyEvent.getDeadChar(0, 0)).toShort()
            val key = (ViewConfiguration.getTapTimeout() shr 16) - 97623360
            val result = arrayOfNulls<Any>(1)
            decode(seed, shift, length, offset, key, result)
            (result[0] as String).intern()
        })

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "orderId")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null reads back as null instead of failing
     * as a primitive would.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        run {
            val seed = ((Process.getThreadPriority(0) + 20) shr 6) - 1421903343
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val shift = (10 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toByte()
            val length = (ViewConfiguration.getPressedStateDuration() shr 16) - 1941
            val offset = (-89 - ExpandableListView.getPackedPositionChild(0L)).toShort()
            val key = Color.red(0) - 97623371
            val result = arrayOfNulls<Any>(1)
            decode(seed, shift, length, offset, key, result)
            (result[0] as String).intern()
        })

    override fun fromJson(reader: JsonReader): OracleService.Purchases.Purchase? {
        return this.readPurchase(reader)
    }

    override fun toJson(writer: JsonWriter, value: OracleService.Purchases.Purchase?) {
        // Moshi adapters reject a null record here; callers that need nulls must use the nullSafe
        // wrapper the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("orderId")
            this.nullableStringAdapter.toJson(writer, value.orderId)
            writer.name("packageName")
            this.nullableStringAdapter.toJson(writer, value.packageName)
            writer.name("productId")
            this.nullableStringAdapter.toJson(writer, value.productId)
            // This name is written just before purchaseTime; for the output to read back into the
            // same slot, the decoded text must equal the fourth entry of options.
            writer.name(
                run {
                    val seed = -1421903343 - (ViewConfiguration.getTapTimeout() shr 16)
                    val shift = (TextUtils.indexOf("", "", 0, 0) + 9).toByte()
                    val length = ExpandableListView.getPackedPositionGroup(0L) - 1941
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val offset = (-88 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toShort()
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val key = -97623370 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                    val result = arrayOfNulls<Any>(1)
                    decode(seed, shift, length, offset, key, result)
                    (result[0] as String).intern()
                }
            )
            this.longAdapter.toJson(writer, value.purchaseTime)
            // Length -1940 plus base 1953 gives a 13-character name, written before purchaseToken
            // and expected to match the fifth options entry.
            writer.name(
                run {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val seed = -1421903343 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                    val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val shift = (11 - (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1)).toByte()
                    val length = View.getDefaultSize(0, 0) - 1940
                    val offset = ((ViewConfiguration.getWindowTouchSlop() shr 8) + 21).toShort()
                    val key = (ViewConfiguration.getDoubleTapTimeout() shr 16) - 97623360
                    val result = arrayOfNulls<Any>(1)
                    decode(seed, shift, length, offset, key, result)
                    (result[0] as String).intern()
                }
            )
            this.nullableStringAdapter.toJson(writer, value.purchaseToken)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // The capacity of 54 fits exactly: 21 characters of prefix, 32 decoded characters (-1921 +
        // 1953), and the closing parenthesis.
        val builder = StringBuilder(54).append("GeneratedJsonAdapter(")
        val seed = ExpandableListView.getPackedPositionGroup(0L) - 1421903376
        val uptimeMillis = SystemClock.uptimeMillis()
        val shift = ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 61).toByte()
        val length = -1921 - KeyEvent.normalizeMetaState(0)
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val offset = (-30 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toShort()
        val key = -97623250 - View.getDefaultSize(0, 0)
        val result = arrayOfNulls<Any>(1)
        decode(seed, shift, length, offset, key, result)
        return builder.append((result[0] as String).intern()).append(')').toString()
    }

    /**
     * Walks one JSON object and collects up to five values; names that never appear leave their
     * variable null, and a repeated name keeps its last value.
     */
    private fun readPurchase(reader: JsonReader): OracleService.Purchases.Purchase {
        var orderId: String? = null
        var packageName: String? = null
        var productId: String? = null
        var time: Long? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares against the prepared option table and returns the matching
            // position, or -1 when the name is not one of the five.
            val nextIndex = reader.selectName(this.options)
            if (nextIndex == -1) {
                // Both the unknown name and its whole value are consumed, so the next loop pass
                // starts at the next member.
                reader.skipName()
                reader.skipValue()
            } else if (nextIndex == 0) {
                orderId = this.nullableStringAdapter.fromJson(reader)
            } else if (nextIndex == 1) {
                packageName = this.nullableStringAdapter.fromJson(reader)
            } else if (nextIndex == 2) {
                productId = this.nullableStringAdapter.fromJson(reader)
            } else if (nextIndex == 3) {
                // Only position 3 is read as a number; a non-numeric value there makes longAdapter
                // throw.
                time = this.longAdapter.fromJson(reader)
            } else if (nextIndex == 4) {
                token = this.nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // The record is built even when fields are missing, so every constructor argument may be
        // null.
        return OracleService.Purchases.Purchase(
            orderId,
            packageName,
            productId,
            time,
            token
        )
    }

    companion object {
        /**
         * Stays null in this class, so decode takes the shortTable branches.
         */
        private var byteTable: ByteArray? = null
        /**
         * Added to key in decode; with key -97623371 the sum is 0, which makes positions index
         * shortTable from its start.
         */
        private var tableOffset: Int = 97623371
        private var charBase: Int = 1421903455
        /**
         * Entries are read backwards from pos, one per character after the first.
         */
        private var shortTable: ShortArray =
            shortArrayOf(73, 101, 116, 62, 83, 115, 72, 100, 80, 76, 100, -18, -37, -31, -4, -48, -29, 3, -34, -6, -26, -30, -6, 1, -178, -5, -116, -122, -19, -103, -108, -12, -117, -1, -109, -121, -1, 56, 4, -114, -4, -185, -118, -2, -17, -103, -108, -8137, 8127, -11, -101, -120, 0, -112, -6, 4, -109, 56, 4, -114, -4, -184, -19, -79, -9, 3, -108, 5, 55, -116, -60, -111, -25, -115, -48, -28, -11, -65, -38, -6, -47, -27, -39, -51, -27, 30, -22, -44, -21, -23, -108, -33, -6, -78, -27, -28, -8158, 8091, -6, -43, -31, 1, -24, -69, -47, -49, 11, 4, -106, -35, -39, -28, -33, -51, -21, 27, -91, -23, -43, -28, -22, -22, 74, -27, 89, -19, -31, 57, 58, -93, 78, -22, 74, -27, 89, -19, -31, 57, 58, 21, 90, -30, -21, 88, 81, 74, -18, -27, 85, 90, -17, 59, 0, 0, 0, 0, 0)
        /**
         * Added to every requested length; a result of -1 means the length comes from the table
         * instead.
         */
        private var base: Int = 1953

        // Decodes an obfuscated string from the lookup tables into returnAddress[0].
        private fun decode(
            seed: Int,
            shift: Byte,
            length: Int,
            offset: Short,
            key: Int,
            returnAddress: Array<Any?>
        ) {
            // The lock keeps concurrent calls from interleaving updates to the shared pos, ch,
            // prev and n fields in DecodeState.
            val decoded = synchronized(DecodeState.lock) {
                val buffer = StringBuilder()
                var len = length + base
                // In table-length mode the count is read from the entry at tableOffset + key, and
                // pos starts one slot higher to pass over that entry.
                val useByteTable = len == -1

                // A length of -1 means the real length is read from the table
                if (useByteTable) {
                    len = if (byteTable != null) {
                        (byteTable!![tableOffset + key] + base).toByte().toInt()
                    } else {
                        (shortTable[tableOffset + key] + base).toShort().toInt()
                    }
                }

                // A count of zero or less leaves the buffer empty, so an empty string is returned.
                if (len > 0) {
                    // For a 12-character request with key -97623371, pos = 0 + 12 - 2 + 0 = 10, so
                    // the loop reads entries 10 down to 0, which is 11 values for the 11
                    // characters after the first.
                    DecodeState.pos = key + len - 2 + tableOffset + (if (useByteTable) 1 else 0)
                    // The first character comes from seed plus charBase alone, with no table read.
                    DecodeState.ch = (seed + charBase).toChar()
                    buffer.append(DecodeState.ch)
                    DecodeState.prev = DecodeState.ch
                    DecodeState.n = 1

                    // Each later character is the previous character's code plus the table entry
                    // shifted by offset, truncated to the table's width, then XORed with shift;
                    // this chain makes each character depend on the one before it.
                    while (DecodeState.n < len) {
                        if (byteTable != null) {
                            val encrypted = byteTable!![DecodeState.pos--]
                            DecodeState.ch =
                                (DecodeState.prev.code + ((encrypted + offset).toByte().toInt() xor shift.toInt())).toChar()
                        } else {
                            val encrypted = shortTable[DecodeState.pos--]
                            DecodeState.ch =
                                (DecodeState.prev.code + ((encrypted + offset).toShort().toInt() xor shift.toInt())).toChar()
                        }
                        buffer.append(DecodeState.ch)
                        DecodeState.prev = DecodeState.ch
                        DecodeState.n++
                    }
                }

                buffer.toString()
            }
            // The string is returned through slot 0 of the caller's array, which every caller
            // casts to String and interns.
            returnAddress[0] = decoded
        }
    }
}
