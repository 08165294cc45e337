/*
 * Reads and writes OracleService.Product as a JSON object with the keys product_id and features.
 * fromJson tracks in a bitmask whether features, the property with a default, was present. It uses
 * that mask to choose either the direct constructor or a reflectively found defaults constructor
 * cached in constructorRef. id is required on both paths.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OracleService_ProductJsonAdapter(
        moshi: Moshi
) : JsonAdapter<OracleService.Product>() {
    /**
     * selectName returns 0 for product_id and 1 for features, matching the when-branches in
     * fromJson. The JSON key product_id maps to the Kotlin property id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "features")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val featuresAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "features")

    /**
     * Keeps the defaults constructor once it has been looked up, so later objects without features
     * reuse it instead of searching again.
     */
    @Volatile
    private var constructorRef: Constructor<OracleService.Product>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.Product)"

    override fun fromJson(reader: JsonReader): OracleService.Product {
        var id: String? = null
        var features: List<String>? = null
        // Only bit 1 is ever cleared. id gets no bit because a missing id is an error, not a
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A product_id set to JSON null throws here, while a missing product_id is
                // reported later through missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "product_id",
                        reader)
                1 -> {
                    features = featuresAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("features", "features", reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 cleared, meaning features was read. For example, {"product_id":"a"}
        // leaves mask0 at -1 and goes to the reflective branch, where features takes its default.
        return if (mask0 == -3) {
            // All parameters with defaults are set, invoke the constructor directly
            OracleService.Product(
                    id = id ?: throw Util.missingProperty("id", "product_id", reader),
                    features = features as List<String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OracleService.Product> =
                    this.constructorRef ?:
                            OracleService.Product::class.java.getDeclaredConstructor(
                                    String::class.java, List::class.java,
                                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // features may be null here when it was absent; its still-set bit makes the
            // constructor substitute the default.
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "product_id", reader),
                    features,
                    mask0,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OracleService.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are written, so reading this output back clears bit 1 and takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("product_id")
        idAdapter.toJson(writer, value_.id)
        writer.name("features")
        featuresAdapter.toJson(writer, value_.features)
        writer.endObject()
    }
}
