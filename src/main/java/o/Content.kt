/*
 * Keeps one shared cached NodeInfo value and tests whether a node map holds a key.
 */
@file:JvmName("Content")

package o

private val cache: Cached<NodeInfo?> = CachedValue(Source.DEFAULT, ContentSupplier)

public fun hasNode(px: NodeInfo?, l: Long): Boolean {
    // A null info or null nodes map yields false.
    return px?.nodes?.containsKey(l) ?: false
}

public fun cachedValue(): Cached<NodeInfo?> {
    return cache
}
