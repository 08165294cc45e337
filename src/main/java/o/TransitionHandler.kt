/*
 * Handles transition values by reading the current one and adding new ones; mergeValues returns
 * null unless an implementation overrides it.
 */
package o

interface TransitionHandler {

    fun currentValue(): TransitionValue

    fun addValue(internalTransition: TransitionValue)

    fun mergeValues(
        initialState: TransitionValue,
        value: TransitionValue,
        mutableState: TransitionValue
    ): TransitionValue? = null
}
