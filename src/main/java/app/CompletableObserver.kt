/*
 * Forwards Completable changes to a callback read from a LocalScope. A complete value is passed
 * on, and an incomplete one is reported as null.
 */
package app

class CompletableObserver : ChangeListener,
    Loadable {
    private var completable: Completable? = null
    private var callback: ((Completable?) -> Unit)? = null
    override fun onChanged(value: Completable) {
        completable = value

        if (value.isComplete) {
            if(completable?.isComplete == true) {
                callback?.invoke(completable)
            }
        } else {
            callback?.invoke(null)
        }
    }

    /**
     * The callback is replaced on every bind. When the scope yields none, the old callback
     * receives null once before it is dropped.
     */
    override fun bind(scope: LocalScope) {
        @Suppress("UNCHECKED_CAST")
        val newCallback = scope.read(TypeVariables.completableCallbackKey) as ((Completable?) -> Unit)?

        if (newCallback == null) {
            callback?.invoke(null)
        }

        callback = newCallback
    }
}
