package o

/**
 * Implementers must also supply a lifecycle, which gates attach and restore.
 */
interface SavedStateOwner : LifecycleOwner {

  /**
   * Returns the [SavedStateRegistry] owned by this SavedStateOwner.
   */
  val savedStateRegistry: SavedStateRegistry
}
