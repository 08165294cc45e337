/*
 * Runs block inside a read-observed snapshot, hands its result to collector, and then loops.
 * Whenever a buffered change set overlaps the objects block read, it reruns block and passes on
 * the new result. The change observer registered at the start feeds the buffer. It is unregistered
 * only in the outer finally, because the loop never exits normally.
 */
package o

import java.util.LinkedHashSet

suspend fun <T> collectReflectedFields(block: () -> T, collector: zzbco<T>) {
  // Every object the block reads while it runs.
  val readSet = LinkedHashSet<Any>()
  val readObserver: (Any) -> Unit = { value ->
    readSet.add(value)
  }
  // Unbounded buffer of applied change sets.
  val appliedChanges: zzbbs<Set<Any>> =
    `TypeReference$SpecializedTypeReference`.TypeReference.createSpecializedTypeReference(Int.MAX_VALUE, null, null, 6)
  val unregister = getEnterTransition.TypeReference.getComponentType { changed: Set<Any>, _: getEnterTransition ->
    appliedChanges.getArrayClass(changed)
  }
  try {
    val snapshot = getId.`TypeReference$SpecializedBaseTypeReference`().TypeReference(readObserver)
    var lastValue = try {
      val previous = snapshot.write()
      try {
        block()
      } finally {
        // Called in finally so it runs even when block throws.
        getEnterTransition.containsTypeVariable(previous)
      }
    } finally {
      snapshot.getArrayClass()
    }
    collector.getComponentType(lastValue)

    while (true) {
      // Drain all pending change sets and check whether any touched a read object.
      var found = false
      var changed: Set<Any> = appliedChanges.TypeReference()
      while (true) {
        // found short-circuits, so after a match the remaining sets are still drained but not
        // checked.
        found = found || `MediaBrowserCompat$MediaItem`.getComponentType(readSet, changed)
        changed = zzbbv.TypeReference(appliedChanges.getType()) as Set<Any>? ?: break
      }
      if (found) {
        // Clearing first keeps only the latest run's reads; otherwise objects read in any earlier
        // run would keep triggering reruns.
        readSet.clear()
        val nextSnapshot = getId.`TypeReference$SpecializedBaseTypeReference`().TypeReference(readObserver)
        val newValue = try {
          val previous = nextSnapshot.write()
          try {
            block()
          } finally {
            getEnterTransition.containsTypeVariable(previous)
          }
        } finally {
          nextSnapshot.getArrayClass()
        }
        // Only distinct results are emitted.
        if (newValue != lastValue) {
          collector.getComponentType(newValue)
          lastValue = newValue
        }
      }
    }
  } finally {
    unregister.getArrayClass()
  }
}
