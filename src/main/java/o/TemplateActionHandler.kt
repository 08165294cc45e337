/*
 * Forwards a String given to invoke to the onAdManagerAdViewLoaded object looked up for the
 * listener, passing the listener's activity along with it.
 */
package o

import android.app.Activity

class TemplateActionHandler(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
) : AndroidUtilsLight(1), forString {

    override fun invoke(o1: Any?): Any? {
        val s = o1 as String
        handle(s)
        return validate.createSpecializedTypeReference
    }

    private fun handle(s: String) {
        val loaded = NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.containsTypeVariable(listener)!!
        val support = listener.requireActivity()
        loaded.containsTypeVariable(support as Activity, s)
    }
}
