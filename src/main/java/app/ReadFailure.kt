package app

/**
 * Holds the exception raised while reading the data.
 *
 * @param readException The Throwable representing the error encountered in DataStore.
 */
internal class ReadFailure<T>(val readException: Throwable) : DataState<T>()
