package o

/** A pixel stage: its GLSL declarations ([declarationSource]) and its statement ([mainSource]). */
abstract class ShaderStage : PixelFilter {
    @JvmField
    var enabled = false

    abstract fun declarationSource(): String

    abstract fun mainSource(): String

    abstract fun requiredTextureCount(): Int

    /** The program is linked: the stage finds its uniforms and takes the texture units [textureUnits]. */
    abstract fun attach(program: Int, vararg textureUnits: Int)

    /** Lets go of the texture that the stage bound. */
    abstract fun unbind()

    abstract fun dispose()

    final override fun getDeclarations(): String = declarationSource()

    final override fun getCode(): String = mainSource()

    final override fun textureCount(): Int = requiredTextureCount()

    final override fun setup(program: Int, vararg textures: Int) = attach(program, *textures)

    override fun prepare() = Unit

    final override fun release() {
        unbind()
        dispose()
    }
}
