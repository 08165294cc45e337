/*
 * Loads snapshots for the activity from the owner's repository, maps each to its first Device via
 * MappedFlow, wraps that with Flows.wrap, and hands each device to the owner's listener.
 */
package o

import android.app.Activity

internal class ActivityCollector(

    private val owner: ActionDispatcher,
    private val activity: Activity,

) {

    suspend fun collectDevices() {
        owner.repository.load(activity)
            .let { snap ->
                MappedFlow(
                    snap,
                    owner
                )
            }
            .let { mapped -> Flows.wrap(mapped) }
            .collect(
                StateCollector(owner)
            )
    }
}
