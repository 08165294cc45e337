/*
 * Converts Segment values to and from JSON objects that need a string "name" and a double
 * "weight". The constructor gets one adapter per field from the registry. fromJson and toJson pass
 * the work to readSegment and writeSegment, which hand each field to those adapters. All four of
 * these methods, and toString, move the companion counters counter and state, keeping them modulo
 * 128. toString gets its text from decryptChars, which maps encodedChars through methods looked up
 * by reflection and cached by integer key, and decodeBytes builds one of those method names.
 */
package com.dormevan.oracle.api

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.dormevan.oracle.api.OracleService.SecretMenu.Experiment.Segment
import java.lang.reflect.Method
import shared.ClassLookup
import shared.IndexHolder
import shared.JsonAdapterRegistry
import shared.JsonErrors
import com.squareup.moshi.JsonReader as JsonInputReader
import shared.JsonOutputWriter
import shared.JsonValueAdapter

internal class OracleService_SecretMenu_Experiment_SegmentJsonAdapter(moshi: JsonAdapterRegistry) : JsonValueAdapter<Segment>() {
    private val options: JsonInputReader.Options
    private val nameAdapter: JsonValueAdapter<String>
    private val weightAdapter: JsonValueAdapter<Double>

    init {
        // The order here sets the indices that selectName returns: 0 for name and 1 for weight.
        // readSegment's branches depend on this order.
        val selectedOptions = JsonInputReader.Options.of("name", "weight")
        this.options = selectedOptions

        // The adapter is fetched once here and reused for every read and write of the name field.
        val stringAdapter: JsonValueAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
        this.nameAdapter = stringAdapter

        // Double::class.java is the primitive double class
        val doubleAdapter: JsonValueAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "weight")
        this.weightAdapter = doubleAdapter
    }

    override fun toString(): String {
        // The text comes back through the one-slot out array that decryptChars fills, since that
        // method returns nothing.
        val sb = StringBuilder(65)
        val charParams = IntArray(0)
        val charMask = ByteArray(0)
        val decrypted: Array<Any?> = arrayOfNulls(1)
        decryptChars(charParams, false, charMask, decrypted)

        // The out slot is typed Any?, so it is cast back to String; intern returns the pooled
        // instance of that string.
        val result = sb.append((decrypted[0] as String?)!!.intern()).toString()

        // The modulo keeps counter in 0..127; for example, state 1 gives step 68 and counter 68.
        val step = state + 67
        counter = step % 128
        if (step % 2 != 0) {
            (null as Any?)!!.hashCode()
        }
        return result
    }

    override fun fromJson(reader: JsonInputReader): Segment {
        // Sets state from counter before the parse. The counter update after readSegment uses the
        // state value that readSegment left, not this one.
        state = (counter + 109) % 128

        val readSegment = readSegment(reader)
        counter = (state + 47) % 128
        if ((state + 47) % 2 != 0) {
            (null as Any?)!!.hashCode()
        }
        return readSegment
    }

    /**
     * A null value goes on to writeSegment, which throws, so this adapter does not write JSON null
     * by itself.
     */
    override fun toJson(writer: JsonOutputWriter, value: Segment?) {
        counter = (state + 23) % 128

        writeSegment(writer, value)
        val step = counter + 23
        state = step % 128
        if (step % 2 == 0) {
            (null as Array<Any?>?)!!.size
        }
    }

    /**
     * Fields may come in any order. A repeated key overwrites the earlier value, and both fields
     * must appear with non-null values or a JsonErrors exception is thrown.
     */
    private fun readSegment(reader: JsonInputReader): Segment {
        val entry = counter + 89
        state = entry % 128
        var name: String? = null
        if (entry % 2 == 0) {
            reader.beginObject()
            37 / 0
        } else {
            reader.beginObject()
        }
        var weight: Double? = null
        // Loops over the members of the current object until the reader reports no more.
        while (reader.hasNext()) {
            // -1 means the key is not in options; 0 is name and 1 is weight.
            val selectName = reader.selectName(this.options)
            if (selectName != -1) {
                if (selectName != 0) {
                    val branch = state + 101
                    counter = branch % 128
                    if (if (branch % 2 == 0) selectName == 1 else selectName == 0) {
                        weight = this.weightAdapter.fromJson(reader)
                        // A JSON null for weight is rejected at once rather than left to the
                        // missing-property check. The error then reports a null value rather than
                        // an absent field.
                        if (weight == null) {
                            val errorNonnullValue = JsonErrors.unexpectedNull(
                                "weight",
                                "weight",
                                reader
                            )
                            throw errorNonnullValue
                        }
                    }
                } else {
                    name = this.nameAdapter.fromJson(reader)
                    if (name == null) {
                        val errorNonnullValue2 = JsonErrors.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                        throw errorNonnullValue2
                    }
                }

            } else {
                // Both the key and its value are consumed, so the reader stays aligned for the
                // next hasNext.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Checked after endObject, so an absent field is reported as missing; for example,
        // {"weight":1.5} fails on name.
        if (name == null) {
            val missingProperty = JsonErrors.missingProperty(
                "name",
                "name",
                reader
            )
            throw missingProperty
        }
        if (weight == null) {
            val missingProperty2 = JsonErrors.missingProperty(
                "weight",
                "weight",
                reader
            )
            throw missingProperty2
        }
        val segment = Segment(
            name,
            weight.toDouble()
        )
        val step = state + 31
        counter = step % 128
        if (step % 2 != 0) {
            42 / 0
        }
        return segment
    }

    /**
     * Writes a two-member object. Null input throws NullPointerException, so callers who need null
     * output must wrap the adapter with nullSafe, as the message says.
     */
    private fun writeSegment(writer: JsonOutputWriter, value: Segment?) {
        val entry = counter + 93
        state = entry % 128
        if (entry % 2 == 0) {
            (null as Array<Any?>?)!!.size
        }
        if (value == null) {
            val message = "value_ was null! Wrap in .nullSafe() to write nullable values."
            throw NullPointerException(
                message
            )
        }
        // Members are always written with name before weight, whatever order they had when read.
        writer.beginObject()
        writer.name("name")
        this.nameAdapter.toJson(
            writer,
            value.name
        )
        writer.name("weight")
        this.weightAdapter.toJson(
            writer,
            value.weight as Double?
        )
        writer.endObject()
        state = (counter + 95) % 128
    }

    // Decodes a slice of encodedChars through reflectively resolved char transforms,
    // then optionally rotates, reverses and shifts the result.
    private fun decryptChars(params: IntArray, reverse: Boolean, mask: ByteArray?, out: Array<Any?>) {
        // IndexHolder carries the loop position so that a method invoked by reflection can read
        // and change it.
        val decoded = IndexHolder()

        // Layout of params: [0] is the start index in the mapped chars, [1] the slice length, [2]
        // the amount subtracted from each char, and [3] the number of left rotations.
        val index = params[0]
        val size = params[1]
        val shift = params[2]
        val shiftRight = params[3]

        var encoded: CharArray = encodedChars
        sequenceB = (sequenceA + 55) % 128
        // Every char is mapped before slicing, so index and size refer to positions in the mapped
        // array.
        val mappedChars = CharArray(encoded.size)
        var position = 0
        while (position < encoded.size) {
            val charValue = try {
                // The Method is resolved once per key and kept in ClassLookup.methodCache, so
                // later calls skip resolve and getMethod.
                var method = ClassLookup.methodCache.get(-284157103)
                if (method == null) {
                    method = (ClassLookup.resolve(
                        1552 - Color.green(0),
                        Color.alpha(0) + 22,
                        (6378 - Process.getGidForName("")).toChar()
                    ) as Class<*>).getMethod("", Int::class.java)
                    ClassLookup.methodCache.put(-284157103, method)
                }
                (method as Method).invoke(null, encoded[position].code) as Char
            } catch (e: Throwable) {
                // Reflection wraps exceptions from the target in InvocationTargetException.
                // Rethrowing the cause brings out the original exception, and e itself is thrown
                // when there is no cause.
                throw e.cause ?: e
            }
            mappedChars[position] = charValue
            position++
        }
        encoded = mappedChars

        val sliceChars = CharArray(size)
        // arraycopy throws if index or size is negative or if index plus size goes past the mapped
        // length.
        System.arraycopy(encoded, index, sliceChars, 0, size)

        var decodedChars = sliceChars
        // Without a mask, the slice goes straight on to the rotate, reverse and shift stages.
        if (mask != null) {
            sequenceB = (sequenceA + 61) % 128
            val maskedChars = CharArray(size)
            decoded.index = 0
            var previous = '\u0000'
            while (decoded.index < size) {
                sequenceA = (sequenceB + 57) % 128
                val thisIndex = decoded.index
                val current = decodedChars[decoded.index]
                // A mask byte of 1 picks one two-argument transform, and any other value picks a
                // second. Both get the current char and the previous output char, starting from
                // char 0, so each output depends on the one before it.
                if (mask[decoded.index].toInt() == 1) {
                    maskedChars[thisIndex] = try {
                        var method = ClassLookup.methodCache.get(1230379882)
                        if (method == null) {
                            method = (ClassLookup.resolve(
                                555 - KeyEvent.normalizeMetaState(0),
                                25 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                ((Process.myPid() shr 22) + 17940).toChar()
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java)
                            ClassLookup.methodCache.put(1230379882, method)
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    maskedChars[thisIndex] = try {
                        var method = ClassLookup.methodCache.get(43277327)
                        if (method == null) {
                            val classId = TextUtils.getOffsetBefore("", 0) + 1233
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val timeoutSign = when {
                                zoomControlsTimeout < 0L -> -1
                                zoomControlsTimeout == 0L -> 0
                                else -> 1
                            }
                            method = (ClassLookup.resolve(
                                classId,
                                100 - timeoutSign,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java)
                            ClassLookup.methodCache.put(43277327, method)
                        }
                        (method as Method).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // previous takes the transformed char, not the input char, which chains the
                // outputs together.
                previous = maskedChars[decoded.index]
                // advances decoded.index
                try {
                    var method = ClassLookup.methodCache.get(111082782)
                    if (method == null) {
                        val classId = 2383 - View.getDefaultSize(0, 0)
                        val complexValue = TypedValue.complexToFloat(0)
                        val complexSign = when {
                            complexValue > 0.0f -> 1
                            complexValue == 0.0f -> 0
                            else -> -1
                        }
                        val holderClass = ClassLookup.resolve(
                            classId,
                            31 - complexSign,
                            (-1 - TextUtils.indexOf("", '0')).toChar()
                        ) as Class<*>
                        val zero: Byte = 0
                        val methodName: Array<Any?> = arrayOfNulls(1)
                        // The method name comes from decodeBytes rather than a literal, and the
                        // method found takes two Object parameters.
                        decodeBytes(zero.toInt(), zero.toShort(), zero.toShort(), methodName)
                        method = holderClass.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ClassLookup.methodCache.put(111082782, method)
                    }
                    (method as Method).invoke(null, decoded, decoded)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            decodedChars = maskedChars
        }
        // shiftRight must not exceed size, or tail goes negative and arraycopy throws. For
        // example, with size 5 and shiftRight 2, abcde becomes cdeab.
        if (shiftRight > 0) {
            // rotates the chars left by shiftRight positions
            val copy = CharArray(size)
            System.arraycopy(decodedChars, 0, copy, 0, size)
            val tail = size - shiftRight
            System.arraycopy(copy, 0, decodedChars, tail, shiftRight)
            System.arraycopy(copy, shiftRight, decodedChars, 0, tail)
        }
        // On the path that reads index (size - count) - 1, the chars come out in reverse order;
        // for example, cdeab becomes baedc.
        if (reverse) {
            sequenceA = (sequenceB + 61) % 128
            val reversedChars =
                CharArray(size)
            decoded.index = 0
            while (decoded.index < size) {
                val step = sequenceA + 29
                sequenceB = step % 128
                val count = decoded.index
                val next: Int
                if (step % 2 == 0) {
                    reversedChars[count] = decodedChars[size shl count shl 0]
                    next = count shr 1
                } else {
                    reversedChars[count] = decodedChars[(size - count) - 1]
                    next = count + 1
                }
                decoded.index = next
            }

            decodedChars = reversedChars
        }
        // Subtracts params[2] from each char code from the start index onward; for example, 'd'
        // (100) with a shift of 3 becomes 'a' (97).
        if (shift > 0) {
            val step = sequenceA + 119
            sequenceB = step % 128
            decoded.index = if (step % 2 == 0) 1 else 0

            while (decoded.index < size) {
                decodedChars[decoded.index] =
                    (decodedChars[decoded.index].code - params[2]).toChar()
                decoded.index++
            }
        }

        // The result goes into out[0] because the method returns Unit.
        out[0] = String(decodedChars)
    }

    private fun decodeBytes(startSeed: Int, valueSeed: Short, lengthSeed: Short, out: Array<Any?>) {
        // The string has lengthSeed * 3 + 1 bytes. Its first byte is valueSeed * 2 + 110, and each
        // later byte adds the next ENCODED_BYTES entry to the running value, cut to a byte.
        val length = lengthSeed * 3 + 1
        val source = ENCODED_BYTES
        // sourceIndex is increased before each read, so the first entry added is at 4 - startSeed
        // * 2; for example, startSeed 0 reads from index 4 onward.
        var sourceIndex = 3 - startSeed * 2
        var current = valueSeed * 2 + 110
        val destination = ByteArray(length)

        var size = 0
        while (true) {
            destination[size] = current.toByte()
            size++
            sourceIndex++
            if (size == length) {
                // ISO_8859_1 maps each byte to the char with the same unsigned code, so negative
                // bytes become chars 128..255.
                out[0] = String(destination, Charsets.ISO_8859_1)
                return
            }
            // When length is 1, the method returns before this line and reads nothing from source.
            current += source[sourceIndex]
        }
    }

    companion object {
        private val ENCODED_BYTES = byteArrayOf()
        private const val ENCODED_LENGTH = 7

        // Counters that drive the opaque branch conditions
        private var sequenceA: Int = 0
        private var sequenceB: Int = 1
        /**
         * counter and state live in the companion, so every instance of this adapter shares and
         * updates them.
         */
        private var counter: Int = 0
        private var state: Int = 1
        /**
         * These are the source chars that decryptChars maps; the index and size in params refer to
         * positions after mapping.
         */
        private var encodedChars: CharArray = "".toCharArray()
    }

}
