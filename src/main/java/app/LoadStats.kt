/*
 * Reports and resets load statistics, including counts per LoadTask.
 */
package app

interface LoadStats {
  fun count(): Int
  
  fun size(): Int
  
  fun reset()
  
  fun counts(): Map<LoadTask, Int>
}
