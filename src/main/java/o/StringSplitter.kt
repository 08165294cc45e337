package o

/** Kotlin's text helpers, under the names that the database's migrations call. */
object StringSplitter {
    /** [text] before its last [delimiter], else [missing]. */
    @JvmStatic
    fun substringAtDelimiter(text: String, delimiter: String, missing: String): String = text.substringBeforeLast(delimiter, missing)
}
