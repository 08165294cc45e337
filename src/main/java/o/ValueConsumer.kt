package o

/** Takes the values that a setting's control chooses. */
interface ValueConsumer {
    fun accept(obj: Any?)
}
