/*
 * Supplies two fixed encoded strings as the endpoint values, and both optional hooks report
 * nothing by returning null.
 */
package o

class AppConfigEndpoints : ConfigBase.Endpoints {

    private val primary = "YzLZF/1NlmtXDMZVJhc5FvVDvOiNf98UEUSv5kNT5YUC+Ee0nlitsqYEOzMmO0HjiKMyLFIgG9p8JP+ganM9gg=="

    private val secondary = "4f8nFVLo/zg0ANQxH0VadfYs31jhWZGU2/+AfFvLAS8="

    override fun primaryValue(): String = primary

    override fun secondaryValue(): String = secondary

    override fun companionOrNull(): CubiformRequest.WhiteBalance.Companion? = null

    override fun flagOrNull(): Boolean? = null
}
