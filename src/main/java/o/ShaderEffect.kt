package o

/** An output stage: its GLSL functions ([functionSource]) and the statement that calls them ([callSource]). */
abstract class ShaderEffect : OutputFilter {
    /** Whether the stage sets its uniforms. */
    @JvmField
    var enabled = false

    abstract fun functionSource(): String

    abstract fun callSource(): String

    final override fun getDeclarations(): String = functionSource()

    final override fun getCode(): String = callSource()
}
