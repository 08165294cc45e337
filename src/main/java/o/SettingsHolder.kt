/*
 * Holder that reports disabled and returns the EmptyValue object for both values.
 */
package o

internal class SettingsHolder : ConfigBase.Holder {

    private var enabled = false

    override fun isEnabled(): Boolean = enabled

    override fun primaryValue(): EmptyValue = EmptyValue

    override fun secondaryValue(): EmptyValue = EmptyValue
}
