/*
 * Forwards view clicks to a ClickTarget, and wraps type substitutions so that projected arguments
 * are captured against their parameters. withCapturedArguments rebuilds an IndexedSubstitution
 * eagerly, pairing each argument with its parameter. Any other substitution is wrapped in
 * CapturingSubstitution, which captures lazily on each argumentFor lookup. captureIfNeeded makes
 * the per-argument choice for both paths.
 */
package app

import android.view.View

class ClickForwarder(private val target: ClickTarget) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTarget.handleClick(target)
    }

    class CapturingSubstitution internal constructor(
        substitution: Substitution,
        capture: Boolean
    ) : DelegatingSubstitution(substitution) {

        private val capturing: Boolean = true

        override fun capturesArguments(): Boolean {
            return capturing
        }

        override fun argumentFor(type: TypeModel): TypeArgument? {
            // An argument the wrapped substitution leaves unmapped stays null. The parameter comes
            // from the type constructor's declaration and is null when that is not a TypeParam, so
            // the argument passes through unchanged.
            val argument = super.argumentFor(type) ?: return null
            val declaration = type.typeConstructor.declaration
            return captureIfNeeded(argument, declaration as? TypeParam)
        }
    }

    companion object {
        /**
         * Wraps the substitution so that each argument is captured against its parameter when needed.
         */
        @JvmStatic
        fun withCapturedArguments(substitution: Substitution): Substitution {
            if (substitution is IndexedSubstitution) {
                val parameters = substitution.parameters
                // zip stops at the shorter list, so an argument without a matching parameter is
                // not carried into the rebuilt substitution.
                val arguments = substitution.arguments.zip(substitution.parameters)
                    .map { (argument, parameter) -> captureIfNeeded(argument, parameter) }
                    .toTypedArray()
                return IndexedSubstitution(parameters, arguments, true)
            }
            return CapturingSubstitution(substitution, true)
        }

        @JvmStatic
        internal fun captureIfNeeded(argument: TypeArgument, parameter: TypeParam?): TypeArgument {
            // An invariant argument, or one with no known parameter, is returned as is.
            if (parameter == null || argument.variance == VarianceKind.INVARIANT) {
                return argument
            }
            // When the argument's variance equals the parameter's declared variance, only the bare
            // type is kept. For a deferred argument, the type is wrapped in an unlocked
            // LazyTypeModel, so it is not read until needed.
            if (parameter.variance == argument.variance) {
                return if (argument.isDeferred) {
                    SimpleTypeArgument(LazyTypeModel(StorageManagers.NO_LOCKS) { argument.type })
                } else {
                    SimpleTypeArgument(argument.type)
                }
            }
            // Any other variance mismatch turns the argument into a captured type.
            return SimpleTypeArgument(CapturedTypeModel(argument))
        }
    }
}
