package app

/**
 * State of the data held by a DataStore: the data itself, a read failure or a final state.
 */
internal sealed class DataState<T>
