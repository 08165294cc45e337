/*
 * Zero-argument supplier that always returns null and seeds the Content cache.
 */
package o

import kotlin.jvm.internal.Lambda

internal object ContentSupplier : Lambda<NodeInfo?>(0), () -> NodeInfo? {
    override fun invoke(): NodeInfo? = null
}
