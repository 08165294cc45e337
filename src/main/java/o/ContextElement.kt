/*
 * Implements that keyed set in two forms: a single element that answers only for its own key, and
 * a left-nested chain of elements. plus folds the incoming context's elements into the receiver
 * through CombineFolder. For each element, CombineFolder removes any existing element with the
 * same key, appends the new one and keeps a TrailingElement at the end. Lookup and removal walk
 * the chain from the newest element leftward. For serialization the chain is flattened into an
 * array and rebuilt with plus. Three Android listeners forward layout changes, animation frames
 * and clicks to static routines on CameraPreviewFragment and PanelFragment.
 */
package o

import android.animation.ValueAnimator
import android.view.View
import com.calmezo.firstlight.features.ImageEffects
import java.io.Serializable

abstract class ContextElement(override val key: Context.Key<*>) : Context.Element {

    override fun <R> fold(initial: R, operation: (R, Context.Element) -> R): R =
            operation(initial, this)

    /**
     * Only its own key matches, so a lookup with any other key returns null.
     */
    override fun <E : Context.Element> get(key: Context.Key<E>): E? {
        @Suppress("UNCHECKED_CAST")
        return if (this.key == key) this as E else null
    }

    /**
     * Removing its own key leaves nothing, and any other key leaves the element unchanged.
     */
    override fun minusKey(key: Context.Key<*>): Context =
            if (this.key == key) EmptyContext else this

    /**
     * Folding step for plus: the first argument is the context built so far, and the second is the
     * next incoming element.
     */
    internal object CombineFolder : Function2<Context, Context.Element, Context> {
        override fun invoke(
            count: Context,
            container: Context.Element
        ): Context {
            // Removing an existing element with the same key lets the incoming one replace it at
            // the newest position.
            val infoMinusPanel = count.minusKey(container.key)
            return when {
                infoMinusPanel === EmptyContext -> container
                else -> {
                    // a trailing element is always moved back to the end of the chain
                    val info = infoMinusPanel[TrailingElement.Key]
                    // For example, folding B into [A, T], where T is the trailing element, gives p
                    // = A and then [[A, B], T].
                    if (info != null) {
                        val p = infoMinusPanel.minusKey(TrailingElement.Key)
                        when {
                            // If the trailing element was the only one left, the result is the new
                            // element followed by it.
                            p === EmptyContext -> CombinedContext(container, info)
                            else -> CombinedContext(CombinedContext(p, container), info)
                        }
                    } else {
                        CombinedContext(infoMinusPanel, container)
                    }
                }
            }
        }
    }

    /**
     * Argument elements are folded in order, so on a key clash the argument's element replaces the
     * receiver's.
     */
    override fun plus(context: Context): Context =
            if (context !== EmptyContext) context.fold(this, CombineFolder) else this

