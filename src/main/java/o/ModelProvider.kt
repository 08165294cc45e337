/*
 * Runs a fixed sequence of calls on the listener's onAdManagerAdViewLoaded object when L_ is
 * called with no arguments. It then returns validate.createSpecializedTypeReference.
 */
package o

class ModelProvider(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
) : AndroidUtilsLight(0), forStringMap {

    override fun L_(): Any? {
        loadModel()
        return validate.createSpecializedTypeReference
    }

    private fun loadModel() {
        // This call runs before the lookup below, so its effect comes first.
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
            .createSpecializedTypeReference(listener)
            .containsTypeVariable()
        val loaded1 = NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.containsTypeVariable(listener)
        // The !! throws if the lookup yields null, so getRawType runs only on a real object.
        val loaded: onAdManagerAdViewLoaded = loaded1!!
        loaded.getRawType()
    }
}
