/*
 * Maps JSON objects with up to three product-list properties to and from OracleService.Products.
 * All three properties share one list adapter. The reader tracks which properties appeared and
 * picks either the plain constructor or the reflective defaults constructor. The third property's
 * name, and its names in null-error messages, come from StringDecoder at call time. StringDecoder
 * works under a shared lock, because its loop index lives in StringDecryptionState.
 */
package com.dormevan.oracle.api

import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import o.JsonAdapter
import o.JsonReader
import o.JsonWriter
import o.Moshi
import o.StringDecryptionState
import o.Types
import o.Util
import java.lang.reflect.Constructor
import kotlin.math.sign

internal class OracleService_ProductsJsonAdapter(moshi: Moshi) : JsonAdapter<OracleService.Products>() {
    /**
     * The order of names sets the numbers selectName returns: 0 for the first name, 1 for the
     * second, 2 for the decoded name, and -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consumables", "non_consumables",
            StringDecoder.decodeString(charArrayOf(), AndroidCharacter.getMirror('0').code - 35))

    /**
     * One adapter serves all three list properties. The "consumables" argument is only the name
     * Moshi reports for this adapter.
     */
    private val listOfProductAdapter: JsonAdapter<List<OracleService.Product>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OracleService.Product::class.java),
                    emptySet(), "consumables")

    @Volatile
    private var constructorCache: Constructor<OracleService.Products>? = null

    /**
     * 44 is only the starting capacity of the builder.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OracleService.Products").append(')')
    }

    override fun fromJson(reader: JsonReader): OracleService.Products = readProducts(reader)

    override fun toJson(writer: JsonWriter, value: OracleService.Products?) {
        writeProducts(writer, value)
    }

    private fun readProducts(reader: JsonReader): OracleService.Products {
        reader.beginObject()

        var consumables: List<OracleService.Product>? = null
        var nonConsumables: List<OracleService.Product>? = null
        var additionalProducts: List<OracleService.Product>? = null
        // Each bit still set marks a property that was absent from the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here is rejected at once instead of being treated as an absent
                    // property.
                    consumables = listOfProductAdapter.fromJson(reader)
                    if (consumables == null) {
                        throw Util.unexpectedNull("consumables", "consumables", reader)
                    }
                    // Clearing bit 0 records that this property was present. The other branches
                    // clear bits 1 and 2 the same way.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    nonConsumables = listOfProductAdapter.fromJson(reader)
                    if (nonConsumables == null) {
                        throw Util.unexpectedNull("nonConsumables", "non_consumables", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    additionalProducts = listOfProductAdapter.fromJson(reader)
                    if (additionalProducts == null) {
                        val propertyName = StringDecoder.decodeString(charArrayOf(),
                                14 - SystemClock.elapsedRealtime().sign)
                        val jsonName = StringDecoder.decodeString(charArrayOf(),
                                TextUtils.lastIndexOf("", '0') + 14)
                        throw Util.unexpectedNull(propertyName, jsonName, reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }

        reader.endObject()

        // Example: all three present gives -1 and ~1 = -2, then -2 and ~2 = -4, then -4 and ~4 =
        // -8. In that case every list was assigned a non-null value.
        return if (mask0 == -8) {
            OracleService.Products(
                    consumables
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.dormevan.oracle.api.OracleService.Product>"),
                    nonConsumables
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.dormevan.oracle.api.OracleService.Product>"),
                    additionalProducts
                            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.collections.List<com.dormevan.oracle.api.OracleService.Product>")
            )
        } else {
            // Some properties were absent: the synthetic default-arguments constructor fills them in.
            val constructor = constructorCache ?: OracleService.Products::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }

            // The trailing null fills the marker parameter.
            constructor.newInstance(consumables, nonConsumables, additionalProducts, mask0, null)
        }
    }

    private fun writeProducts(writer: JsonWriter, value: OracleService.Products?) {
        // A null value is rejected here, so nullable values need the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Names are always written in the same fixed order, and the write path has no absence
        // check, so all three lists are always written.
        writer.name("consumables")
        this.listOfProductAdapter.toJson(writer, value.consumables)
        writer.name("non_consumables")
        this.listOfProductAdapter.toJson(writer, value.nonConsumables)
        // The third name is decoded at write time, just as the reader's options are.
        writer.name(StringDecoder.decodeString(charArrayOf(),
                (ViewConfiguration.getPressedStateDuration() shr 16) + 13))
        this.listOfProductAdapter.toJson(writer, value.additionalProducts)

        writer.endObject()
    }

    private object StringDecoder {
        private val key0 = '\u7c53'
        private val key1 = '\u859e'
        private val key2 = '\u2018'
        private val key3 = '\u35cd'

        /**
         * Returns the interned string, so repeated decodes of the same text yield one shared
         * instance.
         */
        fun decodeString(encrypted: CharArray, length: Int): String {
            val result = arrayOfNulls<Any>(1)
            decode(encrypted, length, result)
            return (result[0] as String).intern()
        }

        // Decrypts two chars at a time with 16 TEA-style rounds and keeps the first n chars.
        private fun decode(s: CharArray, n: Int, ret: Array<Any?>) {
            // The lock is needed because StringDecryptionState.index is shared state. Two calls
            // running at once would overwrite each other's position.
            val decoded = synchronized(StringDecryptionState.lock) {
                val data = CharArray(s.size)
                StringDecryptionState.index = 0
                val in16 = CharArray(2)
                // Chars are read in pairs, so the input is expected to hold an even number of
                // chars.
                while (StringDecryptionState.index < s.size) {
                    in16[0] = s[StringDecryptionState.index]
                    in16[1] = s[StringDecryptionState.index + 1]

                    var sum = 58224
                    repeat(16) {
                        // Each toChar truncates the int arithmetic back to 16 bits, so values wrap
                        // instead of overflowing.
                        in16[1] = (in16[1].code - ((in16[0].code + sum) xor ((in16[0].code shl 4) + key2.code)
                                xor ((in16[0].code ushr 5) + key3.code))).toChar()
                        in16[0] = (in16[0].code - ((in16[1].code + sum) xor ((in16[1].code shl 4) + key0.code)
                                xor ((in16[1].code ushr 5) + key1.code))).toChar()
                        sum -= 40503
                    }

                    data[StringDecryptionState.index] = in16[0]
                    data[StringDecryptionState.index + 1] = in16[1]

                    StringDecryptionState.index += 2
                }

                // Only the first n decoded chars become the result, so n must not exceed the input
                // length.
                String(data, 0, n)
            }
            ret[0] = decoded
        }
    }
}
