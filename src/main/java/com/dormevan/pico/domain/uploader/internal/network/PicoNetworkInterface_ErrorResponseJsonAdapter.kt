/*
 * Reads and writes ErrorResponse by hand. fromJson walks the object and matches each key by its
 * index in options, while toJson writes both fields in a fixed order. Both directions reuse the
 * string and int adapters that are obtained once at construction.
 */
package com.dormevan.pico.domain.uploader.internal.network

import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class PicoNetworkInterface_ErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ErrorResponse>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is "message" and 1 is
     * "error_code", so reordering these strings without the branches swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "error_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "errorCode")

    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("PicoNetworkInterface.ErrorResponse")
                    .append(')') }

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var message: String? = null
        var errorCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. For example,
            // {"message":"x","extra":1,"error_code":5} skips "extra" and yields ErrorResponse("x",
            // 5), and a repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> {
                    message = this.stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("message", "message", reader)
                }
                1 -> {
                    errorCode = this.intAdapter.fromJson(reader) ?:
                            throw unexpectedNull("errorCode", "error_code", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty, and an explicit JSON null has already thrown
        // unexpectedNull above, so both fields are required and non-null.
        return ErrorResponse(message ?: throw missingProperty("message", "message", reader),
                errorCode ?: throw missingProperty("errorCode", "error_code", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("error_code")
        this.intAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }
}
