/*
 * Finds the ad that follows the current one in the list from NativeAd.ads() and, when count and
 * size are positive, starts a Glide load of that ad's image on an executor. create copies the
 * captured fields into a fresh instance tied to a new completion. createSpecializedTypeReference
 * casts its two arguments and calls invokeInScope, which runs invokeSuspend on that copy.
 */
package o

import androidx.fragment.app.Fragment
import java.util.concurrent.Executor

internal class PreloadNextImageContinuation(
    private var outer: MediationAdConfiguration.AdFragment,
    private var adData: AdManagerInterstitialAd,
    private var count: Int,
    private var size: Int,
    completion: getBytesDownloaded<PreloadNextImageContinuation>?
) : setStringMapInternal(2, completion as getBytesDownloaded<Any?>?), parse<Any?, Any?, Any?> {

    // Preloads the image of the ad that follows the current one in the list.
    override fun invokeSuspend(result: Any?): Any? {
        val list = NativeAd.ads().containsTypeVariable() as List<AdManagerInterstitialAd>?
        if (list != null) {
            val outerValue = outer
            val adValue = adData
            // If the current ad is not in the list, indexOf gives -1, so index + 1 is 0 and the
            // first ad is preloaded.
            val index = list.indexOf(MediationAdConfiguration.AdFragment.currentAd(outerValue))
            // After the last ad there is none to preload.
            val ad2 = list.getOrNull(index + 1) ?: return validate.createSpecializedTypeReference
            // previewUrl is used when NativeAd.getType() is true; otherwise mediaUrl is used as is
            // when the check on the extension and "jpg" passes, and converted by
            // MediaUrls.toImageUrl if it does not.
            val name = if (NativeAd.getType()) {
                ad2.previewUrl()
            } else if (ArrayUtils.getArrayClass(ad2.fileExtension(), "jpg")) {
                ad2.mediaUrl()
            } else {
                MediaUrls.toImageUrl(ad2.mediaUrl())
            }
            // A zero or negative count or size skips the load.
            if (count > 0 && size > 0) {
                val builder = com.bumptech.glide.Glide.with(outerValue as Fragment)
                    .getComponentType(name)
                val red = builder.getComponentType(getGreen.HIGH)
                    .createSpecializedTypeReference(onAdLoaded.containsTypeVariable, java.lang.Boolean.TRUE) as getRed
                val arrayClass = getCurrentOrientationAnchoredAdaptiveBannerAdSize.getArrayClass(red.containsTypeVariable, count, size)
                val executor: Executor = `AdValue$PrecisionType`.TypeReference()
                red.getArrayClass(arrayClass, null, red, executor)
            }
        }
        // The same value is returned when the list is null.
        return validate.createSpecializedTypeReference
    }

    private fun invokeInScope(scope: zzayx, completion: getBytesDownloaded<in validate>): Any? =
        (create(scope, completion) as PreloadNextImageContinuation).invokeSuspend(validate.createSpecializedTypeReference)

    override fun create(value: Any?, completion: getBytesDownloaded<*>): getBytesDownloaded<validate> =
        PreloadNextImageContinuation(
            outer,
            adData,
            count,
            size,
            completion as getBytesDownloaded<PreloadNextImageContinuation>
        ) as getBytesDownloaded<validate>

    override fun createSpecializedTypeReference(p1: Any?, p2: Any?): Any? =
        invokeInScope(p1 as zzayx, p2 as getBytesDownloaded<in validate>)
}
