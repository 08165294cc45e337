/*
 * Exposes Clock.now() as a function with no arguments, which the ShadowBoost factory passes as its
 * mapper.
 */
package o

internal object ShadowBoostLambda : () -> Double {
    override fun invoke(): Double = Clock.now()
}
