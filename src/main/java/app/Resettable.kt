package app

/** A task that can be started again ([reset]), stopped until then ([clear]) or stopped for good ([release]). */
interface Resettable {
    fun reset()

    fun clear()

    fun release()
}
