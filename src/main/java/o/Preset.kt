package o

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date
import java.util.HashMap

/**
 * A Preset class represents an individual preset
 */
class Preset(presetName: String) : Parcelable, Serializable, Cloneable
{
    // Equality and hashCode use only mode and name; two presets differing only in level, dates or
    // values compare equal.
    var mode: Int = 0
    var level: Int = 0
    var name: String? = presetName
    var platform: String? = "ANDROID"
    var separator: String? = "_"

    var created: Date? = Date()
    var modified: Date? = Date()

    // Additional string values of the preset, by key
    val values: HashMap<String, String> = HashMap()

    /**
     * Convenience function to get the String value
     *
     * @param key   String key to the value to retrieve
     * @return      String value associated with the key or null
     */
    operator fun get(key: String): String? {
        return values[key]
    }

    /**
     * Get a clone of a preset
     * @return      Clone of the preset
     */
    public override fun clone(): Any {
        // Object.clone is shallow, so the clone shares the same values map and Date objects with
        // this preset.
        return super.clone()
    }

    /**
     * Parcelable methods
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in a fixed order, and a reader must read them back in exactly this
        // order.
        dest.writeInt(mode)
        dest.writeInt(level)
        dest.writeString(name)
        dest.writeString(platform)
        dest.writeString(separator)

        // Write dates as milliseconds
        dest.writeLong(created!!.time)
        dest.writeLong(modified!!.time)

        // Write out values
        dest.writeValue(values)
    }

    public override fun describeContents(): Int {
        // Zero: the parcel carries no file descriptors.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val view = other as Preset

        if (mode != view.mode) return false
        return name == view.name
    }

    override fun hashCode(): Int {
        var result = mode
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    companion object {
        private val KEY = 7168477288313066850L

        /**
         * Decodes an encoded char array into a string, skipping its first four chars.
         */
        private fun decodeChars(encoded: CharArray, offset: Int): String {
            // Holds this lock because the loop index lives in shared fields on CharPartitioner.
            synchronized(CharPartitioner.createSpecializedTypeReference) {
                var decodeLong: Long
                val chars = CharPartitioner.getComponentType(KEY, encoded, offset)
                CharPartitioner.containsTypeVariable = 4
                while (CharPartitioner.containsTypeVariable < chars.size) {
                    CharPartitioner.TypeReference = CharPartitioner.containsTypeVariable - 4
                    decodeLong = chars[CharPartitioner.containsTypeVariable].code.toLong() xor
                            chars[CharPartitioner.containsTypeVariable % 4].code.toLong() xor
                            (CharPartitioner.TypeReference.toLong() * KEY)
                    chars[CharPartitioner.containsTypeVariable] = decodeLong.toChar()
                    CharPartitioner.containsTypeVariable++
                }
                // The first four chars only seed the XOR and are dropped from the result.
                return String(chars, 4, chars.size - 4)
            }
        }
    }
}
