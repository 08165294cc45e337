/*
 * Models retry behaviour as a sealed hierarchy: OnDemand holds backoff settings and Polling holds
 * a fixed interval between polls. Each one also nests a DialogInterface listener that forwards
 * cancel or item-click events to ListPickerDialog's static handlers.
 */
package o

import android.content.DialogInterface
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

sealed class RetryPolicy {

    /**
     * All defaults are in milliseconds: 6000 for the default delay, 2000 for the initial backoff,
     * 7200000 (two hours) as the maximum backoff, and a multiplier of 2.0.
     */
    data class OnDemand(
        val defaultDelayInMillis: Long = 6.seconds.inWholeMilliseconds,
        val initialBackoffDelayInMillis: Long = 2.seconds.inWholeMilliseconds,
        val maxBackoffDelayInMillis: Long = 2.hours.inWholeMilliseconds,
        val backoffMultiplier: Double = 2.0
    ) : RetryPolicy() {

        class DialogCancelListener(private  val dialog: ListPickerDialog): DialogInterface.OnCancelListener {
            override fun onCancel(di: DialogInterface?) {
                ListPickerDialog.handleCancel(dialog)
            }
        }
    }

    data class Polling(
        val delayBetweenPollsInMillis: Long = 6.seconds.inWholeMilliseconds
    ) : RetryPolicy() {

        class DialogClickListener(
            private  val items: List<*>,private  val dialog: ListPickerDialog): DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                // The clicked position i is passed on unchanged, together with the item list and
                // the dialog.
                ListPickerDialog.handleItemClick(items, dialog, i)
            }
        }

    }
}
