package app

import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import o.ApiResult
import o.SegmentState
import oracle.Oracle as OracleClient
import oracle.Outcome as OracleResult

internal class ExperimentMapper(
    private val repository: OracleClient
) : ExperimentsDataSource {
    /**
     * Yields one state per locally assigned experiment, then one NotSegmented state per remote
     * experiment with no local assignment. A failed fetch returns only the error and drops every
     * state.
     */
    suspend fun map(): ApiResult<NetworkError<ErrorResponse>, List<SegmentState>> {
        val experiments = repository.currentSettings.experiments
        val result = repository.repository.fetchExperiments()
        val contentVariables = mutableListOf<SegmentState>()
        when (result) {
            is OracleResult.Success -> {
                val remoteExperiments = result.value
                // Each local entry is an experiment id and a variant index. It becomes Inactive when
                // no remote experiment has that name, Invalid when that experiment gives no
                // segment name at the index, and Active otherwise.
                contentVariables += experiments.map { (experimentId, remoteVariantNumber) ->
                    val remoteExperiment = remoteExperiments.filter { it.name == experimentId }
                    // Only the first remote experiment with a matching name is used. With segments
                    // [A, B], index 1 gives "B", while index 2 or -1 gives null.
                    val segmentName = remoteExperiment
                        .map { it.segments.getOrNull(remoteVariantNumber) }
                        .firstOrNull()?.name
                    // The experiment exists remotely but has no segment at the local variant index.
                    val isMissingSegment = remoteExperiment.isNotEmpty() && segmentName == null
                    if (remoteExperiment.isNotEmpty()) {
                        val variant = Segment(
                            remoteVariantNumber,
                            segmentName ?: "Segment name unavailable"
                        )
                        // Lists every remote segment with its position, whatever the local index.
                        // This lets an Invalid state still offer valid choices.
                        val segments = mutableListOf<Segment>().apply {
                            addAll(
                                remoteExperiments.firstOrNull { it.name == experimentId }
                                    ?.segments
                                    ?.mapIndexed { index, segment -> Segment(index, segment.name) }
                                    ?: emptyList()
                            )
                        }
                        if (isMissingSegment) {
                            SegmentState.Invalid(experimentId, variant, segments)
                        } else {
                            SegmentState.Active(experimentId, variant, segments)
                        }
                    } else {
                        SegmentState.Inactive(
                            experimentId,
                            Segment(remoteVariantNumber, "Segment name unavailable")
                        )
                    }
                }
                // Remote experiments that have no locally assigned variant.
                contentVariables += remoteExperiments
                    .filter { !experiments.containsKey(it.name) }
                    .map { experiment ->
                        SegmentState.NotSegmented(
                            experiment.name,
                            experiment.segments.mapIndexed { index, segment -> Segment(index, segment.name) }
                        )
                    }
            }

            is OracleResult.Failure -> return ApiResult.Error(result.error)
        }
        return ApiResult.Success(contentVariables)
    }

    /**
     * Forwards the map unchanged to fetchDefault and only rewraps its success or error.
     */
    override suspend fun setExperiments(
        map: Map<String, Int>
    ): ApiResult<NetworkError<ErrorResponse>, OracleService.OracleResponse> =
        when (val result = repository.repository.fetchDefault(map)) {
            is OracleResult.Success -> ApiResult.Success(result.value)
            is OracleResult.Failure -> ApiResult.Error(result.error)
        }
}
