/*
 * Builds once, on first use, a keyed object that holds ComparisonPaywallLambda. A static accessor
 * hands that same instance to every caller.
 */
package o

object VersionInfo {
    private val comparisonLambda: getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate>

    init {
        val key = generateActivityResultKey(-1721346433, false)
        key.getArrayClass(ComparisonPaywallLambda)
        comparisonLambda = key as getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate>
    }

    @JvmStatic
    fun TypeReference(): getWindow<setNavigationContentDescription, checkSelfPermission, Int, validate> =
        comparisonLambda
}
