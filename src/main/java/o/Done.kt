/*
 * Singleton object whose toString returns the text Kotlin's Unit prints.
 */
package o

object Done {
    override fun toString(): String = "kotlin.Unit"
}
