/*
 * Forwards each touch event, with the stored gesture handler and scale detector, to
 * TouchGestureHandler.handleTouch and returns its result. The companion builds a method signature
 * string. It starts with the name, adds each parameter type's descriptor inside parentheses, and
 * ends with the return type's descriptor.
 */
package o

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import java.lang.reflect.Method

class ScaleGestureTouchListener(private val gestureHandler: TouchGestureHandler, private val scaleDetector: ScaleGestureDetector) : android.view.View.OnTouchListener {
    companion object {
        // Method name, parameter type descriptors in parentheses, then the return type descriptor.
        @JvmStatic
        fun describe(method: Method) = buildString {
            append(method.name)
            // The empty separator joins parameter descriptors with nothing between them, so a
            // method with no parameters yields just ().
            append(method.parameterTypes.joinToString(prefix = "(", postfix = ")", separator = "", transform = ClassDescriptor))
            append(ClassDescriptors.descriptorOf(method.returnType))
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean = TouchGestureHandler.handleTouch(this.gestureHandler, this.scaleDetector, view, event)

    /**
     * Adapts descriptorOf to the transform function type that joinToString expects.
     */
    private object ClassDescriptor : (Class<*>) -> CharSequence {
        override operator fun invoke(c: Class<*>): CharSequence = ClassDescriptors.descriptorOf(c)
    }
}
