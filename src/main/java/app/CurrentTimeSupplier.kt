/*
 * Supplies the current wall-clock time in epoch milliseconds when invoked.
 */
package app

import java.util.Date

object CurrentTimeSupplier : () -> Long {
    override fun invoke(): Long = Date().time
}
