/*
 * Holds a string and an ad, and when its body runs it passes both to NativeAd.getComponentType and
 * returns a fixed completion value. Callers enter through createSpecializedTypeReference, which
 * builds a fresh copy with create and then runs its invokeSuspend.
 */
package o

internal class GetArrayClassLambda(
    private val componentType: String?,
    private val ad: AdManagerInterstitialAd?,
    continuation2: getBytesDownloaded<in GetArrayClassLambda>?
) : setStringMapInternal(2, continuation2 as getBytesDownloaded<Any?>?), parse {

    override fun invokeSuspend(result: Any?): Any? {
        // A failed result carries the exception to rethrow
        if (result is writeStringSparseArray.getComponentType) {
            throw result.containsTypeVariable
        } else {
            NativeAd.getComponentType(this.componentType, this.ad)
            return validate.createSpecializedTypeReference
        }
    }

    /**
     * The value argument is ignored, and the copy keeps only the captured string and ad, bound to
     * the new continuation.
     */
    override fun create(value: Any?, continuation: getBytesDownloaded<*>?): getBytesDownloaded<validate> {
        return GetArrayClassLambda(
            this.componentType,
            this.ad,
            continuation as getBytesDownloaded<in GetArrayClassLambda>?
        ) as getBytesDownloaded<validate>
    }

    private fun invoke(coroutineScope: zzayx?, continuation: getBytesDownloaded<in validate>?): Any? {
        // The body starts with the fixed value, so it never takes the failure branch on entry.
        return (this.create(coroutineScope, continuation) as GetArrayClassLambda)
            .invokeSuspend(validate.createSpecializedTypeReference)
    }

    /**
     * Both casts are unchecked, so an argument of any other type throws ClassCastException.
     */
    override fun createSpecializedTypeReference(p1: Any?, p2: Any?): Any? {
        return invoke(p1 as zzayx?, p2 as getBytesDownloaded<in validate>?)
    }
}
