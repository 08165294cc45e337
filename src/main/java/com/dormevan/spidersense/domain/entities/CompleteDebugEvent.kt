/*
 * Builds the JSON-serializable debug event from a raw event and its source, adding the source's
 * ID, timestamp, extras and device details. create maps severity to a lowercase name and merges
 * three info maps into one. The device label key is rebuilt at runtime by decodeString from the
 * companion's table, under DecodeState.lock, because its cursor and characters live in the shared
 * DecodeState fields. The two counters are companion state that the helpers overwrite on each
 * call.
 */
package com.dormevan.spidersense.domain.entities

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import o.DecodeState
import common.EventSource
import common.RawDebugEvent
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class CompleteDebugEvent
/**
 * Because the constructor is internal, code outside the module must go through create.
 */
internal constructor(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "severity") internal val severity: String,
    @field:Json(name = "categories") val categories: List<String>,
    @field:Json(name = "description") internal val description: String?,
    @field:Json(name = "error_code") internal val errorCode: String?,
    @field:Json(name = "info") internal val info: Map<String, Any?>,
    @field:Json(name = "created_at") internal val createdAt: Double
) {

    companion object {

        // Offsets and encoded table used by decodeString
        private var lengthOffset = 89
        private var charBase = -75517895
        private var indexOffset = -2063362628
        /**
         * decodeString reads this only when encodedBytes is null.
         */
        private var encodedShorts: ShortArray? = null
        private var encodedBytes: ByteArray? = byteArrayOf(-83, 8, -48, -41, -11, 5)

        // Step counters advanced by the helpers below
        private var oddCounter = 1
        private var evenCounter = 0

        /**
         * Map.plus lets right-hand keys win, so device fields override source extras, and both
         * override the raw event's own info.
         */
        internal fun create(
            rawDebugEvent: RawDebugEvent,
            eventSource: EventSource
        ): CompleteDebugEvent {
            // Split the parameter list onto multiple lines, we have one parameter per line
            // This has no particular meaning just used to make it more readable
            val event = CompleteDebugEvent(
                eventSource.eventId(),
                rawDebugEvent.severity.severityName(),
                rawDebugEvent.categories,
                rawDebugEvent.description,
                rawDebugEvent.errorCode,
                rawDebugEvent.extra.info
                    .plus(eventSource.extras().plus(deviceInfoMap(eventSource.deviceInfo()))),
                eventSource.timestamp()
            )
            // The result does not depend on this counter; for example, an evenCounter of 0 sets
            // oddCounter to 117.
            val step = evenCounter + 117
            oddCounter = step % 128
            return event
        }

        private fun deviceInfoMap(deviceInfo: EventSource.DeviceInfo): Map<String, Any?> {
            // mapOf keeps the last value for a repeated key, so a decoded key equal to a literal
            // key here would collapse those two entries.
            val map: Map<String, Any?> = mapOf(
                "app_version" to deviceInfo.appVersion(),
                "app_build_number" to deviceInfo.buildNumber(),
                deviceLabelKey() to deviceInfo.deviceLabel(),
                "os_version" to deviceInfo.osVersion(),
                "locale" to deviceInfo.locale(),
                "region" to deviceInfo.region()
            )
            val step = evenCounter + 71
            oddCounter = step % 128
            if (step % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val quotient = 19 / 0
            }
            return map
        }

        // Builds the decoder arguments from platform calls and decodes the key
        private fun deviceLabelKey(): String {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // The fraction's sign is folded to -1, 0 or 1 before the constant is added; the packed
            // position below is handled the same way.
            val charSeed = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 75517995
            val xorKey = (-103 - (ViewConfiguration.getTouchSlop() shr 8)).toByte()
            val lengthSeed = -90 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val shift = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) - 109).toShort()
            val indexSeed = 2063362628 - Color.alpha(0)
            // intern() returns the pooled instance, so each call yields the same String object.
            return decodeString(charSeed, xorKey, lengthSeed, shift, indexSeed).intern()
        }

        // Rebuilds a string from the encoded table, walking it backwards
        private fun decodeString(charSeed: Int, xorKey: Byte, lengthSeed: Int, shift: Short, indexSeed: Int): String {
            // Concurrent calls without this lock would overwrite each other's index, previous
            // character and count.
            return synchronized(DecodeState.lock) {
                val builder = StringBuilder()
                var length = lengthSeed + lengthOffset
                // When the computed length is exactly -1, the real length is read from the table,
                // and wrapped moves the start index by one.
                val wrapped = if (length == -1) 1 else 0
                if (wrapped != 0) {
                    val bytes = encodedBytes
                    length = if (bytes != null) {
                        (bytes[indexOffset + indexSeed] + lengthOffset).toByte().toInt()
                    } else {
                        (encodedShorts!![indexOffset + indexSeed] + lengthOffset).toShort().toInt()
                    }
                }
                // A length of zero or less returns an empty string.
                if (length > 0) {
                    // Reading starts near the end of the table and moves down by one entry per
                    // character, so a length of n uses n-1 entries.
                    DecodeState.index = indexSeed + length - 2 + indexOffset + wrapped
                    // The first character comes only from the seeds and is not read from the
                    // table.
                    DecodeState.current = (charSeed + charBase).toChar()
                    builder.append(DecodeState.current)
                    DecodeState.previous = DecodeState.current
                    DecodeState.count = 1
                    while (DecodeState.count < length) {
                        val bytes = encodedBytes
                        if (bytes != null) {
                            val encoded = bytes[DecodeState.index--]
                            // Each character is the previous code plus the shifted, narrowed entry
                            // XORed with the key; for example, 'a' (97) plus a term of 2 gives
                            // 'c'.
                            DecodeState.current =
                                (DecodeState.previous.code + ((encoded + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val encoded = encodedShorts!![DecodeState.index--]
                            DecodeState.current =
                                (DecodeState.previous.code + ((encoded + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                        }
                        builder.append(DecodeState.current)
                        DecodeState.previous = DecodeState.current
                        DecodeState.count++
                    }
                }
                builder.toString()
            }
        }

        /**
         * The when has no else branch, so any Severity constant added later needs a branch here.
         */
        private fun RawDebugEvent.Severity.severityName(): String {
            val step = oddCounter + 107
            evenCounter = step % 128
            return when (this) {
                RawDebugEvent.Severity.CRITICAL -> "critical"
                RawDebugEvent.Severity.ERROR -> "error"
                RawDebugEvent.Severity.WARNING -> {
                    // Only the WARNING branch also updates oddCounter.
                    val warningStep = evenCounter + 81
                    oddCounter = warningStep % 128
                    "warning"
                }
                RawDebugEvent.Severity.INFO -> "info"
            }
        }
    }
}
