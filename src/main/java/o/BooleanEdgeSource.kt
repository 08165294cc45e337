/*
 * Turns a source of Boolean states into a flow of edges. Collecting the edge flow collects the
 * state flow, with BooleanCollector mapping each Boolean.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanEdgeSource(
    private val strings: BooleanStateSource
) : EdgeSource {
    override fun edges(): Flow<EdgeSource.Edge> =
        EdgeFlow(strings.states())

    class EdgeFlow(
        private val flow: Flow<Boolean>
    ) : Flow<EdgeSource.Edge> {
        override suspend fun collect(collector: FlowCollector<EdgeSource.Edge>) {
            flow.collect(
                BooleanCollector(
                    collector = collector
                )
            )
        }
    }
}
