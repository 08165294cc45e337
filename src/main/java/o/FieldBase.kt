package o

/**
 * Special [ResumableFrame] which provides arity information.
 *
 * @see ArityFunction
 */
abstract class FieldBase(downloaded: Resumable<Any?>?) : ResumableFrame(downloaded), ArityFunction<Any?> {
    /**
     * Fixed at 2 for every subclass.
     */
    override val arity = 2

    override fun toString(): String {
        // With no completion, LambdaFormatter renders it; otherwise the inherited text is used.
        return if (completion == null) LambdaFormatter.render(this) else super.toString()
    }
}
