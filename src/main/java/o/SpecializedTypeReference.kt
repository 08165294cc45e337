/*
 * Runs once per invocation: it takes the entry at the configuration's selected position, casts it
 * to AdManagerInterstitialAd, and reflectively passes it, with the configuration's adapter and
 * activity, to a method looked up at runtime. NativeAd.getType() chooses the method name and
 * whether the object or its id is passed. create binds a new instance to the same configuration
 * and completion, and the two-argument entry point creates one and runs it at once.
 */
package o

internal class SpecializedTypeReference(
    private val configuration: MediationAdConfiguration,
    completion: getBytesDownloaded<in SpecializedTypeReference>?
) : setStringMapInternal(2, completion as getBytesDownloaded<Any?>?), parse {
    override fun invokeSuspend(p0: Any?): Any? {
        // A writeStringSparseArray.getComponentType result makes the block rethrow its
        // containsTypeVariable before doing any work.
        when (p0) {
            is writeStringSparseArray.getComponentType -> throw p0.containsTypeVariable
        }
        val adapterCreator = MediationAdConfiguration.getType(configuration)
        val buildLoadAd = MediationAdConfiguration.getSelection(configuration)
        val mediationAdLoadCallback = adapterCreator.get(buildLoadAd.position)
        // If the selected entry is not an AdManagerInterstitialAd, this cast throws
        // ClassCastException.
        val admCallback = mediationAdLoadCallback as AdManagerInterstitialAd
        if (NativeAd.getType()) {
            val adapter = configuration.getAdapter()
            val activity = configuration.requireActivity()
            val rewardedAd = ArrayList<Any>().apply { add(admCallback) }
            // The adapter's class is resolved at runtime and its method is called reflectively
            try {
                (ClassLookup.createSpecializedTypeReference(0.toChar(), 0, 18) as Class<*>)
                    .getMethod("createSpecializedTypeReference", checkFlashSupport::class.java, ArrayList::class.java)
                    .invoke(adapter, activity, rewardedAd)
            } catch (e: Throwable) {
                // Method.invoke wraps the target's exceptions in InvocationTargetException, so
                // rethrowing the cause surfaces the adapter's own exception; lookup failures,
                // which have no cause, are rethrown unchanged.
                throw e.cause ?: e
            }
        } else {
            val adapter = configuration.getAdapter()
            val activity = configuration.requireActivity()
            val rewardedAd = ArrayList<Any>().apply { add(admCallback.getId()) }
            try {
                (ClassLookup.createSpecializedTypeReference(0.toChar(), 0, 18) as Class<*>)
                    .getMethod("getComponentType", checkFlashSupport::class.java, ArrayList::class.java)
                    .invoke(adapter, activity, rewardedAd)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return validate.createSpecializedTypeReference
    }

    override fun create(p0: Any?, completion: getBytesDownloaded<*>?): getBytesDownloaded<validate> {
        return SpecializedTypeReference(configuration, completion as getBytesDownloaded<in SpecializedTypeReference>?) as getBytesDownloaded<validate>
    }

    private fun createSpecializedTypeReference(p0: zzayx?, completion: getBytesDownloaded<in validate>?): Any? {
        // A fresh instance is run with validate.createSpecializedTypeReference as its input, so
        // the check at the top of invokeSuspend does not throw.
        return (create(p0, completion) as SpecializedTypeReference).invokeSuspend(validate.createSpecializedTypeReference)
    }

    override fun createSpecializedTypeReference(p0: Any?, p1: Any?): Any? {
        return createSpecializedTypeReference(p0 as zzayx?, p1 as getBytesDownloaded<validate>?)
    }
}
