package com.calmezo.camera.utils

import android.util.Range
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The arithmetic of light values: LV = log2(N² / t) − log2(ISO / 100), the exposure value of the
 * aperture N and the shutter time t (given in nanoseconds) at ISO 100. An exposure configuration
 * gives an LV when its three values meet this equation.
 */
object ExposureTools {
    private const val NANOS_PER_SECOND = 1_000_000_000.0

    /** The steps of ISO that [generateExposureConfigurations] tries over a range: thirds of a stop. */
    private const val ISO_STEPS_PER_STOP = 3

    /** How far a value computed from a light value may lie outside its range and still count as in it (float rounding). */
    private const val TOLERANCE = 1e-4

    @JvmStatic
    fun calculateLV(aperture: Float, iso: Int, shutterSpeed: Long): Float =
        (log2(aperture.toDouble() * aperture * NANOS_PER_SECOND / shutterSpeed) - log2(iso / 100.0)).toFloat()

    /**
     * The configurations that give [lv] with one of [apertures], an ISO of [isoRange] and a shutter
     * time of [shutterRange]: for each aperture, the ISO steps of the range (thirds of a stop from its
     * lower end, and the upper end) with the shutter time that each needs, and the ISO that each end
     * of the shutter range needs.
     */
    @JvmStatic
    fun generateExposureConfigurations(lv: Float, apertures: List<Float>, isoRange: Range<Int>, shutterRange: Range<Long>): List<ExposureConfig> {
        val configs = ArrayList<ExposureConfig>()
        for (aperture in apertures) {
            isoSteps(isoRange).mapNotNullTo(configs) { configWithISO(lv, aperture, it, shutterRange) }
            listOf(shutterRange.lower, shutterRange.upper).mapNotNullTo(configs) { configWithShutter(lv, aperture, isoRange, it) }
        }
        return configs.distinct()
    }

    /** The configurations that give [lv] with one of [apertures], an ISO of [isoRange] and the shutter time [shutterSpeed]. */
    @JvmStatic
    fun generateExposureConfigurations(lv: Float, apertures: List<Float>, isoRange: Range<Int>, shutterSpeed: Long): List<ExposureConfig> =
        apertures.mapNotNull { configWithShutter(lv, it, isoRange, shutterSpeed) }

    /** The configurations that give [lv] with one of [apertures], the ISO [iso] and a shutter time of [shutterRange]. */
    @JvmStatic
    fun generateExposureConfigurations(lv: Float, apertures: List<Float>, iso: Int, shutterRange: Range<Long>): List<ExposureConfig> =
        apertures.mapNotNull { configWithISO(lv, it, iso, shutterRange) }

    /** The configurations that give [lv] with one of [apertures], an ISO of [isoRange] and one of the shutter times [shutterSpeeds]. */
    @JvmStatic
    fun generateExposureConfigurations(lv: Float, apertures: List<Float>, isoRange: Range<Int>, shutterSpeeds: List<Long>): List<ExposureConfig> =
        apertures.flatMap { aperture -> shutterSpeeds.mapNotNull { configWithShutter(lv, aperture, isoRange, it) } }

    /** Of the configurations that give [lv] at [aperture] with one of [shutterSpeeds], the one of the lowest ISO. */
    @JvmStatic
    fun generateExposureConfigurationLowISO(lv: Float, aperture: Float, isoRange: Range<Int>, shutterSpeeds: List<Long>): ExposureConfig? =
        generateExposureConfigurations(lv, listOf(aperture), isoRange, shutterSpeeds).minByOrNull { it.iso }

    /** Of the configurations that give [lv] at [aperture] with one of [shutterSpeeds], the one of the highest ISO. */
    @JvmStatic
    fun generateExposureConfigurationHighISO(lv: Float, aperture: Float, isoRange: Range<Int>, shutterSpeeds: List<Long>): ExposureConfig? =
        generateExposureConfigurations(lv, listOf(aperture), isoRange, shutterSpeeds).maxByOrNull { it.iso }

    private fun isoFor(lv: Float, aperture: Float, shutterSpeed: Long): Double =
        100.0 * aperture * aperture * NANOS_PER_SECOND / (shutterSpeed * 2.0.pow(lv.toDouble()))

    private fun shutterFor(lv: Float, aperture: Float, iso: Int): Double =
        100.0 * aperture * aperture * NANOS_PER_SECOND / (iso * 2.0.pow(lv.toDouble()))

    private fun isoSteps(range: Range<Int>): List<Int> {
        val steps = generateSequence(0) { it + 1 }
            .map { (range.lower * 2.0.pow(it.toDouble() / ISO_STEPS_PER_STOP)).roundToInt() }
            .takeWhile { it < range.upper }
            .toMutableList()
        steps += range.upper
        return steps
    }

    private fun configWithISO(lv: Float, aperture: Float, iso: Int, shutterRange: Range<Long>): ExposureConfig? {
        val shutter = shutterFor(lv, aperture, iso)
        if (shutter < shutterRange.lower * (1 - TOLERANCE) || shutter > shutterRange.upper * (1 + TOLERANCE)) return null
        return ExposureConfig(aperture, iso, shutterRange.clamp(shutter.roundToLong()))
    }

    private fun configWithShutter(lv: Float, aperture: Float, isoRange: Range<Int>, shutterSpeed: Long): ExposureConfig? {
        val iso = isoFor(lv, aperture, shutterSpeed)
        if (iso < isoRange.lower * (1 - TOLERANCE) || iso > isoRange.upper * (1 + TOLERANCE)) return null
        return ExposureConfig(aperture, isoRange.clamp(iso.roundToInt()), shutterSpeed)
    }
}
