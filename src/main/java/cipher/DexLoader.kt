package cipher

/*
 * The state of the first commit's block-cipher string hiding (the block's halves and position, the
 * cache of the methods it looks up; no logic). The classes that it loads and its key schedule are
 * not in the tree: they refuse, so the hidden texts fail closed.
 */

class BlockCipherState {
    @JvmField var index = 0
    @JvmField var left = 0
    @JvmField var right = 0

    companion object {
        @JvmStatic
        fun shuffleKey(keys: IntArray): Unit = throw UnsupportedOperationException("The string-hiding runtime is not in the tree")

        @JvmStatic
        fun round(half: Int): Int = throw UnsupportedOperationException("The string-hiding runtime is not in the tree")
    }
}

object DexLoader {
    @JvmField val methodCache = HashMap<Int, Any?>()

    @JvmStatic
    fun loadClass(index: Int, length: Int, key: Char): Any =
        throw UnsupportedOperationException("The string-hiding runtime is not in the tree")
}
