/*
 * A zero-argument function object whose invoke always returns null.
 */
package app

import kotlin.jvm.internal.Lambda

internal object NullProducer : Lambda<Nothing?>(0), () -> Nothing? {
    override fun invoke(): Nothing? = null
}
