/*
 * Keeps a lazily defaulted Boolean, whose default false comes from FalseFactory's shared instance,
 * and a binding that ties a View and its appearance to the system AutofillManager.
 */
package app

import android.view.View
import android.view.autofill.AutofillManager

public object AutofillSupport {
    @JvmStatic
    public val sharedPreference: LazyDefault<Boolean> =
            LazyDefault<Boolean>(FalseFactory.INSTANCE)

    // Supplies the default value false.
    internal class FalseFactory : ArityFunction(0), ValueFactory {
        override fun get(): Any = false

        public companion object {
            @JvmField
            public val INSTANCE: FalseFactory = FalseFactory()
        }
    }

    /**
     * The no-arg constructor leaves view, manager and appearance null.
     */
    public class AutofillBinding internal constructor() : CommonInterface {
        @JvmField
        public var view: View? = null

        @JvmField
        public var autofillManager: AutofillManager? = null

        @JvmField
        public var appearance: ViewAppearance? = null

        /**
         * Looks up AutofillManager through the view's context; if none is returned it throws
         * IllegalStateException, and only otherwise stores the manager and flags the view
         * important for autofill.
         */
        public constructor(view: View, appearance: ViewAppearance) : this() {
            this.view = view
            this.appearance = appearance

            val context = view.context

            val afm = context.getSystemService(AutofillManager::class.java)

            if (afm == null) {
                throw IllegalStateException("Autofill service could not be located.")
            }

            this.autofillManager = afm

            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
        }
    }
}
