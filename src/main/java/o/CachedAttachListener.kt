/*
 * Builds each source by asking listenerFactory for an upstream for the given selector and wrapping
 * it in a ScopedSource with this instance's scope and key. Equality and hashing both use exactly
 * those three fields.
 */
package o

public class CachedAttachListener<T>(
    private val listenerFactory: UpstreamFactory<T>,
    private val scope: Scope,
    private val key: Long,
) : SourceFactory<T> {

    override fun <V : Item> create(iconified: Selector<T, V>): Source<V> {
        val newListener = listenerFactory.createUpstream(iconified)
        return ScopedSource(newListener, scope, key)
    }

    override fun equals(other: Any?): Boolean {
        // Null or any object that is not a CachedAttachListener is unequal; type arguments are not
        // compared.
        val otherListener = (other as? CachedAttachListener<*>) ?: return false
        return (listenerFactory == otherListener.listenerFactory) &&
            (scope == otherListener.scope) &&
            (key == otherListener.key)
    }

    override fun hashCode(): Int {
        var hash = listenerFactory.hashCode()
        hash = 31 * hash + scope.hashCode()
        hash = 31 * hash + key.hashCode()
        return hash
    }
}
