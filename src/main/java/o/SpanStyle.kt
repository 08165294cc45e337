/*
 * Describes a text span style whose nullable properties and Long-encoded units can be layered,
 * compared and hashed. Callers usually use the secondary constructors, which take color as a Long
 * and convert it to ConsumeResult before reaching the primary one. merge builds a new style in
 * which most of the other style's set values replace this one's. platformStyle is the exception,
 * because this style's value wins. sameStyle compares every property except color, textDecoration
 * and shadow. equals adds those three, and hashCode and toString cover all of them, splitting
 * color into three parts.
 */
package o

class SpanStyle(
    val color: ConsumeResult,
    val fontSize: Long,
    val fontWeight: zzd?,
    val fontStyle: zzt?,
    val fontSynthesis: zzz?,
    val fontFamily: zzq?,
    val fontFeatureSettings: String?,
    val letterSpacing: Long,
    val baselineShift: `BillingResult$Builder`?,
    val textGeometricTransform: component1?,
    val localeList: setObfuscatedAccountId?,
    val background: Long,
    val textDecoration: ConsumeResponseListener?,
    val shadow: `Fragment$InstantiationException`?,
    val platformStyle: zza?
) {
    /**
     * Takes color as a Long, and when arguments are omitted it uses the default units from
     * setAnimations and InAppMessageResult$InAppMessageResponseCode. It always passes null for
     * platformStyle.
     */
    constructor(
        color: Long = setAnimations.createSpecializedTypeReference(),
        fontSize: Long = `InAppMessageResult$InAppMessageResponseCode`.createSpecializedTypeReference(),
        fontWeight: zzd? = null,
        fontStyle: zzt? = null,
        fontSynthesis: zzz? = null,
        fontFamily: zzq? = null,
        fontFeatureSettings: String? = null,
        letterSpacing: Long = `InAppMessageResult$InAppMessageResponseCode`.createSpecializedTypeReference(),
        baselineShift: `BillingResult$Builder`? = null,
        textGeometricTransform: component1? = null,
        localeList: setObfuscatedAccountId? = null,
        background: Long = setAnimations.createSpecializedTypeReference(),
        textDecoration: ConsumeResponseListener? = null,
        shadow: `Fragment$InstantiationException`? = null
    ) : this(
        ConsumeResult.containsTypeVariable.createSpecializedTypeReference(color),
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        null
    )

    /**
     * Same conversion of color as the defaulted constructor, but every argument is required and
     * platformStyle is passed through.
     */
    constructor(
        color: Long,
        fontSize: Long,
        fontWeight: zzd?,
        fontStyle: zzt?,
        fontSynthesis: zzz?,
        fontFamily: zzq?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: `BillingResult$Builder`?,
        textGeometricTransform: component1?,
        localeList: setObfuscatedAccountId?,
        background: Long,
        textDecoration: ConsumeResponseListener?,
        shadow: `Fragment$InstantiationException`?,
        platformStyle: zza?
    ) : this(
        ConsumeResult.containsTypeVariable.createSpecializedTypeReference(color),
        fontSize,
        fontWeight,
        fontStyle,
        fontSynthesis,
        fontFamily,
        fontFeatureSettings,
        letterSpacing,
        baselineShift,
        textGeometricTransform,
        localeList,
        background,
        textDecoration,
        shadow,
        platformStyle
    )

    /**
     * A null argument returns this instance itself, not a copy.
     */
    fun merge(other: SpanStyle?): SpanStyle {
        if (other == null) return this

        // Color merging is delegated to ConsumeResult.getComponentType, not chosen by a null
        // check.
        val mergedColor = color.getComponentType(other.color)

        val mergedFontFamily = other.fontFamily ?: fontFamily
        val mergedFontWeight = other.fontWeight ?: fontWeight
        val mergedFontStyle = other.fontStyle ?: fontStyle
        val mergedFontSynthesis = other.fontSynthesis ?: fontSynthesis
        // A zero unit type marks an unspecified text unit
        val mergedFontSize = if (`InAppMessageResult$InAppMessageResponseCode`.containsTypeVariable(other.fontSize) != 0L) other.fontSize else fontSize
        val mergedFontFeatureSettings = other.fontFeatureSettings ?: fontFeatureSettings
        // Same rule as fontSize: other's letterSpacing is used only when its unit type is not
        // zero.
        val mergedLetterSpacing = if (`InAppMessageResult$InAppMessageResponseCode`.containsTypeVariable(other.letterSpacing) != 0L) other.letterSpacing else letterSpacing
        val mergedBaselineShift = other.baselineShift ?: baselineShift
        val mergedTextGeometricTransform = other.textGeometricTransform ?: textGeometricTransform
        val mergedLocaleList = other.localeList ?: localeList
        // Background counts as unset when it equals
        // setAnimations.createSpecializedTypeReference(), the same value the constructor uses as
        // its default.
        val mergedBackground = if (other.background == setAnimations.createSpecializedTypeReference()) background else other.background
        val mergedTextDecoration = other.textDecoration ?: textDecoration
        val mergedShadow = other.shadow ?: shadow
        // Reversed precedence: this style's platformStyle is kept whenever it is non-null, and
        // other's is used only when this one is null.
        val mergedPlatformStyle = platformStyle ?: other.platformStyle

        // Passing color as a ConsumeResult selects the primary constructor, so the merged color is
        // not converted again.
        return SpanStyle(
            color = mergedColor,
            fontSize = mergedFontSize,
            fontWeight = mergedFontWeight,
            fontStyle = mergedFontStyle,
            fontSynthesis = mergedFontSynthesis,
            fontFamily = mergedFontFamily,
            fontFeatureSettings = mergedFontFeatureSettings,
            letterSpacing = mergedLetterSpacing,
            baselineShift = mergedBaselineShift,
            textGeometricTransform = mergedTextGeometricTransform,
            localeList = mergedLocaleList,
            background = mergedBackground,
            textDecoration = mergedTextDecoration,
            shadow = mergedShadow,
            platformStyle = mergedPlatformStyle
        )
    }

    /**
     * Units are compared through helper calls rather than ==: fontSize and letterSpacing through
     * the response-code helper, and background through setAnimations.getComponentType.
     */
    fun sameStyle(other: SpanStyle): Boolean {
        if (this === other) return true
        if (!`InAppMessageResult$InAppMessageResponseCode`.containsTypeVariable(fontSize, other.fontSize)) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (fontFamily != other.fontFamily) return false
        if (fontFeatureSettings != other.fontFeatureSettings) return false
        if (!`InAppMessageResult$InAppMessageResponseCode`.containsTypeVariable(letterSpacing, other.letterSpacing)) return false
        if (baselineShift != other.baselineShift) return false
        if (textGeometricTransform != other.textGeometricTransform) return false
        if (localeList != other.localeList) return false
        if (!setAnimations.getComponentType(background, other.background)) return false
        if (platformStyle != other.platformStyle) return false
        return true
    }

    /**
     * Equality is sameStyle plus color, textDecoration and shadow, which sameStyle leaves out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpanStyle) return false
        if (!sameStyle(other)) return false
        if (color != other.color) return false
        if (textDecoration != other.textDecoration) return false
        if (shadow != other.shadow) return false
        return true
    }

    /**
     * Each field is folded in with the factor 31, and a null nullable field adds 0. fontStyle,
     * fontSynthesis and baselineShift are hashed through companion helpers applied to an inner
     * field, not through their own hashCode.
     */
    override fun hashCode(): Int {
        var result = setAnimations.hashCode(color.getArrayClass())
        result = 31 * result + (color.getComponentType()?.hashCode() ?: 0)
        result = 31 * result + color.TypeReference().hashCode()
        result = 31 * result + `InAppMessageResult$InAppMessageResponseCode`.equals(fontSize)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.let { zzt.getComponentType(it.containsTypeVariable) } ?: 0)
        result = 31 * result + (fontSynthesis?.let { zzz.getComponentType(it.TypeReference) } ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontFeatureSettings?.hashCode() ?: 0)
        result = 31 * result + `InAppMessageResult$InAppMessageResponseCode`.equals(letterSpacing)
        result = 31 * result + (baselineShift?.let { `BillingResult$Builder`.getComponentType(it.TypeReference) } ?: 0)
        result = 31 * result + (textGeometricTransform?.hashCode() ?: 0)
        result = 31 * result + (localeList?.hashCode() ?: 0)
        result = 31 * result + setAnimations.hashCode(background)
        result = 31 * result + (textDecoration?.hashCode() ?: 0)
        result = 31 * result + (shadow?.hashCode() ?: 0)
        result = 31 * result + (platformStyle?.hashCode() ?: 0)
        return result
    }

    /**
     * Color is printed as three entries, labelled color, brush and alpha, taken from the same
     * three parts that hashCode uses.
     */
    override fun toString(): String {
        return "SpanStyle(" +
            "color=" + setAnimations.getRawType(color.getArrayClass()) + ", " +
            "brush=${color.getComponentType()}, " +
            "alpha=${color.TypeReference()}, " +
            "fontSize=" + `InAppMessageResult$InAppMessageResponseCode`.getRawType(fontSize) + ", " +
            "fontWeight=$fontWeight, " +
            "fontStyle=$fontStyle, " +
            "fontSynthesis=$fontSynthesis, " +
            "fontFamily=$fontFamily, " +
            "fontFeatureSettings=$fontFeatureSettings, " +
            "letterSpacing=" + `InAppMessageResult$InAppMessageResponseCode`.getRawType(letterSpacing) + ", " +
            "baselineShift=$baselineShift, " +
            "textGeometricTransform=$textGeometricTransform, " +
            "localeList=$localeList, " +
            "background=" + setAnimations.getRawType(background) + ", " +
            "textDecoration=$textDecoration, " +
            "shadow=$shadow, " +
            "platformStyle=$platformStyle" +
        ")"
    }
}
