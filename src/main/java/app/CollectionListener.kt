/*
 * Declares callbacks for the stages of a collection: started, cancelled, failed, finished, error
 * and reset.
 */
package app

interface CollectionListener {
    fun onStarted()

    fun onCancelled()

    fun onFailed(exception: Exception)

    fun onFinished()

    fun onError(signalCollectionError: CollectionError)

    fun onReset()
}
