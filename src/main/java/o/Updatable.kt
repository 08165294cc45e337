package o

interface Updatable {
    /**
     * Implementations decide what is refreshed, since the call takes no arguments and returns
     * nothing.
     */
    fun update()
}
