/*
 * Produces a new SharedState on each create call, as a no-argument function.
 */
package o

object SharedStateFactory : LambdaBase(0), Factory {
    override fun create(): SharedState {
        return SharedState()
    }
}
