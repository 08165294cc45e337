// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Coroutine body that hands the ad to [NativeAd]. */
class ProcessInterstitialAdLambda(
    private val ad: AdManagerInterstitialAd,
    completion: Continuation<ProcessInterstitialAdLambda>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<zzayx, Continuation<Unit>, Any?> {

    /**
     * Runs in one step with no suspension point, so it always returns Unit and never signals
     * suspension to the caller.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure the resume carries before the ad is touched, so a failed resume
        // never reaches NativeAd.
        result.getOrThrow()
        NativeAd.processInterstitialAd(ad)
        return Unit
    }

    private fun readValue(scope: zzayx, completion: Continuation<Unit>): Any? {
        // Builds a fresh instance bound to the caller's continuation and starts it at once with a
        // success result; create ignores the scope.
        return (create(scope, completion) as ProcessInterstitialAdLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Only the ad is carried over, so each fresh instance works on the same ad.
        return ProcessInterstitialAdLambda(ad, completion as Continuation<ProcessInterstitialAdLambda>)
    }

    override fun invoke(scope: zzayx, completion: Continuation<Unit>): Any? {
        return readValue(scope, completion)
    }
}
