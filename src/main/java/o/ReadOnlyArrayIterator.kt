/*
 * Provides an index-based iterator over an array and an abstract base for callable references that
 * are resolved lazily. The base caches the result of computeRaw and forwards parameters,
 * returnType, annotations, call and callBy to it. It throws when resolution yields the reference
 * itself.
 */
package o

import java.io.ObjectStreamException
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.full.IllegalCallableAccessException

class ReadOnlyArrayIterator<T>(
    private val array: Array<out T>
) : Iterator<T> {
    private var index: Int = 0

    override operator fun hasNext(): Boolean {
        return index < array.size
    }

    override operator fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment leaves index at the array size, so hasNext stays false and
            // repeated calls keep throwing NoSuchElementException.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    abstract class CallableReferenceBase protected constructor(
        @JvmField val value: Any?,
        private val javaType: Class<*>?,
        private val typeName: String?,
        private val desc: String?,
        private val isMarked: Boolean
    ) : ReflectedCallable, Serializable {
        /**
         * Because the field is transient, the cached resolution is dropped on serialization and
         * computed again on first use afterwards.
         */
        @Transient
        private var cachedRaw: ReflectedCallable? = null

        /**
         * Unlike resolvedChecked, this returns the computed value even when it is this reference.
         */
        val resolved: ReflectedCallable
            get() = cachedRaw ?: computeRaw().also { cachedRaw = it }

        /**
         * The no-argument form binds the NO_RECEIVER sentinel and leaves type, name and descriptor
         * null.
         */
        constructor() : this(NO_RECEIVER)

        private constructor(value: Any?) : this(value, null, null, null, false)

        fun boundValue(): Any? {
            return value
        }

        protected open fun resolvedChecked(): ReflectedCallable {
            val resolved = cachedRaw ?: computeRaw().also { cachedRaw = it }
            if (resolved === this)
                throw ReflectionUnavailableError()
            return resolved
        }

        override fun name(): String? {
            return this.typeName
        }

        open val type: TvMarker?
            get() = when {
                this.javaType == null -> null
                this.isMarked -> ContainerFactory.markedContainer(this.javaType)
                else -> ContainerFactory.classContainer(this.javaType)
            }

        open fun descriptor(): String? {
            return this.desc
        }

        final override fun parameters(): List<CallableParameter> {
            return resolvedChecked().parameters()
        }

        final override fun returnType(): CallableType {
            return resolvedChecked().returnType()
        }

        final override fun annotations(): List<Annotation> {
            return resolvedChecked().annotations()
        }

        final override fun call(vararg args: Any?): Any? {
            return resolvedChecked().call(*args)
        }

        @Throws(
            InstantiationException::class,
            InvocationTargetException::class,
            IllegalCallableAccessException::class
        )
        final override fun callBy(map: Map<*, *>): Any? {
            return resolvedChecked().callBy(map)
        }

        protected abstract fun computeRaw(): ReflectedCallable

        /**
         * Sentinel for an unbound reference. readResolve returns the single instance, so identity
         * checks against NO_RECEIVER still hold after deserialization.
         */
        private object NoReceiver : Serializable {
            @Throws(ObjectStreamException::class)
            private fun readResolve(): Any {
                return NoReceiver
            }
        }

        companion object {
            @JvmField
            val NO_RECEIVER: Any = NoReceiver
        }
    }
}
