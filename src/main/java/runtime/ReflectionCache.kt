package runtime

/*
 * The state of the first commit's reflective string-hiding code (a cursor and the cache of the
 * methods it looks up, no logic). The classes that it looks up are not in the tree: the lookup
 * refuses, so the hidden texts fail closed.
 */

class DecodeCursor {
    @JvmField var value = 0
}

/** The method cache and refusing class loading of the block-cipher hiding, cipher.DexLoader. */
typealias ReflectionCache = cipher.DexLoader