    /**
     * The left side holds the older elements and element holds the newest, so fold visits the
     * elements oldest first.
     */
    class CombinedContext(
        private val left: Context,
        private val element: Context.Element
    ) : Context,
        Serializable {
        // left outer fold
        override fun <R> fold(inital: R, operation: (R, Context.Element) -> R): R =
                operation(left.fold(inital, operation), element)

        override fun <E : Context.Element> get(key: Context.Key<E>): E? {
            // perform left recursion as a loop
            var state = this
            while (true) {
                // if we have it directly, return it
                state.element[key]?.let {
                    return it
                }
                // if the element on the left is not a CombinedContext, delegate to it
                val left = state.left
                if (left !is CombinedContext) {
                    return left[key]
                }
                // consider the left side
                state = left
            }
        }

        override fun minusKey(key: Context.Key<*>): Context {
            // if we have it directly, return what's on the left
            if (element[key] != null) {
                return left
            }
            // remove on the left side
            val newLeft = left.minusKey(key)
            // The identity check on newLeft shows whether anything was removed, so an unchanged
            // chain is returned as it is.
            return when {
                // not found
                newLeft === left -> this
                // removed the left CC, return the element directly
                newLeft === EmptyContext -> element
                // partial removal
                else -> CombinedContext(newLeft, element)
            }
        }

        override fun plus(context: Context) =
                if (context !== EmptyContext) context.fold(this, CombineFolder)
                else this

        /**
         * Walks leftward counting links. The start value of 2 covers this link's element and the
         * non-chain context at the far left, so [[A, B], C] gives 3.
         */
        private fun countElements(): Int {
            var count = 2
            var cc: CombinedContext = this
            while (true) {
                val left = cc.left
                if (left !is CombinedContext) break
                count++
                cc = left
            }
            return count
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // this can only be equal to other CCs
            if (other !is CombinedContext || other.countElements() != countElements()) return false
            // guarantee same length AND that all elements are equal is sufficient
            var cc: CombinedContext = this
            while (true) {
                // Each element is looked up in the other chain by its key, so the order of the two
                // chains does not affect the result.
                if (other[cc.element.key] != cc.element) return false
                val left = cc.left
                if (left !is CombinedContext) {
                    // The leftmost context is cast to a single element and compared the same way.
                    val last = left as Context.Element
                    return other[last.key] == last
                }
                cc = left
            }
        }

        /**
         * Adds up the element hashes recursively, so the result does not depend on element order,
         * which matches the key-based equals.
         */
        override fun hashCode() = left.hashCode() + element.hashCode()

        /**
         * Produces, for example, [A, B, C] with the oldest element first.
         */
        override fun toString() = "["+ fold("", ToStringFolder) + "]"

        private class Serialized(private val elements: Array<Context>) : Serializable {
            /**
             * Folding with plus from the empty context rebuilds the nested chain in its original
             * order.
             */
            private fun readResolve(): Any {
                // flat array fold - plus rebuilds the CCs
                return elements.fold<Context, Context>(EmptyContext, { a, b -> a.plus(b) })
            }
        }

        /**
         * Java serialization calls this to swap the nested chain for a flat Serialized holder.
         */
        private fun writeReplace(): Any {
            val size = countElements()
            val elements = arrayOfNulls<Context>(size)
            var index = 0
            // The fold fills the array oldest first, and the check confirms that the number of
            // elements matched countElements.
            fold(Unit) { _, element -> elements[index++] = element }
            check(index == size)
            @Suppress("UNCHECKED_CAST")
            return Serialized(elements as Array<Context>)
        }
    }

    companion object {

        /**
         * Joins the element strings with commas and adds no separator before the first one.
         */
        internal object ToStringFolder : Function2<String, Context.Element, String> {
            override fun invoke(
                count: String,
                container: Context.Element
            ): String = if (count.isEmpty()) container.toString() else "$count, $container"
        }
    }

    /**
     * Reapplies the image effects to the fading view on every layout change of the observed view.
     * The position arguments are ignored.
     */
    class LayoutListener(
        private val fadingView: FadingScrollView,
        private val effects: Array<ImageEffects.Effect>,
        private val host: CameraPreviewFragment
    ) :
            View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            i: Int,
            i1: Int,
            i2: Int,
            i3: Int,
            i4: Int,
            i5: Int,
            i6: Int,
            i7: Int
        ) {
            CameraPreviewFragment.applyEffects(fadingView, effects, host)
        }
    }

    class UpdateListener(private val host: CameraPreviewFragment) :
            ValueAnimator.AnimatorUpdateListener {
        /**
         * Passes each animation frame to the host fragment's update routine.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) {
            CameraPreviewFragment.updateAnimation(host, animation)
        }
    }

    class ClickHandler
        (private val panel: PanelFragment) : View.OnClickListener {
        // Shows the panel when the observed view is clicked.
        override fun onClick(v: View) {
            PanelFragment.show(panel)
        }
    }
}
