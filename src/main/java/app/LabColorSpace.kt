/*
 * Converts colour values between CIE L*a*b* and XYZ against the D65 white point, clamping L* to
 * 0..100 and a*, b* to -128..128 on both paths. getMinValue and getMaxValue report those same
 * ranges. The nested LocaleTag adapts a java.util.Locale to LanguageTagSource.
 */
package app

import java.util.Locale

class LabColorSpace(name: String) : ColorSpaceBase(name, ColorModelId.Lab, 15) {
  // Converts L*a*b* values in place to XYZ relative to the white point.
  override fun toXyz(values: FloatArray): FloatArray {
    // Clamping writes into the caller's array, so out-of-range inputs are changed there too.
    values[0] = values[0].coerceIn(0.0F, 100.0F)
    values[1] = values[1].coerceIn(-128.0F, 128.0F)
    values[2] = values[2].coerceIn(-128.0F, 128.0F)
    val f: Float = (values[0] + 16.0F) / 116.0F
    val f1: Float = f + values[1] * 0.002F
    val f2: Float = f - values[2] * 0.005F
    // CIE inverse with threshold 6/29 and slope 3(6/29)² below it. For example, L*=50 with a*=b*=0
    // gives f≈0.569, so each ratio is ≈0.184 times its white-point component.
    val f3: Float = if (f1 > 0.20689656F) (f1 * f1 * f1) else (0.12841855F * (f1 - 0.13793103F))
    val f4: Float = if (f > 0.20689656F) (f * f * f) else (0.12841855F * (f - 0.13793103F))
    val f5: Float = if (f2 > 0.20689656F) (f2 * f2 * f2) else (0.12841855F * (f2 - 0.13793103F))
    values[0] = D65.whitePoint.get(0) * f3
    values[1] = D65.whitePoint.get(1) * f4
    values[2] = D65.whitePoint.get(2) * f5
    return values
  }
  
  // Converts XYZ values in place to clamped L*a*b*.
  override fun fromXyz(values: FloatArray): FloatArray {
    val f2: Float
    val f3: Float
    val f: Float = values[0] / D65.whitePoint.get(0)
    val f1: Float = values[1] / D65.whitePoint.get(1)
    val f4: Float = values[2] / D65.whitePoint.get(2)
    // Cube root above (6/29)³, linear segment below. X, Y and Z equal to the white point give
    // ratios of 1, hence L*=100 and a*=b*=0.
    if (f > 0.008856452F) {
      f2 = Math.pow(f.toDouble(), 0.3333333432674408).toFloat()
    } else {
      f2 = 0.13793103F + 7.787037F * f
    } 
    if (f1 > 0.008856452F) {
      f3 = Math.pow(f1.toDouble(), 0.3333333432674408).toFloat()
    } else {
      f3 = 0.13793103F + 7.787037F * f1
    } 
    val f5 = if ((f4 > 0.008856452F)) Math.pow(f4.toDouble(), 0.3333333432674408).toFloat() else (0.13793103F + 7.787037F * f4)
    values[0] = (116.0F * f3 - 16.0F).coerceIn(0.0F, 100.0F)
    values[1] = (500.0F * (f2 - f3)).coerceIn(-128.0F, 128.0F)
    values[2] = (200.0F * (f3 - f5)).coerceIn(-128.0F, 128.0F)
    return values
  }
  
  override fun getMinValue(component: Int): Float {
    return if (component == 0) {
      0.0F
    } else {
      -128.0F
    } 
  }
  
  override fun getMaxValue(component: Int) = if (component == 0) 100.0F else 128.0F
  
  class LocaleTag private constructor() : LanguageTagSource {
    lateinit var locale: Locale
    
    /**
     * The only public constructor, so locale is always set before toLanguageTag reads it.
     */
    constructor(javaLocale: Locale) : this() {
      locale = javaLocale
    }
    
    override fun toLanguageTag(): String = locale.toLanguageTag()
  }
}
