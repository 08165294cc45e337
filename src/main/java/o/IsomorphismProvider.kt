/*
 * Builds IsomorphismImpl instances from a stored size limit, flags and filter factory; both
 * conversion methods return a fresh instance built from those three settings on every call.
 * Equality and hashing use exactly these three settings.
 */
package o

import org.junit.runner.FilterFactory

internal class IsomorphismProvider<T>(
    private val maxSize: Int = 300,
    private val flags: Int = 0,
    private val factory: FilterFactory = DataPoint.defaultFactory(),
) : Provider<T> {

    override fun toMapped(isomorphism: Isomorphism<T, *>): Mapped<T> {
        return IsomorphismImpl(maxSize, flags, factory)
    }

    override fun toConverted(isomorphism: Isomorphism<T, *>): Converted<T> {
        return IsomorphismImpl(maxSize, flags, factory)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is IsomorphismProvider<*>)
            return false
        return other.maxSize == this.maxSize && other.flags == this.flags && other.factory == this.factory
    }

    override fun hashCode(): Int {
        // Mixes the same three fields that equals compares, so equal providers hash alike; for
        // example, maxSize 300 and flags 0 give (9300 + factory hash) * 31.
        return ((maxSize * 31 + factory.hashCode()) * 31 + flags)
    }
}
