/*
 * Declares an interface with four ExposureSetting getters, a companion that casts a shared
 * provider instance to it, and a nested class that dismisses a dialog on click and passes its
 * optional QueryBundle to QueryBundle.execute when run.
 */
package o

import android.content.DialogInterface

interface ExposureCallbacks {
    fun firstSetting(): ExposureSetting
    fun secondSetting(): ExposureSetting
    fun thirdSetting(): ExposureSetting
    fun fourthSetting(): ExposureSetting

    companion object {
        /**
         * The cast throws if the provider's instance does not implement this interface.
         */
        fun defaultInstance(): ExposureCallbacks =
            ExposureCallbacksProvider.instance as ExposureCallbacks
    }

    open class DismissRunnable : DialogInterface.OnClickListener, Runnable {
        private var bundle: QueryBundle? = null

        constructor()

        constructor(bundle: QueryBundle?) {
            this.bundle = bundle
        }

        final override fun onClick(dlg: DialogInterface, which: Int) {
            dlg.dismiss()
        }

        override fun run() {
            QueryBundle.execute(bundle)
        }
    }
}
