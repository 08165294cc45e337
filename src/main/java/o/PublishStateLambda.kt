/*
 * Runs a coroutine-style step that reads three parts from a ShouldDelayBannerRenderingListener
 * state and hands each part to a holder taken from the shared listener. A call to create builds a
 * fresh copy that carries the state. A call to invokeSuspend on that copy rethrows a failed
 * result, or else publishes the three parts in order. The execute method chains both steps, so
 * callers never see an instance without state.
 */
package o

/**
 * Coroutine block that takes a state value and pushes each of its three
 * parts to the matching holder of the owning listener.
 */
internal class PublishStateLambda(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener?,
    completion: getBytesDownloaded<Any?>?
) : setStringMapInternal(2, completion), parse<Any, Any, Any> {
    /**
     * Stays null until create sets it, so invokeSuspend on an instance not made by create fails at
     * its cast.
     */
    private var state: Any?

    override fun createSpecializedTypeReference(
        value: Any, completion: Any
    ): Any {
        val newState =
            value as ShouldDelayBannerRenderingListener
        return execute(
            newState,
            completion as getBytesDownloaded<validate>
        )
    }

    private fun execute(
        state: ShouldDelayBannerRenderingListener,
        completion: getBytesDownloaded<validate>
    ): Any {
        // Each run gets its own copy, so the receiver's state never changes.
        return (this.create(state, completion) as PublishStateLambda)
            .invokeSuspend(validate.createSpecializedTypeReference)
    }

    override fun create(
        value: Any?,
        completion: getBytesDownloaded<*>?
    ): getBytesDownloaded<validate> {
        val owner = listener
        val instance =
            PublishStateLambda(owner, completion as getBytesDownloaded<Any?>?)
        instance.state = value
        return instance as getBytesDownloaded<validate>
    }

    override fun invokeSuspend(result: Any?): Any {
        // A failed result carries the exception to rethrow
        if (result is writeStringSparseArray.getComponentType) {
            throw result.containsTypeVariable
        }
        // The cast throws if state is null or of another type.
        val current = state as ShouldDelayBannerRenderingListener
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.TypeReference(listener)
            .createSpecializedTypeReference(current.TypeReference())
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.getComponentType(listener)
            .createSpecializedTypeReference(current.getComponentType())
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.equals(listener)
            .createSpecializedTypeReference(current.getArrayClass())
        // Returns the same marker that execute passed in as the result.
        return validate.createSpecializedTypeReference
    }

    init {
        this.state = null
    }
}
