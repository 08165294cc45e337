/*
 * An action that builds a value from a ParamsBuilder and an input.
 */
package o

interface BuilderAction : BaseAction {
    fun build(builder: ParamsBuilder, value: Any?): Any?
}
