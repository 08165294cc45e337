// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Coroutine body that hands the ad to [NativeAd] as a one-element list. */
class ProcessInterstitialAdsLambda(
    private val ad: AdManagerInterstitialAd,
    completion: Continuation<ProcessInterstitialAdsLambda>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<zzayx, Continuation<Unit>, Any?> {

    /**
     * Finishes in one step with no suspension point, so it always returns Unit rather than a
     * suspension signal.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume rethrows here, before any list is built or NativeAd is called.
        result.getOrThrow()
        // Each run builds its own list holding exactly one element, the stored ad, so no list is
        // shared between calls.
        val list = ArrayList<AdManagerInterstitialAd>()
        list.add(ad)
        NativeAd.processInterstitialAds(list)
        return Unit
    }

    private fun invokeBody(scope: zzayx, completion: Continuation<Unit>): Any? {
        // Makes a fresh instance tied to the given continuation, then runs its body directly with
        // a success result; the scope is not used.
        return (create(scope, completion) as ProcessInterstitialAdsLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The new instance keeps the same ad reference and takes the caller's continuation as its
        // completion.
        return ProcessInterstitialAdsLambda(ad, completion as Continuation<ProcessInterstitialAdsLambda>)
    }

    /**
     * Called as a two-argument function, it passes straight to invokeBody.
     */
    override fun invoke(scope: zzayx, completion: Continuation<Unit>): Any? {
        return invokeBody(scope, completion)
    }
}
