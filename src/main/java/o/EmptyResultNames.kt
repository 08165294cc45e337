package o

/** Kotlin's Function1, under the name that the tree's function objects of one argument implement. */
typealias SingleArgFunction = (Any?) -> Any?

/** Kotlin's Function0, under the name that the tree's function objects of no argument implement. */
typealias NoArgFunction = () -> Any?

/** Kotlin's Unit, under the name whose `instance` the tree's function objects return. */
typealias EmptyResult = Unit

val EmptyResult.instance: EmptyResult
    get() = this

/** The same value under the Java field's name (`INSTANCE`) that the compiled lambdas return. */
val EmptyResult.INSTANCE: EmptyResult
    get() = this
