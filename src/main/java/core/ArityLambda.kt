/*
 * Base for serializable function objects with a fixed arity set at construction, whose toString
 * comes from LambdaRenderer.
 */
package core

import java.io.Serializable

abstract class ArityLambda<R>(private val arity: Int) : FunctionWithArity<R>, Serializable {

    override fun getArity(): Int {
        return this.arity
    }

    override fun toString(): String {
        val string = LambdaRenderer.render(this)
        ValueChecks.checkNotNullValue(string, "")
        return string
    }
}
