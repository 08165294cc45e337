/*
 * Describes a caller for a reflective member with its parameter and result types, and nests an
 * animator listener that forwards each frame to AnimationTarget.
 */
package o

import android.animation.ValueAnimator
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface MemberCaller<M : Member> {
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?

    fun member(): M

    fun parameterTypes(): List<Type>

    fun type(): Type

    class UpdateListener(private val enabled: Boolean, private val target: AnimationTarget) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            AnimationTarget.applyUpdate(this.enabled, this.target, animation)
        }

        companion object {
            @JvmStatic
            fun <M : Member> checkArgumentCount(callable: MemberCaller<out M>, args: Array<Any?>) {
                if (callable.parameterTypes().size != args.size) {
                    throw IllegalArgumentException("Callable expects " + callable.parameterTypes().size + " arguments, but " + args.size + " were provided.")
                }
            }
        }
    }
}
