package runtime

/*
 * The state of the first commit's reflective string-hiding code (a cursor and the cache of the
 * methods it looks up, no logic). The classes that it looks up are not in the tree: the lookup
 * refuses, so the hidden texts fail closed.
 */

class DecodeCursor {
    @JvmField var value = 0
}

object ReflectionCache {
    @JvmField val methodCache = HashMap<Int, Any?>()

    @JvmStatic
    fun loadClass(index: Int, length: Int, key: Char): Any =
        throw UnsupportedOperationException("The string-hiding runtime is not in the tree")
}
