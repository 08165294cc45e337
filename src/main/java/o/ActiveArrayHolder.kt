/*
 * Wraps an ActiveArrayRect, constructible only through the static create factory.
 */
package o

open class ActiveArrayHolder private constructor(internal val rect: ActiveArrayRect<*>) {
    companion object {

        @JvmStatic
        fun create(rect: ActiveArrayRect<*>) =
            ActiveArrayHolder(rect)
    }
}
