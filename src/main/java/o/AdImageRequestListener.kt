/*
 * Handles the result of an image request. A ready bitmap that is present and not recycled may
 * deactivate a progress bar, and then asks the target for its size using a request built from the
 * held configuration and ad. Failures change nothing, and every callback returns false. start
 * passes its arguments to a helper that hands them to an outside call.
 */
package o

import android.graphics.Bitmap
import android.widget.ProgressBar

import kotlinx.coroutines.CoroutineExceptionHandler

class AdImageRequestListener internal constructor(
    private val flag: Boolean,
    private val gac: MediationAdConfiguration.getArrayClass,
    private val ad: AdManagerInterstitialAd
) : ImageRequestListener {

    companion object {
        @JvmStatic
        fun start(gac: MediationAdConfiguration.getArrayClass, ad: AdManagerInterstitialAd, stateA: Int, stateB: Int) {
            // Delegates unchanged; stateA and stateB reach only the block built inside
            // bindViewModel.
            Companion.bindViewModel(gac, ad, stateA, stateB)
        }


        private fun bindViewModel(gac: MediationAdConfiguration.getArrayClass, ad: AdManagerInterstitialAd, stateA: Int, stateB: Int) {
            val viewModel = MediationAdConfiguration.getArrayClass.RemoteActionCompatParcelizer(gac)

            if (viewModel == null) {
                ArrayUtils.createSpecializedTypeReference("viewModel")
            }

            val scope = viewModel!!.equals()
            val coroutineContext: CoroutineExceptionHandler = viewModel.containsTypeVariable()
            val block = content(gac, ad, stateA, stateB, null)
            val defaultArgsMask = 2

            `MediaBrowserCompat$MediaItem`.getArrayClass(
                scope,
                coroutineContext as `ModuleInstallStatusUpdate$ProgressInfo`,
                null,
                block,
                defaultArgsMask
            )
        }

    }

    override fun onLoadFailed(
        e: com.bumptech.glide.load.engine.GlideException?,
        model: Any?,
        target: ImageTarget<Bitmap?>?,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load changes no state here.
        return false
    }

    override fun onResourceReady(resource: Any?, model: Any?, target: ImageTarget<Bitmap?>?, dataSource: ImageDataSource?, isFirstResource: Boolean): Boolean {
        // A non-Bitmap resource makes this cast throw, while null passes on to applyTo.
        val stateA = resource as Bitmap?
        return this.applyTo(stateA, target)
    }

    private fun applyTo(bitmap: Bitmap?, target: ImageTarget<Bitmap?>?): Boolean {
        val stateB: ProgressBar?

        if (bitmap == null || bitmap.isRecycled) {
            // A null or recycled bitmap ends here, before any progress bar or target is touched.
            return false
        }

        // The progress bar is looked up only when flag is false. With flag true, stateB stays null
        // and deactivation is skipped.
        var stateA: Boolean = this.flag

        stateB = if (!stateA) {
            val async = MediationAdConfiguration.getArrayClass.`MediaBrowserCompat$ItemReceiver`(this.gac)
            async?.progressBar
        } else {
            null
        }

        if (stateB != null) {
            stateB.isActivated = false
        }

        // Runs for every usable bitmap, whether or not a progress bar was found. A null target
        // skips it.
        target?.getSize(MediationAdRequest(gac, ad))

        return false
    }

}
