/*
 * Flag that always reports disabled, since nothing in the class ever changes enabled.
 */
package o

internal class DefaultFlag : ConfigBase.Flag {

    private var enabled = false

    override fun isEnabled(): Boolean = enabled
}
