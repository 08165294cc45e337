package app

import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

class ExperimentMapper(
    private val repository: OracleClient
) : ExperimentsDataSource {
    /**
     * Yields one state per locally assigned experiment, then one Unassigned state per remote
     * experiment with no local assignment. A failed fetch returns only the error and drops every
     * state.
     */
    suspend fun map(): ApiResult<NetworkError<ErrorResponse>, List<ExperimentState>> {
        val experiments = repository.currentSettings.experiments
        val result = repository.repository.fetchExperiments()
        val contentVariables = mutableListOf<ExperimentState>()
        when (result) {
            is OracleResult.Success -> {
                val remoteExperiments = result.value
                // Each local entry is an experiment id and a variant index. It becomes Single when
                // no remote experiment has that name, MissingSegment when that experiment gives no
                // segment name at the index, and Named otherwise.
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
                        val variant = Variant(
                            remoteVariantNumber,
                            segmentName ?: "Segment name unavailable"
                        )
                        // Lists every remote segment with its position, whatever the local index.
                        // This lets a MissingSegment state still offer valid choices.
                        val segments = mutableListOf<Variant>().apply {
                            addAll(
                                remoteExperiments.firstOrNull { it.name == experimentId }
                                    ?.segments
                                    ?.mapIndexed { index, segment -> Variant(index, segment.name) }
                                    ?: emptyList()
                            )
                        }
                        if (isMissingSegment) {
                            ExperimentState.MissingSegment(experimentId, variant, segments)
                        } else {
                            ExperimentState.Named(experimentId, variant, segments)
                        }
                    } else {
                        ExperimentState.Single(
                            experimentId,
                            Variant(remoteVariantNumber, "Segment name unavailable")
                        )
                    }
                }
                // Remote experiments that have no locally assigned variant.
                contentVariables += remoteExperiments
                    .filter { !experiments.containsKey(it.name) }
                    .map { experiment ->
                        ExperimentState.Unassigned(
                            experiment.name,
                            experiment.segments.mapIndexed { index, segment -> Variant(index, segment.name) }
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
