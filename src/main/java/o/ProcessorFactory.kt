/*
 * Chooses which isAtLeastIceCreamSandwichMR1 subtype to build for a descriptor and passes source
 * to each one.
 */
package o

open class ProcessorFactory constructor(private val source: isAtLeastKitKatWatch) :
    zzacp<isAtLeastIceCreamSandwichMR1<*>, validate>() {

    /**
     * Counts the non-null results of createSpecializedTypeReference and getType, from 0 to 2, and
     * picks by that count and by addContentView(). E.g. only getType non-null with
     * addContentView() false gives isAtLeastS.
     */
    override fun TypeReference(descriptor: zzaao, data: validate): isAtLeastIceCreamSandwichMR1<*> {
        val hasHeader = descriptor.createSpecializedTypeReference() != null
        val hasFooter = descriptor.getType() != null
        val subViewCount = (if (hasHeader) 1 else 0) + (if (hasFooter) 1 else 0)
        val clipViewByView = descriptor.addContentView()
        if (clipViewByView) {
            return when (subViewCount) {
                0 -> isAtLeastKitKat(source, descriptor)
                1 -> isAtLeastN(source, descriptor)
                else -> isAtLeastR(source, descriptor)
            }
        } else {
            return when (subViewCount) {
                0 -> isAtLeastO(source, descriptor)
                1 -> isAtLeastS(source, descriptor)
                else -> isAtLeastU(source, descriptor)
            }
        }
    }

    override fun getArrayClass(descriptor: zzaac, data: validate): isAtLeastIceCreamSandwichMR1<*> {
        return isAtLeastLollipopMR1(source, descriptor)
    }
}
