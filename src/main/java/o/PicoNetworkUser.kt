package o

public class PicoNetworkUser<T> {
    public companion object {
        public fun <T> updateAction(transforms: List<PicoNetworkUserJsonAdapter<T>>): suspend (DataUpdater<T>) -> Unit =
            { updater -> runTransforms(transforms, updater) }

        // Applies every transform that asks for it inside one update, then runs the collected clean-ups
        // and rethrows the first clean-up failure with the later ones attached as suppressed.
        private suspend fun <T> runTransforms(transforms: List<PicoNetworkUserJsonAdapter<T>>, updater: DataUpdater<T>) {
            val cleanUps = mutableListOf<suspend () -> Unit>()
            // Transforms are folded in list order, so each shouldTransform sees data already
            // changed by earlier transforms. If update throws, no clean-up runs.
            updater.update { startingData ->
                transforms.fold(startingData) { data, transform ->
                    if (transform.shouldTransform(data)) {
                        cleanUps.add { transform.cleanUp() }
                        transform.transform(data)
                    } else {
                        data
                    }
                }
            }
            var cleanUpFailure: Throwable? = null
            // Every queued clean-up runs, in transform order, even after an earlier one has
            // failed.
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    if (cleanUpFailure == null) {
                        cleanUpFailure = exception
                    } else {
                        cleanUpFailure!!.addSuppressed(exception)
                    }
                }
            }
            cleanUpFailure?.let { throw it }
        }

    }
}
