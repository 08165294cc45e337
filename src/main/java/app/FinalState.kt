/*
 * DataState variant holding the Throwable that put the data into its final state.
 */
package app

internal class FinalState<T>(val finalException: Throwable) : DataState<T>()
