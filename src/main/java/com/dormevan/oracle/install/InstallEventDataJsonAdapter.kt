/*
 * Converts InstallEventData to and from a JSON object with snake_case keys, using Moshi. The
 * delegate adapters are fetched from the Moshi instance once, at construction, and both directions
 * share them. fromJson accepts keys in any order by matching them against a fixed name list, skips
 * unknown keys and then builds the object. It throws if a required field is absent or null. toJson
 * writes all six keys in one fixed order.
 */
package com.dormevan.oracle.install

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InstallEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstallEventData>() {

  /**
   * The position of each name here is the index selectName returns in fromJson, so
   * "new_app_version" maps to branch 3; reordering this list breaks those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("installed_before_pico",
      "backup_persistent_id_status", "non_backup_persistent_id_status", "new_app_version",
      "old_app_version", "old_bundle_version")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "installedBeforePico")

  /**
   * This single adapter serves both persistent-id status fields.
   */
  private val profileAdapter: JsonAdapter<PersistentIdStatus> =
      moshi.adapter<PersistentIdStatus>(PersistentIdStatus::class.java,
      emptySet(), "backupPersistentIdStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "newAppVersion")

  /**
   * Unlike stringAdapter, this one may yield null, so a JSON null for either optional version is
   * accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "oldAppVersion")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InstallEventData").append(')') }

  override fun fromJson(reader: JsonReader): InstallEventData {
    // Each local starts as null so that a key missing from the JSON can be detected after the
    // loop.
    var installedBeforePico: Boolean? = null
    var backupPersistentIdStatus: PersistentIdStatus? = null
    var nonBackupPersistentIdStatus: PersistentIdStatus? = null
    var newAppVersion: String? = null
    var oldAppVersion: String? = null
    var oldBundleVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails here with unexpectedNull, which is a different
        // error from the missingProperty thrown when the key is absent.
        0 -> installedBeforePico = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installedBeforePico", "installed_before_pico", reader)
        1 -> backupPersistentIdStatus = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backupPersistentIdStatus", "backup_persistent_id_status", reader)
        2 -> nonBackupPersistentIdStatus = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonBackupPersistentIdStatus", "non_backup_persistent_id_status", reader)
        3 -> newAppVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newAppVersion", "new_app_version", reader)
        // A null value and a missing key both leave the result null.
        4 -> oldAppVersion = nullableStringAdapter.fromJson(reader)
        5 -> oldBundleVersion = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed, because skipping only the name would leave its value to be read
          // as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key simply overwrites the earlier value, so the last occurrence wins.
    return InstallEventData(
        installedBeforePico = installedBeforePico ?: throw Util.missingProperty("installedBeforePico", "installed_before_pico", reader),
        backupPersistentIdStatus = backupPersistentIdStatus ?: throw Util.missingProperty("backupPersistentIdStatus", "backup_persistent_id_status", reader),
        nonBackupPersistentIdStatus = nonBackupPersistentIdStatus ?: throw Util.missingProperty("nonBackupPersistentIdStatus", "non_backup_persistent_id_status", reader),
        newAppVersion = newAppVersion ?: throw Util.missingProperty("newAppVersion", "new_app_version", reader),
        oldAppVersion = oldAppVersion,
        oldBundleVersion = oldBundleVersion
    )
  }

  override fun toJson(writer: JsonWriter, value_: InstallEventData?) {
    // To handle null InstallEventData values, wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("installed_before_pico")
    booleanAdapter.toJson(writer, value_.installedBeforePico)
    writer.name("backup_persistent_id_status")
    profileAdapter.toJson(writer, value_.backupPersistentIdStatus)
    writer.name("non_backup_persistent_id_status")
    profileAdapter.toJson(writer, value_.nonBackupPersistentIdStatus)
    writer.name("new_app_version")
    stringAdapter.toJson(writer, value_.newAppVersion)
    writer.name("old_app_version")
    // Whether a null version appears as a JSON null depends on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value_.oldAppVersion)
    writer.name("old_bundle_version")
    nullableStringAdapter.toJson(writer, value_.oldBundleVersion)
    writer.endObject()
  }
}
