/*
 * A single coroutine context element identified by its companion Key. Lookups and key removal
 * match only that key, and folding applies the operation to this element once. Adding the empty
 * context returns the element unchanged.
 */
package o

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class EmptyContext : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<EmptyContext>

  override val key: CoroutineContext.Key<EmptyContext>
    get() = Key

  override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)


  /**
   * The unchecked cast holds because only Key matches, and its element type is EmptyContext.
   */
  override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = if (this.key == key) {
    @Suppress("UNCHECKED_CAST")
    this as E
  } else {
    null
  }

  override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = if (this.key == key) {
    EmptyCoroutineContext
  } else {
    this
  }

  override fun plus(context: CoroutineContext): CoroutineContext {
    return if (context === EmptyCoroutineContext) {
      this
    } else {
      // folds the given context onto this element
      super.plus(context)
    }
  }
  private var progressInfo: ProgressInfo? = null
}
