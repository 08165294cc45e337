package app

import o.OutputFilter

/**
 * An output stage (`centerSample = ...`) in the form of the focus aid's filter: its GLSL
 * declarations ([getName], fetched from the shader texts) and its statement ([getShaderCode]); it
 * sets its uniforms only while [enabled].
 */
abstract class Filter : OutputFilter {
    @JvmField
    var enabled = false

    abstract fun getName(): String

    abstract fun getShaderCode(): String

    abstract fun getTextureCount(): Int

    abstract fun reset()

    final override fun getDeclarations(): String = getName()

    final override fun getCode(): String = getShaderCode()

    final override fun textureCount(): Int = getTextureCount()

    override fun prepare() {}
}
