/*
 * Passes the stored AdManagerInterstitialAd to NativeAd.containsTypeVariable in a single step:
 * createSpecializedTypeReference calls start, which builds a fresh copy through create and runs
 * that copy's invokeSuspend directly.
 */
package o

/** Coroutine block that hands the interstitial ad over to [NativeAd]. */
internal class  InterstitialAdTask(

    private  var  ad:  AdManagerInterstitialAd,
     completion: getBytesDownloaded<in InterstitialAdTask>?
): setStringMapInternal(2, completion as getBytesDownloaded<Any?>?),
    parse<zzayx, getBytesDownloaded<in validate>?, Any?> {

    public override  fun invokeSuspend(result: Any?): Any? {
        // When the incoming result is a writeStringSparseArray.getComponentType, its
        // containsTypeVariable is thrown, so the ad is not passed on.
        if (result is writeStringSparseArray.getComponentType) {
            throw     result.containsTypeVariable
        }
        NativeAd.containsTypeVariable(ad.let {
            it
        })
        return validate.createSpecializedTypeReference
    }

    private  fun start (scope: zzayx, downloaded: getBytesDownloaded<in validate>?)  =  (create(
        scope,
        downloaded
    ) as InterstitialAdTask).invokeSuspend(validate.createSpecializedTypeReference)

    /**
     * The result argument is ignored; the new instance gets only the same ad and the given
     * completion.
     */
    override  fun create(result: Any?, completion: getBytesDownloaded<*>?): getBytesDownloaded<validate>  =  InterstitialAdTask(
        ad, completion as getBytesDownloaded<in InterstitialAdTask>?
    ) as getBytesDownloaded<validate>

    override  fun createSpecializedTypeReference(
        scope: zzayx,
        completion: getBytesDownloaded<in validate>?
    )  =  start(scope, completion)
}
