/*
 * Converts between a JSON object and OracleService.OracleResponse. fromJson matches each key
 * against a fixed name table and hands the value to that field's adapter, which is resolved once
 * from the Moshi instance at construction. It records which of the six fields appeared in a
 * bitmask. The mask then selects either the plain constructor, when every field was present, or a
 * reflectively found defaults constructor that is cached in constructorRef. toJson writes all six
 * fields back under the same JSON names.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OracleService_OracleResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<OracleService.OracleResponse>() {
    /**
     * selectName returns the index in this list, so the when-branches 0 to 5 in fromJson depend on
     * this order. The JSON keys force_updater and legal_notifications are snake_case, while their
     * Kotlin properties are camelCase.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("settings", "me", "products",
            "force_updater", "legal_notifications", "rawBody")
    private val settingsAdapter: JsonAdapter<OracleService.Settings> =
            moshi.adapter(OracleService.Settings::class.java, emptySet(), "settings")
    private val meAdapter: JsonAdapter<OracleService.User> =
            moshi.adapter(OracleService.User::class.java, emptySet(), "me")
    private val productsAdapter: JsonAdapter<OracleService.Products> =
            moshi.adapter(OracleService.Products::class.java, emptySet(), "products")
    private val forceUpdaterAdapter: JsonAdapter<OracleService.ForceUpdater> =
            moshi.adapter(OracleService.ForceUpdater::class.java, emptySet(), "forceUpdater")
    private val legalNotificationsAdapter: JsonAdapter<OracleService.LegalNotifications> =
            moshi.adapter(OracleService.LegalNotifications::class.java, emptySet(),
            "legalNotifications")
    /**
     * This is the only field adapter typed as nullable, and rawBody is the only field that
     * fromJson accepts as JSON null without throwing.
     */
    private val rawBodyAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "rawBody")

    @Volatile
    private var constructorRef: Constructor<OracleService.OracleResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OracleService.OracleResponse)"

    override fun fromJson(reader: JsonReader): OracleService.OracleResponse {
        var settings: OracleService.Settings? = null
        var me: OracleService.User? = null
        var products: OracleService.Products? = null
        var forceUpdater: OracleService.ForceUpdater? = null
        var legalNotifications: OracleService.LegalNotifications? = null
        var rawBody: String? = null
        // All bits start set. Reading field i clears bit i, so a bit that is still set later means
        // that field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so unknown
                    // fields are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this non-null field throws, naming both the property and its
                    // JSON key. The bit is cleared only after a non-null read.
                    settings = settingsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("settings", "settings", reader)
                    // $mask = $mask and (1 shl 0).inv()
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    me = meAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me",
                            reader)
                    // $mask = $mask and (1 shl 1).inv()
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    products = productsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("products", "products", reader)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    forceUpdater = forceUpdaterAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("forceUpdater", "force_updater", reader)
                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    legalNotifications = legalNotificationsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legalNotifications", "legal_notifications",
                                    reader)
                    // $mask = $mask and (1 shl 4).inv()
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // There is no null check here: an explicit JSON null still clears bit 5, so
                    // the constructor receives null instead of rawBody's default.
                    rawBody = rawBodyAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 5).inv()
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with bits 0 to 5 cleared, meaning all six keys appeared. A repeated key
        // overwrites the earlier value and leaves the mask unchanged. The casts below hold because
        // a bit is cleared only after a non-null read.
        return if (mask0 == -64) {
            // All parameters with defaults are set, invoke the constructor directly
            OracleService.OracleResponse(
                    settings = settings as OracleService.Settings,
                    me = me as OracleService.User,
                    products = products as OracleService.Products,
                    forceUpdater = forceUpdater as OracleService.ForceUpdater,
                    legalNotifications = legalNotifications as OracleService.LegalNotifications,
                    rawBody = rawBody
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OracleService.OracleResponse> =
                    this.constructorRef ?:
                            OracleService.OracleResponse::class.java.getDeclaredConstructor(
                                    OracleService.Settings::class.java, OracleService.User::class.java,
                                    OracleService.Products::class.java,
                                    OracleService.ForceUpdater::class.java,
                                    OracleService.LegalNotifications::class.java,
                                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // mask0 is passed through so that, under Kotlin's default-argument convention, each
            // parameter whose bit is still set receives its declared default. For example, a body
            // with only settings and me gives -1 and not 3 = -4. That leaves bits 2 to 5 set, so
            // products, forceUpdater, legalNotifications and rawBody take defaults and the nulls
            // passed for them are replaced.
            localConstructor.newInstance(
                    settings,
                    me,
                    products,
                    forceUpdater,
                    legalNotifications,
                    rawBody,
                    mask0,
                    // DefaultConstructorMarker
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OracleService.OracleResponse?) {
        if (value_ == null) {
            // Writing requires a value; producing JSON null is left to a wrapping adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six properties are written under the same JSON names that fromJson looks up, so this
        // output contains every key the reader tracks in its mask.
        writer.beginObject()
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.name("me")
        meAdapter.toJson(writer, value_.me)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.name("force_updater")
        forceUpdaterAdapter.toJson(writer, value_.forceUpdater)
        writer.name("legal_notifications")
        legalNotificationsAdapter.toJson(writer, value_.legalNotifications)
        writer.name("rawBody")
        rawBodyAdapter.toJson(writer, value_.rawBody)
        writer.endObject()
    }
}
