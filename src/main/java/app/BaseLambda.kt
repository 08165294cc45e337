package app

/** Base of the providers that AppDependencies hands out (Kotlin's Lambda under this name). */
abstract class BaseLambda(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)
