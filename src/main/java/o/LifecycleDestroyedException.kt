/*
 * Stores observer paths as a tree of wrappers under one root registry, and forwards lifecycle
 * events for the constructor's owner to that root. register walks or extends a path, dispatch asks
 * the root first, and clear empties it.
 */
package o

public class LifecycleDestroyedException(private val owner: LifecycleOwner) {
  private val observerRegistry = ObserverRegistry()

  public fun register(timestamp: Long, observers: List<UiThreadTest>) {
    // Existing wrappers are reused along the path until the first observer that has none
    var merging = true
    var observerWrapper: ObserverRegistry = observerRegistry
    val count = observers.size

    for (index in 0 until count) {
      val observer = observers[index]
      if (merging) {
        val children = observerWrapper.observers
        var match: ObserverWrapper? = null

        for (childIndex in 0 until children.size) {
          val child = children.elements[childIndex] as ObserverWrapper
          // Only the first equal child is reused; e.g. for [a, b] where the root holds a but a
          // lacks b, a is reused and b is added under it.
          if (child.observer == observer) {
            match = child
            break
          }
        }

        if (match != null) {
          match.isSolitary = true
          // State only moves forward, so a reused wrapper already at or past it stays put.
          if (!match.state.isAtLeast(ProcessLifecycleInitializer(timestamp))) {
            match.state.moveTo(ProcessLifecycleInitializer(timestamp))
          }

          observerWrapper = match
          continue
        }

        merging = false
      }

      val wrapper = ObserverWrapper(observer)
      wrapper.state.moveTo(ProcessLifecycleInitializer(timestamp))
      observerWrapper.observers.add(wrapper)
      observerWrapper = wrapper
    }
  }

  public fun dispatch(event: LifecycleEvent, dispatching: Boolean): Boolean {
    if (!observerRegistry.canTransition(event.targetState, owner, event, dispatching)) {
      return false
    } else {
      val dispatched = observerRegistry.dispatchEvent(event.targetState, owner, event, dispatching)
      // A handled event reports true even if dispatchEvent returned false.
      return if (observerRegistry.wasHandled(event)) true else dispatched
    }
  }

  public fun clear() {
    observerRegistry.reset()
    observerRegistry.observers.clear()
  }

  public fun release() {
    observerRegistry.finish()
  }
}
