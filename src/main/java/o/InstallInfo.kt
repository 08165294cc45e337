/*
 * Holds install dates and an old-user flag as a value object, so that two instances with the same
 * three fields are equal and share a hash code.
 */
package o

import java.util.Date

class InstallInfo(
    val firstInstallDate: Date,
    private val lastInstallDate: Date,
    val isOldUser: Boolean
) {

    /**
     * Compares all three fields, including the private lastInstallDate, so instances with the same
     * first date but different last dates are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallInfo) return false

        if (firstInstallDate != other.firstInstallDate) return false
        if (lastInstallDate != other.lastInstallDate) return false
        if (isOldUser != other.isOldUser) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, for example isOldUser true adds 1 to the
     * last step.
     */
    override fun hashCode(): Int {
        var result = firstInstallDate.hashCode()
        result = 31 * result + lastInstallDate.hashCode()
        result = 31 * result + (if (isOldUser) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InstallInfo(firstInstallDate=$firstInstallDate, lastInstallDate=$lastInstallDate, isOldUser=$isOldUser)"
    }

}
