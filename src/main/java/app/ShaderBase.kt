package app

import o.OutputFilter

/**
 * An output stage (`centerSample = ...`) in the form of the grid overlay: its GLSL declarations
 * ([name], fetched from the shader texts) and its statement ([sourceCode]); [created] once the
 * program is linked and its uniforms found ([onLinked]), which [onDraw] then sets before each draw.
 */
abstract class ShaderBase : OutputFilter {
    protected var created = false

    abstract val name: String

    abstract val version: Int

    abstract val sourceCode: String

    abstract fun onLinked(success: Int, vararg params: Int)

    abstract fun onDraw()

    abstract fun onDestroy()

    abstract fun onRelease()

    final override fun getDeclarations(): String = name

    final override fun getCode(): String = sourceCode

    override fun textureCount(): Int = 0

    final override fun setup(program: Int, vararg textures: Int) {
        onLinked(program, *textures)
        created = true
    }

    override fun prepare() {}

    final override fun applyUniforms() = onDraw()

    final override fun release() {
        onRelease()
        created = false
    }
}
