/*
 * Holds the scope key from which CompletableObserver reads its callback. The key's default comes
 * from NullProducer, so it is null.
 */
package app

object TypeVariables {
    val completableCallbackKey = LocalKey<((Completable?) -> Unit)?>(NullProducer)
}
