/*
 * Routes phase values from SessionManager.startSession: START calls startPhase, END calls
 * endSession, and any other phase is ignored.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class SessionPhaseCollector<T>(
    private val manager: SessionManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException if a value that is not a PhaseType is emitted.
        when (value as SessionMap.PhaseType) {
            SessionMap.PhaseType.START -> {
                manager.startPhase()
            }
            SessionMap.PhaseType.END -> {
                manager.endSession()
            }
            else -> {}
        }
    }
}
