package o

/** The extra values of a debug event. */
class PropertyMap {
    val map: MutableMap<String, Any?> = mutableMapOf()

    fun put(key: String, value: Any?) {
        map[key] = value
    }
}
