/*
 * Chains source changes through a true-only filter, TakeFlow with limit 1, then Unit mapping.
 */
package o

class FirstEnabledSignal(source: R.string) : LVProgram {
    override val flow: Flow<Unit>

    init {
        val filtered: Flow<Boolean> = source.changes()
        val mapped = BooleanFlowMapper(filtered)
        val limited = TakeFlow(mapped, 1)
        flow = ValidateFlowMapper(limited)
    }
}
