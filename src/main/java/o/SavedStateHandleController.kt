/*
 * Declares a pair of Long-to-Long mappings, forward and backward.
 */
package o

interface SavedStateHandleController {
    fun forward(value: Long): Long
    fun backward(value: Long): Long
}
