/*
 * Exposes one holder of SharedState, seeded by SharedStateFactory, through a lazily initialised
 * property.
 */
package o

object SharedStateLocal {
    private val holder: ValueHolder<SharedState> = DefaultValueHolder<SharedState>(SharedStateFactory)
    val component by lazy {
        holder
    }
}
