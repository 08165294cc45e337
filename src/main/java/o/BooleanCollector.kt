/*
 * Adapts an edge collector to take Booleans, forwarding true as START and false as END.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class BooleanCollector(
    private val collector: FlowCollector<EdgeSource.Edge>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(
            if (value) EdgeSource.Edge.START else EdgeSource.Edge.END
        )
    }
}
