package o

/** Kotlin's text helpers, under the names that the database's migrations call. */
object StringSplitter {
    /** [text] before its last [delimiter], else [missing]. */
    @JvmStatic
    fun substringAtDelimiter(text: String, delimiter: String, missing: String): String = text.substringBeforeLast(delimiter, missing)

    /** [text] split at each of [delimiters] (Kotlin's `split`), as QueryInfoGenerationCallback's lines. */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>, ignoreCase: Boolean, limit: Int): List<String> =
        text.split(*delimiters, ignoreCase = ignoreCase, limit = limit)
}
