/*
 * Declares storage operations for AdManagerInterstitialAd items, plus a LiveData list that
 * observers can watch.
 */
package o

import androidx.lifecycle.LiveData

interface AdManagerInterstitialAdLoadCallback {
    fun getAllAds(): List<AdManagerInterstitialAd>

    fun getAdsLiveData(): LiveData<List<AdManagerInterstitialAd>>

    fun insertAd(ad: AdManagerInterstitialAd)

    /**
     * The return type is non-null, so an unmatched id cannot yield null.
     */
    fun getAdById(id: String): AdManagerInterstitialAd

    fun removeAd(ad: AdManagerInterstitialAd)

    fun addAd(ad: AdManagerInterstitialAd)

    fun setAds(ads: List<AdManagerInterstitialAd>)

    fun getAds(): List<AdManagerInterstitialAd>
}
