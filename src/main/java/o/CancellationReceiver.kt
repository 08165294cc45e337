/*
 * An event receiver that is also told when a cancellation occurs.
 */
package o

interface CancellationReceiver : EventReceiver {
    fun onCancellation(cancellation: Cancellation)
}
