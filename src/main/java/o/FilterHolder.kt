/*
 * Exposes two shared curve factories: a standard curve built from two control values, and a linear
 * one whose mapping returns each input unchanged.
 */
package o

import org.junit.runner.FilterFactory

class FilterHolder {
    private object Identity: FilterFactory {
        override fun createSpecializedTypeReference(x: Float): Float {
            return x
        }
    }

    companion object {
        @JvmStatic
        val standardCurve: FilterFactory = CurveFilter(0.4f, 0.2f) as FilterFactory

        @JvmStatic
        val linear: FilterFactory

        init {
            CurveFilter(0f, 0.2f)
            CurveFilter(0.4f, 1f)
            linear = Identity
        }
    }
}
