/*
 * Holds a privacy notice's version and url as a value, with equality, hashing and text built from
 * both fields.
 */
package o

class PrivacyNotice(private val version: String, val url: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PrivacyNotice) {
            return false
        }

        if (version != other.version) {
            return false
        }

        if (url != other.url) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        // Multiplying by 31 makes the hash depend on field order, so swapped strings usually
        // differ.
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrivacyNotice(version=$version, url=$url)"
    }
}
