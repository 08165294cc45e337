package o

/** Kotlin's text splitting, under the name that the converters call. */
object zzaxx {
    @JvmStatic
    fun containsTypeVariable(text: CharSequence, delimiters: Array<String>, ignoreCase: Boolean, limit: Int): List<String> =
        text.split(*delimiters, ignoreCase = ignoreCase, limit = limit)
}
