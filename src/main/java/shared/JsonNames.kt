package shared

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/*
 * Moshi's classes under the names that the tree's generated adapter of the experiments' segments
 * (OracleService_SecretMenu_Experiment_SegmentJsonAdapter) uses; it names JsonReader
 * JsonInputReader by an import alias, which reaches its nested Options.
 */

typealias JsonAdapterRegistry = Moshi

typealias JsonValueAdapter<T> = JsonAdapter<T>

typealias JsonOutputWriter = JsonWriter

typealias JsonErrors = Util

/**
 * The hidden class lookup of that adapter's hidden toString, with the methods that it found; it
 * belongs to the integrity runtime, which is not in the tree, and refuses.
 */
object ClassLookup {
    @JvmField
    val methodCache = HashMap<Int, Any?>()

    @JvmStatic
    fun resolve(index: Int, length: Int, key: Char): Any =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")
}

/** The index of that adapter's string-hiding loop (state only). */
class IndexHolder {
    @JvmField
    var index = 0
}
