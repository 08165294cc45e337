/*
 * Deprecated callback reporting that an interstitial adapter failed to receive an ad, along with
 * the reason.
 */
package o;

@Deprecated
public abstract interface InterstitialFailureListener
{
  public abstract void onFailedToReceiveAd(com.google.ads.mediation.MediationInterstitialAdapter<?, ?> adapter, AdFailureInfo.Reason reason);
}
