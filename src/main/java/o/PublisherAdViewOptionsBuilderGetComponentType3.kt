/*
 * Runs one of three static calls on a held builder, picked by a state value, and has the shape of
 * a two-argument suspend lambda. createSpecializedTypeReference first builds a fresh instance
 * through create, which stores the first argument as state. It then runs invokeSuspend on that
 * instance, which matches the state against three fixed constants.
 */
package o

internal class PublisherAdViewOptionsBuilderGetComponentType3(
    private val builder: `PublisherAdViewOptions$Builder`,
    continuation: getBytesDownloaded<in PublisherAdViewOptionsBuilderGetComponentType3>?
) : setStringMapInternal(2, @Suppress("UNCHECKED_CAST") (continuation as getBytesDownloaded<Any?>?)),
    parse<Any?, Any?, Any?> {

    // Receiver handed in through create(); compared against the known states below.
    private var state: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        // A result of this type is not dispatched; its containsTypeVariable field is thrown
        // instead.
        if (result !is writeStringSparseArray.getComponentType) {
            // A null or unmatched state skips every branch and still returns the same value.
            val current = state as shouldDelayBannerRendering?
            if (current == shouldDelayBannerRendering.getArrayClass.TypeReference) {
                `PublisherAdViewOptions$Builder`.getComponentType(this.builder)
            } else if (current == shouldDelayBannerRendering.TypeReference.containsTypeVariable) {
                `PublisherAdViewOptions$Builder`.hashCode(this.builder)
            } else if (current == shouldDelayBannerRendering.containsTypeVariable.getComponentType) {
                `PublisherAdViewOptions$Builder`.toString(this.builder)
            }
            return validate.createSpecializedTypeReference
        }
        throw result.containsTypeVariable
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, continuation: getBytesDownloaded<*>): getBytesDownloaded<validate> {
        val lambda = PublisherAdViewOptionsBuilderGetComponentType3(
            this.builder,
            continuation as getBytesDownloaded<in PublisherAdViewOptionsBuilderGetComponentType3>
        )
        // Each call gets its own instance, so this state is not shared with the instance create
        // was called on.
        lambda.state = value
        return lambda as getBytesDownloaded<validate>
    }

    override fun createSpecializedTypeReference(p1: Any?, p2: Any?): Any? {
        // A non-null p1 that is not a shouldDelayBannerRendering, or a p2 that is not a
        // getBytesDownloaded, fails here with ClassCastException.
        return (create(p1 as shouldDelayBannerRendering?, p2 as getBytesDownloaded<*>) as PublisherAdViewOptionsBuilderGetComponentType3)
            .invokeSuspend(validate.createSpecializedTypeReference)
    }
}
