package app

import o.PixelFilter

/** A pixel stage: its GLSL source ([getShaderSource]) and the statement that calls it ([getShaderCall]). */
abstract class ShaderFilter : PixelFilter {
    abstract fun getShaderSource(): String

    abstract fun getShaderCall(): String

    abstract fun getTextureCount(): Int

    /** The program [programId] is linked: the filter finds its uniforms and takes the texture units [textureIds]. */
    abstract fun initialize(programId: Int, vararg textureIds: Int)

    final override fun getDeclarations(): String = getShaderSource()

    final override fun getCode(): String = getShaderCall()

    final override fun textureCount(): Int = getTextureCount()

    final override fun setup(program: Int, vararg textures: Int) = initialize(program, *textures)
}
