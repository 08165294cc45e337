package com.calmezo.firstlight.features

import android.content.Context
import android.util.Size
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.FilterPreset
import app.NativeCustomTemplateAd
import app.OnPaidEventListener
import app.PresetFilterEffect
import o.ColorLut
import o.FilmLook
import o.VignetteUniform

/**
 * The film look applied to the preview and the pictures: the look (a film, whose colours a LUT
 * gives), the vignette's strength, and whether looks apply at all. The preview's renderer draws
 * [program]; the pictures are developed with [filmLook]. The camera screen registers it with its
 * lifecycle and chooses the look from its looks' strip.
 */
object ImageEffects : DefaultLifecycleObserver {
    private var effect = Effect.OFF
    private var vignette = Vignette.OFF
    private var enabled = true
    private val changes = MutableLiveData(Effect.OFF)
    private val enabledState = MutableLiveData(true)
    private val selectedName = MutableLiveData<String>()
    private val effectMode = MutableLiveData<EffectType>()
    private val effectSetting = MutableLiveData<Option>()

    /** Whether looks apply. */
    fun getEnabledState(): LiveData<Boolean> = enabledState

    /** The name of the look in force. */
    fun getSelectedName(): LiveData<String> = selectedName

    /** The looks' group that the controls show; nothing chooses one yet. */
    fun getEffectMode(): LiveData<EffectType> = effectMode

    /** The option of the look that the controls edit; nothing chooses one yet. */
    fun getEffectSetting(): LiveData<Option> = effectSetting

    /** The looks' group that the controls show (common.EffectsConsumer). */
    @JvmStatic
    fun applyEffectType(type: EffectType) {
        effectMode.value = type
    }

    /** The look in force is told again. */
    fun refresh() {
        changes.value = effect
    }

    /** Chooses the look whose id is [id]; any other id (as the none setting's) chooses none. */
    fun select(id: String) {
        selectEffect(Effect.values().firstOrNull { it.name == id } ?: Effect.OFF)
    }

    /** The look in force, told again each time what it draws changes (the look, its vignette, looks on or off). */
    val effectName: LiveData<Effect>
        get() = changes

    fun currentEffect(): Effect = effect

    /** The id of the look in force. */
    fun selectedEffectId(): String = effect.id

    fun selectEffect(effect: Effect) {
        this.effect = effect
        changes.value = effect
        selectedName.value = effect.name
    }

    /** Chooses the look named [id] (an [Effect]'s name); an unknown name throws IllegalArgumentException and the look stays. */
    @JvmStatic
    fun applyEffect(id: String) {
        selectEffect(Effect.valueOf(id))
    }

    fun vignette(): Vignette = vignette

    fun setVignette(vignette: Vignette) {
        this.vignette = vignette
        changes.value = effect
    }

    /** Looks apply while [enabled]; else the preview and the pictures are as the camera gives them. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        enabledState.value = enabled
        changes.value = effect
    }

    /**
     * The program that draws the look in force over the camera's frames at [size]: its LUT
     * (app.PresetFilterEffect), then its vignette (o.VignetteUniform); none while neither applies.
     */
    fun program(context: Context, size: Size): OnPaidEventListener? {
        val look = if (enabled) effect else Effect.OFF
        val darkening = if (enabled) vignette else Vignette.OFF
        if (!look.hasLut() && darkening == Vignette.OFF) return null
        val program = if (look.hasLut()) PresetFilterEffect(context, size, look, null) else OnPaidEventListener(context, size)
        if (darkening != Vignette.OFF) {
            program.filterChain().add(VignetteUniform().apply {
                opacity = darkening.opacity
                enabled = true
            })
            program.updateFilters()
        }
        return program
    }

    /** What develops a picture taken now: the look's LUT, or none. */
    fun filmLook(): FilmLook {
        if (!enabled || !effect.hasLut()) return FilmLook.none()
        val asset = NativeCustomTemplateAd.OnCustomClickListener.loadAsset(effect.assetName())
        return FilmLook.of(ColorLut.read(asset.bytes, asset.format))
    }

    /** OFF, the two films, and the sample that stands for a look still being chosen. A film's colours are its LUT, an asset of the app. */
    enum class Effect(private val lut: String?) : FilterPreset {
        OFF(null),
        F_JPG("luts/bw.png"),
        F_RAW("luts/c41.png"),
        SAMPLE(null);

        /** The look's id: its name. */
        val id: String
            get() = name

        fun hasLut(): Boolean = lut != null

        override fun assetName(): String = lut ?: throw IllegalStateException("$name has no LUT")

        companion object {
            /** No look. */
            fun none(): Effect = OFF
        }
    }

    /** The looks' categories: the sample (whose looks the shared state lists) and the films. */
    enum class Category(val effects: List<Effect>) {
        SAMPLE(emptyList()),
        FILMS(listOf(Effect.OFF, Effect.F_JPG, Effect.F_RAW))
    }

    /** The looks' groups, as the screen's other version observes them. */
    enum class EffectType

    class EffectVariant

    /** A setting of a look that a preset gives, by its id. */
    data class EffectSetting(private val id: String) {
        fun id(): String = id

        companion object {
            private val NONE = EffectSetting("none")

            fun none(): EffectSetting = NONE
        }
    }

    /** The presets of looks; the sample takes its settings from the shared state's list. */
    enum class Preset {
        SAMPLE;

        fun settings(): List<EffectSetting> = emptyList()
    }

    /** The options of a look that the controls' tabs edit, in the tabs' order. */
    enum class Option

    /** The films whose looks the screen labels. */
    enum class FilmType { BW, C41 }

    /** The grain's type and strength that the looks' tabs choose. */
    val selection = Selection()

    class Selection {
        private var grainType = GrainType.OFF
        private var strength = Strength.OFF

        fun grainType(): GrainType = grainType

        fun setGrainType(type: GrainType) {
            grainType = type
        }

        fun strength(): Strength = strength

        fun setStrength(strength: Strength) {
            this.strength = strength
        }
    }

    /** The grain's types, in the order of their tabs. */
    enum class GrainType { OFF, FINE, MODERATE, COARSE, ISO_ADAPTIVE }

    /** The grain's strengths, in the order of their tabs. */
    enum class Strength { OFF, LOW, MEDIUM, HIGH }

    /** The grain added to a picture. */
    enum class Grain {
        OFF
    }

    /** The darkening of a picture's corners, by strength: the vignette's opacity. */
    enum class Vignette(val opacity: Float) {
        OFF(0f),
        LOW(0.25f),
        MEDIUM(0.5f),
        HIGH(0.75f)
    }
}
