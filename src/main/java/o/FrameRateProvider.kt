package o

import kotlinx.coroutines.flow.Flow

/**
 * Emits [Boundary.START] and [Boundary.END] markers.
 */
interface FrameRateProvider {
    /**
     * This interface imposes no pairing or order on START and END.
     */
    val events: Flow<Boundary>

    enum class Boundary {
        START,
        END
    }
}
