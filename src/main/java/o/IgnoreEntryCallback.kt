package o

/**
 * This is a stateless singleton, so the one instance can be shared wherever a no-op callback is
 * needed.
 */
internal object IgnoreEntryCallback : AndroidUtilsLight(2), Function2<Extras.Entry, Any?, Unit> {
    // Both arguments are ignored.
    override fun invoke(entry: Extras.Entry, ignored: Any?) {
    }
}
