/*
 * Holds a debug event's id, timestamp, device details and extra key-value data, with value-based
 * equals and hashCode over every field and toString methods that join field values with text built
 * by private companion helpers. Both classes write static counters in their companions on most
 * paths, and those writes never reach a returned value. Each helper fills a one-slot array while
 * holding a lock on a shared state object, so concurrent toString calls run one at a time through
 * that section.
 */
package debug

import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration

class DebugEventMetadata(
    val id: String,
    val createdAt: Double,
    val deviceInfo: DeviceInfo,
    val additionalInfo: Map<String, Any?>,
) {
    /**
     * Checks id, createdAt, deviceInfo and additionalInfo in that order and returns false at the
     * first mismatch; additionalInfo uses Map equality, so entry order does not matter.
     */
    override fun equals(other: Any?): Boolean {
        var i = counterA + 13
        counterB = i % 128
        if (this === other) {
            return true
        }
        if (other !is DebugEventMetadata) {
            i = counterB + 15
            counterA = i % 128
            if (i % 2 != 0) {
                (null as Array<Any?>?)!!.size
            }
            return false
        }

        if (id != other.id)
            return false

        // Boxed Double equality: NaN equals NaN, 0.0 differs from -0.0
        if (createdAt.compareTo(other.createdAt) != 0) {
            i = counterA + 7
            counterB = i % 128
            return false
        }

        if (deviceInfo != other.deviceInfo)
            return false

        if (additionalInfo == other.additionalInfo) {
            return true
        }
        i = counterB + 5
        counterA = i % 128
        return false
    }

    /**
     * Uses the same field order as equals, and Double.hashCode agrees with compareTo, so events
     * that equals accepts get equal hashes.
     */
    override fun hashCode(): Int {
        var i = counterA + 85
        counterB = i % 128
        // With every field hash equal to 1 this gives ((1*31+1)*31+1)*31+1 = 30784; larger values
        // wrap silently in Int arithmetic.
        val result = ((id.hashCode() * 31 + createdAt.hashCode()) * 31
                + deviceInfo.hashCode()) * 31 + additionalInfo.hashCode()
        i = counterA + 73
        counterB = i % 128
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder().append("DebugEventMetadata(id=").append(id)
            .append(", createdAt=").append(createdAt)
        val out = arrayOfNulls<Any>(1)
        // The helper writes its result into out[0], and the cast on the next line expects that
        // slot to hold a String.
        decode(charArrayOf(), 10612 - TextUtils.indexOf("", '0', 0), out)
        val s = builder.append((out[0] as String).intern()).append(deviceInfo).append(", additionalInfo=")
            .append(additionalInfo).append(')').toString()
        val i = counterA + 3
        counterB = i % 128
        return s
    }

    companion object {
        /**
         * Only the low 32 bits, taken by toInt, act as the per-char XOR mask in decode.
         */
        private var seed = -366558602941060121L

        // Counters that only flip between fixed parities
        private var counterA = 0
        private var counterB = 1

        // Decodes an obfuscated string into out[0]
        private fun decode(cs: CharArray, key: Int, out: Array<Any?>) {
            // Holding DecoderState.lock stops another thread from changing the shared key and
            // index while the loop runs.
            val s = synchronized(DecoderState.lock) {
                DecoderState.key = key
                val res = CharArray(cs.size)
                DecoderState.index = 0
                while (DecoderState.index < cs.size) {
                    // Each output char is the input char XORed with index times key and with the
                    // truncated seed; XOR undoes itself, so running the same transform again
                    // restores the input.
                    res[DecoderState.index] = (cs[DecoderState.index].code xor (DecoderState.index * DecoderState.key) xor seed.toInt()).toChar()
                    ++DecoderState.index
                }
                String(res)
            }
            out[0] = s
        }
    }

    /**
     * Equality and hashing cover all six fields, so two devices differing only in region are
     * unequal.
     */
    class DeviceInfo(
        val appVersion: String,
        val appBuildNumber: Long,
        val deviceModel: String,
        val osVersion: String,
        val locale: String,
        val region: String,
    ) {
        /**
         * Compares fields in declaration order and stops at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true

            if (other !is DeviceInfo) {
                val i = counterC + 43
                hashCounter = i % 128
                return false
            }

            if (appVersion != other.appVersion)
                return false

            if (appBuildNumber != other.appBuildNumber)
                return false

            if (deviceModel != other.deviceModel)
                return false

            if (osVersion != other.osVersion) {
                val i = counterC + 111
                hashCounter = i % 128
                return false
            }

            if (locale != other.locale) {
                val i = counterC + 55
                hashCounter = i % 128
                return false
            }

            return region == other.region
        }

        override fun hashCode(): Int {
            var i = counterC + 47
            hashCounter = i % 128
            val result = ((((appVersion.hashCode() * 31 + appBuildNumber.hashCode()) * 31
                    + deviceModel.hashCode()) * 31 + osVersion.hashCode()) * 31 + locale.hashCode()) * 31 +
                    region.hashCode()
            i = counterC + 51
            hashCounter = i % 128
            return result
        }

        override fun toString(): String {
            val builder = StringBuilder().append("DeviceInfo(appVersion=").append(appVersion)
                .append(", appBuildNumber=").append(appBuildNumber)
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            // The sign of the elapsed CPU time picks the rotation: positive gives 14, zero gives
            // 15, negative gives 16.
            val shift = 15 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            val minVolume = AudioTrack.getMinVolume()
            // The offset is 138 moved by the sign of the minimum volume, so 139, 138 or 137.
            val offset = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 138
            // The length stays 14 for any tap timeout below 65536, since the shift by 16 drops
            // such values to 0.
            val length = (ViewConfiguration.getTapTimeout() shr 16) + 14
            val out = arrayOfNulls<Any>(1)
            decode(false, shift, offset, length, charArrayOf(), out)
            val s = builder.append((out[0] as String).intern()).append(deviceModel).append(", osVersion=")
                .append(osVersion).append(", locale=").append(locale).append(", region=")
                .append(region).append(')').toString()
            val i = counterC + 105
            hashCounter = i % 128
            if (i % 2 != 0) {
                57 / 0
            }
            return s
        }

        companion object {
            // Counters that only flip between fixed parities
            private var counterC = 1
            /**
             * Subtracted from every char after the offset is added, so with offset 138 each char
             * rises by 89 overall.
             */
            private var counterD = 49
            private var hashCounter = 0

            // Decodes an obfuscated string into out[0]: shifts each char, rotates by shift, optionally reverses
            private fun decode(reverse: Boolean, shift: Int, offset: Int, length: Int, cs: CharArray, out: Array<Any?>) {
                // CipherState.lock guards the shared index, value and shift fields used inside the
                // loops.
                val s = synchronized(CipherState.lock) {
                    var res = CharArray(length)
                    CipherState.index = 0
                    while (CipherState.index < length) {
                        CipherState.value = cs[CipherState.index]
                        res[CipherState.index] = (CipherState.value.code + offset).toChar()
                        res[CipherState.index] = (res[CipherState.index].code - counterD).toChar()
                        ++CipherState.index
                    }

                    // Rotates left by shift: with length 5 and shift 2, "abcde" becomes "cdeab".
                    if (shift > 0) {
                        CipherState.shift = shift
                        val resB: CharArray = CharArray(length)
                        System.arraycopy(res, 0, resB, 0, length)
                        // Moves the first shift chars of the copy to the end of res.
                        System.arraycopy(resB, 0, res, length - CipherState.shift, CipherState.shift)
                        // Moves the remaining chars of the copy to the front of res.
                        System.arraycopy(resB, CipherState.shift, res, 0, length - CipherState.shift)
                    }

                    // Reversal runs after rotation; toString passes false, so there it is skipped.
                    if (reverse) {
                        val reversed = CharArray(length)
                        CipherState.index = 0
                        while (CipherState.index < length) {
                            reversed[CipherState.index] = res[length - CipherState.index - 1]
                            ++CipherState.index
                        }
                        res = reversed
                    }

                    String(res)
                }
                out[0] = s
            }
        }
    }
}
