package o

/**
 * An output stage in the zebra stripes' form: its GLSL declarations ([getInjectedSource], fetched
 * from the shader texts), its statement ([getSource]), its uniforms found once the program is linked
 * ([onProgramLinked]) and set before each draw ([onDraw]) while it is [enabled].
 */
abstract class OverlayShaderEffect : OutputFilter {
    @JvmField
    var enabled = false

    abstract fun getFlags(): Int

    abstract fun getSource(): String

    abstract fun getInjectedSource(): String

    abstract fun onProgramLinked(programHandle: Int, vararg more: Int)

    /** The output's size may have changed: runs before each draw. */
    abstract fun onSurfaceChanged()

    abstract fun onDraw()

    final override fun getDeclarations(): String = getInjectedSource()

    final override fun getCode(): String = getSource()

    final override fun textureCount(): Int = 0

    final override fun setup(program: Int, vararg textures: Int) = onProgramLinked(program, *textures)

    final override fun prepare() = onSurfaceChanged()

    final override fun applyUniforms() = onDraw()
}
