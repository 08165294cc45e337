package o

/**
 * Wraps a resource of type [Z].
 *
 * @param Z The type of resource wrapped by this class.
 */
interface Resource<Z> {
  /** @return the class of the wrapped resource.  */
  fun getResourceClass(): Class<Z>

  /** @return a reference to the wrapped resource.  */
  fun get(): Z

  /**
   * Returns an Int size for the wrapped resource, whose unit each implementation defines.
   */
  fun getSize(): Int

  fun recycle()
}
