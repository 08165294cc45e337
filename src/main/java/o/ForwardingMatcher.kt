/*
 * Implements StateRegistry by handing each of its four calls, with the same arguments, to the
 * wrapped delegate and returning the delegate's result unchanged.
 */
package o

class ForwardingMatcher(
    private val delegate: StateRegistry,
    val map: () -> Unit
) :
    StateRegistry{
    override fun canBeSaved(o: Any): Boolean {
        return delegate.canBeSaved(o);
    }

    override fun performSave(): Map<String, List<Any>> {
        return delegate.performSave()
    }

    override fun registerProvider(s: String, map: () -> Any?): StateRegistry.Entry? {
        return delegate.registerProvider(s, map)
    }

    override fun consumeRestored(s: String): Any? {
        return delegate.consumeRestored(s)
    }
}
