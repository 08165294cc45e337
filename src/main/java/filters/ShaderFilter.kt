package filters

import o.OutputFilter

/**
 * An output stage in the form of the histogram's stages: its GLSL declarations ([getDisplayName],
 * fetched from the shader texts), its statement ([getShaderSnippet]), its samplers
 * ([specifyUniformSamplers]) and its uniforms ([locateCustomUniforms] once the program is linked).
 */
abstract class ShaderFilter : OutputFilter {
    abstract fun getDisplayName(): String

    abstract fun getShaderSnippet(): String

    abstract fun specifyUniformSamplers(): Int

    abstract fun locateCustomUniforms(programId: Int, vararg startingTextureUnit: Int)

    final override fun getDeclarations(): String = getDisplayName()

    final override fun getCode(): String = getShaderSnippet()

    final override fun textureCount(): Int = specifyUniformSamplers()

    final override fun setup(program: Int, vararg textures: Int) = locateCustomUniforms(program, *textures)
}

/** A stage that sets its uniforms only while it is [enabled]. */
abstract class ToggleableShaderFilter : ShaderFilter() {
    @JvmField
    var enabled = false
}
