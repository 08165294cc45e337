/*
 * Builds one keyed value when the object initializes, attaching CheckboxPaywallLambda to it, and
 * returns that same instance from every TypeReference call.
 */
package o

object CheckboxPaywallComposables {
    // Keyed wrapper around CheckboxPaywallLambda
    private val labelContent: getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate>

    init {
        val key = generateActivityResultKey(-272592845, false)
        key.getArrayClass(CheckboxPaywallLambda)
        // Assigned once here, so later TypeReference calls never rebuild it.
        labelContent = key as getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate>
    }

    @JvmStatic
    fun TypeReference(): getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate> = labelContent
}
