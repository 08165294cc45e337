/*
 * Converts TransactionResponse values to and from JSON objects with the fields product_id and
 * error_code, using string and nullable-int adapters taken from Moshi at construction. fromJson
 * matches each field name against a prebuilt options table, skips unknown names, and requires a
 * non-null product_id. toJson rejects a null value and writes both fields in a fixed order.
 * toString gets its text from a companion routine that runs a char array through 16 two-char block
 * rounds, whose steps call reflectively loaded methods cached under integer keys.
 */
package com.dormevan.oracle.api

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Method
import runtime.DecodeCursor
import runtime.ReflectionCache

class OracleService_Purchases_VerifyPurchasesResponse_TransactionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse>() {

    /**
     * The order of these names gives the indices 0 and 1 that the when branches in fromJson match
     * on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("product_id", "error_code")

    /**
     * The last argument names the property for Moshi's error messages if no adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "productId")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "errorCode")

    override fun fromJson(reader: JsonReader):
            OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse {
        return run {
            reader.beginObject()
            var productId: String? = null
            var errorCode: Int? = null
            while (reader.hasNext()) {
                // selectName returns the index of the matched option, or -1 for any name not in
                // options.
                when (reader.selectName(options)) {
                    0 -> {
                        productId = stringAdapter.fromJson(reader)
                        // An explicit JSON null for product_id fails at once, naming both the
                        // Kotlin and the JSON name.
                        if (productId == null) {
                            throw Util.unexpectedNull("productId", "product_id", reader)
                        }
                    }
                    // error_code may stay null, either because the field never appears or because
                    // the adapter read a null.
                    1 -> errorCode = intAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        // Both the unknown name and its value must be consumed, or the next
                        // hasNext/selectName would read the stray value.
                        reader.skipValue()
                    }
                }
            }
            // The object is closed before the presence check, so {"error_code":3} is read to its
            // end and only then fails with missingProperty for productId.
            reader.endObject()
            if (productId == null) {
                throw Util.missingProperty("productId", "product_id", reader)
            }
            OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse(
                    productId, errorCode)
        }
    }

    override fun toJson(writer: JsonWriter,
                        value_: OracleService.Purchases.VerifyPurchasesResponse.TransactionResponse?) {
        // A null value is not written as JSON null here; callers that need that must use
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Fields are always written in this order, whatever order fromJson accepted them in.
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("error_code")
        intAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }

    override fun toString(): String {
        val builder = StringBuilder(89)
        val encoded = charArrayOf()
        // Shifting the delay right by 16 gives 0 for any delay below 65536, so length is then 89.
        val length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 89
        val result = arrayOfNulls<Any>(1)
        // decode stores its string in result[0], which the next line casts and interns.
        decode(encoded, length, result)
        return builder.append((result[0] as String).intern()).toString()
    }

    companion object {
        private const val SECOND_ROUND_KEY: Char = '\u7527'
        private const val FIRST_ROUND_SHIFT_KEY: Char = '\u7009'
        private const val SECOND_ROUND_SHIFT_KEY: Char = '\u0377'
        private const val FIRST_ROUND_KEY: Char = '\u5eb8'
        /**
         * Each shift key is XORed with this mask and then truncated to Int and then to Char before
         * it is added in the round mixing.
         */
        private const val KEY_MASK: Long = 0x36caff6122a43b46L

        /**
         * Decodes [encoded] two chars at a time through 16 reflectively invoked cipher rounds
         * and stores the first [length] decoded chars as a string in `result[0]`.
         */
        private fun decode(encoded: CharArray, length: Int, result: Array<Any?>) {
            // cursor.value is the offset of the current two-char block. Nothing in this method
            // changes it except possibly the reflective call that is passed the cursor after each
            // block.
            val cursor = DecodeCursor()
            val decoded = CharArray(encoded.size)
            cursor.value = 0
            val block = CharArray(2)
            // Each pass reads encoded[cursor.value + 1], so encoded must hold an even number of
            // chars.
            while (cursor.value < encoded.size) {
                // delta restarts for every block and drops by 40503 each round: 58224, then 17721,
                // then -22782, and it keeps going negative without overflow checks.
                var delta = 58224
                block[0] = encoded[cursor.value]
                block[1] = encoded[cursor.value + 1]
                var round = 0
                while (true) {
                    // After 16 rounds the finished pair is stored at the same offset it was read
                    // from.
                    if (round >= 16) {
                        decoded[cursor.value] = block[0]
                        decoded[cursor.value + 1] = block[1]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            // The method is looked up under a fixed key and loaded and cached only
                            // on a miss, so later blocks skip the class load.
                            var method = ReflectionCache.methodCache.get(-1097578200)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(1530 - View.combineMeasuredStates(0, 0),
                                        (KeyEvent.getMaxKeyCode() shr 16) + 22,
                                        (TextUtils.lastIndexOf("", '0', 0, 0) + 61898).toChar()) as Class<*>)
                                        .getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methodCache.put(-1097578200, method)
                            }
                            (method as Method).invoke(null, *args)
                            break
                        } catch (e: Throwable) {
                            // Reflective calls wrap the callee's exception, so the cause is
                            // rethrown to surface the original error, and e only when there is no
                            // cause.
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    // The first half derives two values from the left char and the round key, then
                    // passes them with the old right char to the invoked method, which returns the
                    // new right char.
                    val right = block[1]
                    val mixedLeft = (block[0].code + delta) xor
                            ((block[0].code shl 4) + (FIRST_ROUND_SHIFT_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedLeft = block[0].code ushr 5
                    val firstKey = FIRST_ROUND_KEY
                    val newRight: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = firstKey.code
                        args[2] = shiftedLeft
                        args[1] = mixedLeft
                        args[0] = right.code
                        var method = ReflectionCache.methodCache.get(1686234821)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(View.resolveSizeAndState(0, 0, 0) + 90,
                                    26 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    (Color.argb(0, 0, 0, 0) + 45822).toChar()) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1686234821, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The right char is updated before the second half, so the second half mixes
                    // the new value, not the one read at the start of the round.
                    block[1] = newRight
                    val left = block[0]
                    val mixedRight = (block[1].code + delta) xor
                            ((block[1].code shl 4) + (SECOND_ROUND_SHIFT_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code)
                    val shiftedRight = block[1].code ushr 5
                    val secondKey = SECOND_ROUND_KEY
                    // The second half mirrors the first, with the roles swapped: it mixes the new
                    // right char with the second-round keys to produce the new left char.
                    val newLeft: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = secondKey.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = left.code
                        // This uses the same cache key and the same four-int signature as the
                        // first half's lookup.
                        var method = ReflectionCache.methodCache.get(1686234821)
                        if (method == null) {
                            method = (ReflectionCache.loadClass((Process.myPid() shr 22) + 90,
                                    26 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    (KeyEvent.getDeadChar(0, 0) + 45822).toChar()) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1686234821, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    block[0] = newLeft
                    delta -= 40503
                    round++
                }
            }
            // Only the first length chars of decoded become the string, so length must not exceed
            // encoded.size.
            result[0] = String(decoded, 0, length)
        }
    }
}
