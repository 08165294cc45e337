/*
 * Single-method callback that takes one string per call.
 */
package o

interface StringReceiver {
  fun accept(string: String)
}
