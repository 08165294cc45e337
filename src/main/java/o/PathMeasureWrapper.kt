/*
 * Adapts android.graphics.PathMeasure to the PathMeasurer interface by unwrapping
 * AndroidGraphicsPath instances to their internal Path. The companion also builds padding
 * modifiers: each wraps the sides in a PaddingModifier chained with view.then and attaches an
 * inspector callback only while InspectionSettings is enabled. It also keeps a fixed two-way
 * mapping between three Priority values and the integers 0 to 2, filled once in its init block.
 */
package o

import android.graphics.PathMeasure
import android.util.SparseArray
import java.util.HashMap

class PathMeasureWrapper : PathMeasurer {

    /**
     * The no-arg constructor leaves this unset, so every member call made before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pathMeasure: PathMeasure

    constructor(internalPathMeasure: PathMeasure) {
        this.pathMeasure = internalPathMeasure
    }

    constructor()

    override fun getLength(): Float {
            return pathMeasure.length
        }

    /**
     * f and f1 are the start and stop distances passed to getSegment, with startWithMoveTo set to
     * true. Any path other than AndroidGraphicsPath throws UnsupportedOperationException before
     * measuring.
     */
    override fun getSegment(f: Float, f1: Float, instance: GraphicsPath): Boolean {
        val result = pathMeasure.getSegment(f, f1, (instance as? AndroidGraphicsPath
            ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")).internalPath, true)

        return result
    }

    /**
     * A null path is passed through as null. forceClosed is false, so open paths are measured
     * without a closing segment.
     */
    override fun setPath(instance: GraphicsPath?) {
        pathMeasure.setPath(instance?.let {
            (it as? AndroidGraphicsPath
                ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")).internalPath
        }, false)
    }

    /**
     * Records the whole padding object as a single property named "paddingValues".
     */
    class PaddingValues(private val type: Paddings.Values) : (PropertyInspection.Info) -> Unit {
        override fun invoke(info: PropertyInspection.Info) {
            info.properties.elements.add(
                NamedProperty(
                    "paddingValues",
                    type
                )
            )
        }
    }

    companion object {
        /**
         * Every side defaults to InAppMessageResponseListener.of(0f). The inspector is chosen
         * once, at call time, from InspectionSettings.isEnabled().
         */
        @JvmStatic
        fun padding(
            view: UiModifier,
            start: Float = InAppMessageResponseListener.of(0f),
            top: Float = InAppMessageResponseListener.of(0f),
            end: Float = InAppMessageResponseListener.of(0f),
            bottom: Float = InAppMessageResponseListener.of(0f)
        ): UiModifier {
            // Captures the four sides and records them in the order start, top, end, bottom, each
            // boxed.
            class PaddingAction : (PropertyInspection.Info) -> Unit {
                override fun invoke(info: PropertyInspection.Info) {
                    info.properties.elements.add(
                        NamedProperty("start", InAppMessageResponseListener.box(start))
                    )

                    info.properties.elements.add(
                        NamedProperty("top", InAppMessageResponseListener.box(top))
                    )

                    info.properties.elements.add(
                        NamedProperty("end", InAppMessageResponseListener.box(end))
                    )

                    info.properties.elements.add(
                        NamedProperty("bottom", InAppMessageResponseListener.box(bottom))
                    )
                }
            }

            return view.then(
                PaddingModifier(
                    start, top, end, bottom,
                    if (InspectionSettings.isEnabled())
                        PaddingAction() else InspectionSettings.noInfo()))
        }

        /**
         * Horizontal fills start and end, and vertical fills top and bottom. For example,
         * horizontal 8 and vertical 2 give PaddingModifier(8, 2, 8, 2).
         */
        @JvmStatic
        fun paddingSymmetric(view: UiModifier, horizontal: Float, vertical: Float): UiModifier {
            class SymmetricPaddingAction : (PropertyInspection.Info) -> Unit {
                override fun invoke(info: PropertyInspection.Info) {
                    info.properties.elements.add(
                        NamedProperty(
                            "horizontal",
                            InAppMessageResponseListener.box(horizontal)
                        )
                    )

                    info.properties.elements.add(
                        NamedProperty(
                            "vertical",
                            InAppMessageResponseListener.box(vertical)
                        )
                    )
                }
            }
            return view.then(PaddingModifier(
                horizontal, vertical, horizontal, vertical,
                if (InspectionSettings.isEnabled())
                SymmetricPaddingAction() else InspectionSettings.noInfo()))
        }

        /**
         * All four sides receive the same value.
         */
        @JvmStatic
        fun paddingAll(view: UiModifier, all: Float): UiModifier {
            class UniformPaddingAction : (PropertyInspection.Info) -> Unit {
                override fun invoke(info: PropertyInspection.Info) {
                    InAppMessageResponseListener.box(all)
                }
            }
            return view.then(PaddingModifier(all, all, all, all, if (InspectionSettings.isEnabled())
                UniformPaddingAction() else InspectionSettings.noInfo()))
        }

        /**
         * Both maps are filled in init and never changed afterwards, so the two lookups stay
         * inverse to each other.
         */
        private val idToPriority = SparseArray<Priority>()
        private val priorityToInt: MutableMap<Priority, Int> = HashMap()

        /**
         * HashMap key order is unspecified. SparseArray.append still files a key correctly when it
         * arrives below an existing one.
         */
        init {
            priorityToInt[Priority.DEFAULT] = 0
            priorityToInt[Priority.VERY_LOW] = 1
            priorityToInt[Priority.HIGHEST] = 2

            for (priority in priorityToInt.keys) {
                val value = priorityToInt[priority]!!
                idToPriority.append(value, priority)
            }
        }

        @JvmStatic
        fun priorityToValue(id: Priority): Int {
            return priorityToInt[id]
                ?: throw IllegalStateException("PriorityMapping is missing known Priority value $id")
        }

        @JvmStatic
        fun priorityFromValue(i: Int): Priority {
            return idToPriority[i] ?: throw IllegalArgumentException("Unknown Priority for value $i")
        }
    }
}
