package common

/** Takes the values that a control hands on. */
interface ObjectConsumer {
    fun accept(obj: Any?)
}
