package o

/**
 * Factory that creates [onAdManagerAdViewLoaded] instances from the given dependencies.
 */
public class PublisherAdViewOptions(ramen:isCustomClickGestureEnabled, getFormattedPriceUseCase:getAdvertiser):isHiddenCamera.getComponentType {
    private val ramen = ramen
    private val advertiser = getFormattedPriceUseCase

    /**
     * Ignores modelClass: every call builds a new onAdManagerAdViewLoaded from the same two
     * dependencies.
     */
    override fun <T:isLogical> getComponentType(modelClass:Class<T>):T{
        return onAdManagerAdViewLoaded(ramen,advertiser) as T
    }
}
