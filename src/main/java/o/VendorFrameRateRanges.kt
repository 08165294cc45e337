/*
 * Builds a range-fetching use case from RangeContract.Factory, with HuaweiRestrictions as valves
 * and an IsoTranslator, and exposes it as a VendorRangeJob. The private Fetcher reads ranges from
 * the repository, maps them, saves them to the store and reports a HuaweiRestrictions status.
 */
package o

class VendorFrameRateRanges(
    repository: RangeRepository,
    mapper: RangeMapper,
    store: RangeStore,
    huaweiRestrictions: HuaweiRestrictions,
    isoValue: () -> Double,
    isoTranslator: IsoTranslator
) : VendorRangeJob {
    /**
     * Built once at construction, so every run call reuses this same use case.
     */
    private val useCase = RangeContract.Factory.create(
        valves = huaweiRestrictions,
        isoTranslator = isoTranslator,
        fetcher = Fetcher(repository, isoValue, store, mapper)
    )

    override fun run() {
        useCase.execute()
    }

    // Loads the ranges, saves the mapped copies and writes the originals back to the repository.
    private class Fetcher(
        private val repository: RangeRepository,
        private val value: () -> Double,
        private val store: RangeStore,
        private val mapper: RangeMapper
    ) : RangeContract.Fetcher {
        override suspend fun invoke(): RangeContract.Result = when (val result = repository.fetch()) {
            is ApiResult.Error -> RangeContract.Result.Status(HuaweiRestrictions.Status.REPOSITORY_ERROR)
            is ApiResult.Success -> {
                val input = result.value
                // An empty list returns early, so the store and the repository are never written.
                if (input.isEmpty()) {
                    RangeContract.Result.Empty
                } else {
                    // Read once per fetch, so every range is mapped with the same value.
                    val frequency = value()
                    val mapped = input.map { mapper.map(it, frequency) }
                    when (val written = store.save(mapped)) {
                        is ApiResult.Error -> if (written.reason is StoreError.Network) {
                            RangeContract.Result.Status(HuaweiRestrictions.Status.NETWORK_ERROR)
                        } else {
                            repository.store(input)
                            RangeContract.Result.Status(HuaweiRestrictions.Status.SUCCESS)
                        }
                        is ApiResult.Success -> {
                            repository.store(input)
                            RangeContract.Result.Status(HuaweiRestrictions.Status.SUCCESS)
                        }
                    }
                }
            }
        }
    }
}
