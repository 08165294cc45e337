/*
 * Copies the parts of each received value into a builder. The two-argument
 * createSpecializedTypeReference calls invokeWithState, which uses create to make a fresh instance
 * bound to the same builder, with the value stored in argument. It then runs invokeSuspend on that
 * instance, which splits the value three ways into holders taken from the builder.
 */
package o

internal class PublisherAdViewOptionsBuilderCollector(builder:`PublisherAdViewOptions$Builder`,downloaded:getBytesDownloaded<in PublisherAdViewOptionsBuilderCollector>?):setStringMapInternal(2,downloaded as getBytesDownloaded<Any?>?),parse<Any?, Any?, Any?>{
    private val builder:`PublisherAdViewOptions$Builder` = builder
    /**
     * Only create sets this, on the instance it returns; invokeSuspend casts it to
     * getCallToAction, so create must run first.
     */
    private var argument:Any? = null

    override fun invokeSuspend(o1:Any?):Any?{
        // An input of this type is rethrown through its containsTypeVariable field, and the
        // builder is left unchanged.
        if (o1 is writeStringSparseArray.getComponentType){
            throw o1.containsTypeVariable
        }
        val state = argument as getCallToAction
        // Pushes each part of the received value into the builder's holders.
        `PublisherAdViewOptions$Builder`.containsTypeVariable(builder).createSpecializedTypeReference(state.getComponentType())
        `PublisherAdViewOptions$Builder`.createSpecializedTypeReference(builder).createSpecializedTypeReference(state.getArrayClass())
        `PublisherAdViewOptions$Builder`.equals(builder).createSpecializedTypeReference(state.containsTypeVariable())
        return validate.createSpecializedTypeReference
    }
    
    private fun invokeWithState(action:getCallToAction, downloaded:getBytesDownloaded<in validate>):Any?{
        // Each call gets its own instance, so one call's argument never overwrites another's.
        val o1 = create(action,downloaded) as PublisherAdViewOptionsBuilderCollector
        return o1.invokeSuspend(validate.createSpecializedTypeReference)
    }
    
    override fun create(containsTypeVariable:Any?, downloaded:getBytesDownloaded<*>):getBytesDownloaded<validate>{
        val o1 = PublisherAdViewOptionsBuilderCollector(builder,downloaded as getBytesDownloaded<in PublisherAdViewOptionsBuilderCollector>)
        o1.argument = containsTypeVariable
        return o1
    }
    
    override fun createSpecializedTypeReference(o1:Any?, o2:Any?):Any?{
        return invokeWithState(o1 as getCallToAction,o2 as getBytesDownloaded<validate>)
    }
}
