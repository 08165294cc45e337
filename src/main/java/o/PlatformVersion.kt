/*
 * Binds a camera preview host, view tracker, texture view and click listener when run, and
 * separately turns argument descriptions into a parameterized type reference. run reads and
 * rewrites two companion counters shared by every instance, checking their parity before and after
 * the bind.
 */
package o

import android.view.TextureView

public class PlatformVersion(private var controllerHost: CameraPreviewFragment,
                             private var viewTracker: ViewTracker,
                             private var textureView: TextureView,
                             private var clickListener: ClickListener) : Runnable {
    override fun run() {
        // Both parity checks pass as long as equalsCounter stays odd, which every run preserves.
        val start = equalsCounter + 0x4d
        // Saved here so the post-bind step can derive the next equalsCounter from it.
        counter = start % 128
        if (start % 2 != 0) {
            throw NullPointerException()
        }
        ControllerHostUtils.bind(controllerHost, viewTracker, textureView, clickListener)
        val end = counter + 0x77
        equalsCounter = end % 128
        if (end % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        private var counter: Int = 0
        private var equalsCounter: Int = 1

        @JvmStatic
        fun createType(typeParameter: TypeParameter, classInfo: ClassTypeInfo, arguments: List<ArgumentInfo>, nullable: Boolean): ParameterizedTypeRef {
            val parameters = classInfo.parameters
            // A null kind maps to the class parameter at the same index, so such an argument needs
            // a matching parameter position.
            val result = arguments.mapIndexed { index, argument ->
                val componentHolder = (argument.componentType as ComponentHolder?)?.let { componentHolder -> componentHolder.componentType }
                val kind = argument.kind
                val typeArgument: TypeArgument = when (kind) {
                    null -> TypeParameterRef(parameters[index])
                    // Projected kinds need a non-null component type; otherwise the !! throws
                    // NullPointerException.
                    ProjectionKind.INVARIANT -> TypeProjection(Variance.INVARIANT, componentHolder!!)
                    ProjectionKind.IN -> TypeProjection(Variance.IN_VARIANCE, componentHolder!!)
                    ProjectionKind.OUT -> TypeProjection(Variance.OUT_VARIANCE, componentHolder!!)
                }
                typeArgument
            }
            return TypeFactory.create(typeParameter, classInfo, result, nullable)
        }

    }
}
