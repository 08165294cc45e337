/*
 * A bare contract that fixes no order among its operations.
 */
package app

interface Refreshable {

  fun refresh()

  fun release()

  fun reset()
}
