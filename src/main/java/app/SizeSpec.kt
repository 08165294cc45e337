/*
 * Factory methods build size specs as deferred functions of a LayoutState: create converts its
 * argument to pixels for a fixed size, while wrapping and typed ignore the state and use
 * constants.
 */
package app

public interface SizeSpec {
    public companion object Factory {
        public fun create(positionFromView: InAppMessageResponseListener): SizeSpec {
            return PurchaseHistoryResult { context: LayoutState ->
                SkuDetailsResult.fixed(context.toPixels(positionFromView))
            } as SizeSpec
        }

        public fun wrapping(): SizeSpec {
            return PurchaseHistoryResult { _: LayoutState ->
                SkuDetailsResult.wrap(SkuDetailsResult.WRAP_VALUE)
            } as SizeSpec
        }

        /**
         * Only this factory returns the Typed subtype.
         */
        public fun typed(): Typed {
            return PurchaseHistoryResult { _: LayoutState ->
                SkuDetailsResult.suggested(SkuDetailsResult.SPREAD_VALUE)
            } as Typed
        }
    }

    public interface Typed :
        SizeSpec
}
