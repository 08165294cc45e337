/*
 * Picks, for a light value, the exposure configuration whose ISO and shutter speed, each rescaled
 * to 0..1, lie nearest a sampled sigmoid curve. The constructor samples the curve once, at 1001
 * evenly spaced inputs. getExposureConfiguration then measures every candidate against every
 * sample and keeps the candidate with the smallest minimum distance.
 */
package com.calmezo.camera.utils.lvSystem

import android.graphics.PointF
import android.util.Range
import android.util.SparseArray
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools
import com.calmezo.camera.utils.rescale
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * This is a LV program that picks the exposure configuration whose normalized ISO & ShutterSpeed point
 * lies closest to a sigmoid curve.
 * **params**:
 * deviation:Float - shapes the steepness of the sigmoid curve
 * inflexionPoint:Float - shapes the position of the curve's bend
 */
class SigmoidLVProgram(isoRange:Range<Int>, shutterRange: Range<Long>,
                       aperturesList:List<Float>, private val deviation:Float =0f
                       ,private val inflexionPoint:Float = 0f)
    :LVProgram(isoRange,shutterRange, aperturesList){
    private val sigmoidMap = SparseArray<Float>(1001)
    private val sigmoidPoints = ArrayList<PointF>()
    /**
     * Samples x = i/1000 for i from 0 to 1000, giving a step of 0.001 with both 0 and 1 included.
     */
    init {
        for(i in 0..1000){
            val input = i/1000f
            sigmoidMap.append(i, sigmoid(input))
            sigmoidPoints.add(PointF(input, sigmoid(input)))
        }
    }
    override fun getExposureConfiguration( lv: Float) :ExposureConfig?{
        val configs = ExposureTools.generateExposureConfigurations(lv, activeApertures, activeISORange, activeShutterRange)
        if(configs.isEmpty()) return null
        else if(configs.size ==1)return configs[0]

        var bestDistList = Float.MAX_VALUE
        var config = configs[0]

        configs.forEach {
            // Normalizes against isoRange and shutterRange rather than the active ranges, so all
            // candidates are placed on the same fixed axes.
            val isoPoint = rescale(isoRange.lower, isoRange.upper, 0f, 1f, it.iso)
            val shutterPoint= rescale(shutterRange.lower, shutterRange.upper, 0.0, 1.0, it.shutterSpeed).toFloat()
            val configPoint =  PointF(isoPoint,   shutterPoint)

            // Seeding the fold with the first sample means the fold yields the smallest distance
            // over all 1001 samples.
            val distToPoint = distance(configPoint, sigmoidPoints[0])

            val minDist = sigmoidPoints.fold(distToPoint){ a, b->
                val test = distance(configPoint, b)
                if (test < a) {
                    test
                } else {
                    a
                }
            }

            // The strict comparison lets the earlier configuration win a tie, and config starts at
            // configs[0].
            if(minDist < bestDistList){
                bestDistList = minDist
                config = it
            }
        }

        return config
    }

    private fun distance(p1:PointF,p2:PointF):Float{
        return sqrt((p1.x-p2.x).pow(2)+(p1.y-p2.y).pow(2))
    }

    /**
     * With the defaults of 0 for deviation and inflexionPoint, every step returns its input
     * unchanged, so the curve is the diagonal y = x.
     */
    private fun sigmoid(x:Float,deviation:Float = this.deviation,
                        inflexionPoint: Float = this.inflexionPoint): Float {
        //fix input to be symmetric about 0
        val symX = toSymmetricRange(sigmoidCore(identityScale(x), inflexionPoint))

        // calculate the sigmoid
        val sigX = sigmoidCore(symX, deviation)

        // return the range 0 to 1
        return identityScale(sigmoidCore(toUnitRange(sigX), -inflexionPoint))
    }
    /**
     * With deviation 0 this returns x unchanged, and for x = 0.5 with deviation 0.5 it gives (0.5
     * - 0.25) / (0.5 - 0.5 + 1) = 0.25.
     */
    private fun sigmoidCore(x: Float, deviation: Float):Float{
        return (x-x*deviation)/(deviation - abs(x)*2.0f *deviation+1)
    }
    private fun toSymmetricRange(x:Float):Float{
        return 2.0f * x -1.0f
    }
    private fun toUnitRange(x:Float):Float{
        return (x+1.0f)/2.0f
    }
    /**
     * Algebraically this reduces to x.
     */
    private fun identityScale(x:Float):Float{
        return (2.0f * x-1.0f+1.0f)/2.0f
    }
}
