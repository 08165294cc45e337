package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Found nested in NamedThreadFactory, which it has nothing to do with: a view binding, moved to its own file. */
class ThirdLayoutBinding private constructor(
    private val rootView: TargetView,
    val targetView: TargetView,
    val background: BackgroundView,
    val exclusive: ExclusiveView,
) : Bindable {

    /**
     * Returns the root view, which is also targetView.
     */
    val firstView: TargetView
        get() {
            val position = currentPosition
            val i = (position and 0x1b) + (position or 0x1b)
            loadInitialData = i % 128
            if (i % 2 != 0) {
                val missing: ThirdLayoutBinding? = null
                missing!!.hashCode()
            }
            return rootView
        }

    companion object {

        // Counter bookkeeping; the failing branches are reached only once currentPosition turns even.
        private var currentPosition = 1
        private var loadInitialData = 0

        @JvmStatic
        private fun bind(view: View): ThirdLayoutBinding {
            val position = currentPosition
            val i = ((position or 0x15) shl 1) - (position xor 0x15)
            loadInitialData = i % 128
            val root = view as TargetView
            // The second child is looked up and checked first. If it is absent, the exception
            // names its resource and the third child is never searched.
            val backgroundCandidate = ViewLookup.Children.findChildViewById(view, R.id.second)
            val position2 = currentPosition
            val i2 = ((position2 xor 0x15 or (position2 and 0x15)) shl 1) -
                (position2.inv() and 0x15 or (position2 and 0x15.inv()))
            loadInitialData = i2 % 128
            val backgroundView = backgroundCandidate as BackgroundView?
            if (i2 % 2 != 0) {
                val missing: Array<Any>? = null
                missing!!.size
            }
            return if (backgroundView != null) {
                val exclusiveView = ViewLookup.Children.findChildViewById(view, R.id.third) as ExclusiveView?
                if (exclusiveView != null) {
                    // The root view fills both rootView and targetView.
                    val binding = ThirdLayoutBinding(root, root, backgroundView, exclusiveView)
                    val i3 = loadInitialData + 107 - 1 - 1
                    currentPosition = i3 % 128
                    if (i3 % 2 == 0) {
                        val zero = 0
                        58 / zero
                    }
                    return binding
                }
                val resourceName = view.resources.getResourceName(R.id.third)
                // A missing child becomes a NullPointerException carrying the resource name of
                // the missing ID.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            } else {
                val resourceName2 = view.resources.getResourceName(R.id.second)
                throw NullPointerException("Missing required view with ID: " + resourceName2)
            }
        }

        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ThirdLayoutBinding {
            val position = currentPosition
            val i = position and 0x73
            val i1 = (position xor 0x73 or i) shl 1
            val i2 = -((position or 0x73) and i.inv())
            val i3 = (i1 and i2) + (i2 or i1)
            loadInitialData = i3 % 128
            // attachToRoot is false, so the new view is not added to viewGroup; the parent
            // only supplies layout parameters.
            val inflate = layoutInflater.inflate(R.layout.third, viewGroup, false)
            val binding = bind(inflate)
            val counter = loadInitialData
            val i5 = counter and 0x69.inv() or (counter.inv() and 0x69)
            val i6 = (counter and 0x69) shl 1
            val i7 = (i5 and i6) + (i6 or i5)
            currentPosition = i7 % 128
            return binding
        }
    }
}
