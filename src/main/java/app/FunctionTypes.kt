package app

/** A function of one argument, as the tree's function objects on a BaseLambda implement it. */
interface UnaryFunction<P, R> {
    operator fun invoke(p: P): R
}

/** The result of a function that gives nothing back (Kotlin's Unit), with its one [INSTANCE]. */
class UnitResult private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UnitResult()
    }
}
