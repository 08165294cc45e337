/*
 * Plans and evaluates one-dimensional motion from a start velocity to rest at a target. start
 * turns the move into a positive distance, flipping the velocity for backward moves. setup then
 * picks a phase: a straight brake, a move followed by a brake, or accelerate, cruise at vMax and
 * brake. getPosition evaluates that piecewise curve and records time and position, which velocity
 * and isFinished read, so it must be called before them. The companion create is separate and
 * chains a semantics spec onto a UiModifier.
 */
package app

import kotlin.math.abs
import kotlin.math.sqrt

class StopMotionProfile : StopInterpolator {
    private var currentTime = 0.0f
    private var position = 0.0f
    private var peakV = 0.0f
    private var maxVelocity = 0.0f
    private var v0 = 0.0f
    private var d: Float = 0.0f
    private var t2: Float = 0.0f
    private var t1: Float = 0.0f
    private var t3: Float = 0.0f
    private var d1: Float = 0.0f
    private var target = 0.0f
    private var startPos = 0.0f
    private var phase = 0
    private var reversed = false
    private fun setup(v0: Float, x: Float, a: Float, vMax: Float, dMax: Float) {
        var v0 = v0
        // A zero start velocity is nudged to 1e-4 so the divisions by v0 below stay finite.
        if (v0 == 0f) {
            v0 = 1e-4f
        }
        this.v0 = v0
        target = x
        val t = v0 / a
        val d0 = v0 * t / 2.0f
        if (v0 < 0.0f) {
            // Moving away from the target: accelerating back through zero to vPeak and then
            // braking must cover x plus the stopping distance v0²/2a, giving vPeak = sqrt(a·dMin).
            val dMin = x - -v0 / a * v0 / 2.0f
            val vPeak = sqrt(a * dMin)
            if (vPeak < vMax) {
                phase = 2
                this.v0 = v0
                peakV = vPeak
                maxVelocity = 0.0f
                t1 = (vPeak - v0) / a
                t2 = vPeak / a
                d1 = (v0 + vPeak) * t1 / 2.0f
                d = x
                target = x
                return
            }
            phase = 3
            this.v0 = v0
            peakV = vMax
            maxVelocity = vMax
            t1 = (vMax - v0) / a
            t3 = vMax / a
            val ad1 = (v0 + vMax) * t1 / 2.0f
            val ad2 = vMax * t3 / 2.0f
            t2 = (x - ad1 - ad2) / vMax
            d1 = ad1
            d = x - ad2
            target = x
            return
        }
        // If braking at a already reaches or passes x, the profile instead brakes linearly over t1
        // = 2x/v0 and ends exactly at x.
        if (d0 >= x) {
            phase = 1
            this.v0 = v0
            peakV = 0.0f
            d1 = x
            t1 = 2.0f * x / v0
            return
        }
        val dr = x - d0
        val tr = dr / v0
        // When coasting at v0 for tr and then braking for t take less than dMax in total, no
        // acceleration is planned.
        if (tr + t < dMax) {
            phase = 2
            this.v0 = v0
            peakV = v0
            maxVelocity = 0.0f
            d1 = dr
            d = x
            t1 = tr
            t2 = t
            return
        }
        // Accelerating to vPeak and then braking covers (vPeak²−v0²)/2a + vPeak²/2a = x, hence
        // vPeak = sqrt(ax + v0²/2).
        val vPeak = sqrt(a * x + v0 * v0 / 2.0f)
        val t5 = (vPeak - v0) / a
        t1 = t5
        val t6 = vPeak / a
        t2 = t6
        if (vPeak < vMax) {
            phase = 2
            this.v0 = v0
            peakV = vPeak
            maxVelocity = 0.0f
            t1 = t5
            t2 = t6
            d1 = (v0 + vPeak) * t5 / 2.0f
            d = x
            return
        }
        // Example with tr+t not below dMax: x=100, v0=10, a=10 and vMax=30 give vPeak≈32.4, so
        // t1=2, t3=3, d1=40, d=55 and t2=0.5 of cruise.
        phase = 3
        this.v0 = v0
        peakV = vMax
        maxVelocity = vMax
        val t7 = (vMax - v0) / a
        t1 = t7
        val t8 = vMax / a
        t3 = t8
        val ad1 = (v0 + vMax) * t7 / 2.0f
        val ad2 = vMax * t8 / 2.0f
        t2 = (x - ad1 - ad2) / vMax
        d1 = ad1
        d = x - ad2
        target = x
    }

    fun start(start: Float, end: Float, v0: Float, dMax: Float, a: Float, vMax: Float) {
        startPos = start
        // Reversed moves are planned as forward ones and mirrored in getPosition.
        reversed = start > end
        if (reversed) {
            setup(-v0, start - end, a, vMax, dMax)
        } else {
            setup(v0, end - start, a, vMax, dMax)
        }
    }

    override fun getPosition(t: Float): Float {
        var p: Float
        if (t <= t1) {
            // First segment: velocity changes linearly from v0 to peakV over t1.
            p = v0 * t + 0.5f * (peakV - v0) * t * t / t1
        } else if (phase == 1) {
            p = d1
        } else {
            val dt = t - t1
            if (dt < t2) {
                p = d1 + peakV * dt + (maxVelocity - peakV) * dt * dt / (2 * t2)
            } else if (phase == 2) {
                p = d
            } else {
                val dtt = dt - t2
                if (dtt <= t3) {
                    // Braking from vMax to zero over t3 ends at d + vMax·t3/2, which equals
                    // target.
                    p = d + maxVelocity * dtt - maxVelocity * dtt * dtt / (2 * t3)
                } else {
                    p = target
                }
            }
        }
        currentTime = t
        position = p
        return if (reversed) {
            startPos - p
        } else startPos + p
    }

    /**
     * Reads currentTime from the last getPosition call and restores the sign for reversed moves.
     */
    override val velocity: Float
        get() = if (reversed) {
            -velocityAt(currentTime)
        } else velocityAt(currentTime)

    private fun velocityAt(time: Float): Float {
        if (time <= t1) {
            return v0 + (peakV - v0) * time / t1
        }
        if (phase == 1) {
            return 0.0f
        }
        val dt = time - t1
        if (dt < t2) {
            return peakV + (maxVelocity - peakV) * dt / t2
        }
        if (phase == 2) {
            return 0.0f
        }
        val dtt = dt - t2
        return if (dtt < t3) {
            maxVelocity - dtt * maxVelocity / t3
        } else 0.0f
    }

    override val isFinished: Boolean
        get() {
            val velocityPos = if (reversed) -velocityAt(currentTime) else velocityAt(currentTime)
            // Only an upper bound is checked, so any negative velocity also counts as slow.
            val slow = velocityPos < 1e-5f
            return slow && abs(target - position) < 1e-5f
        }

    companion object {
        @JvmStatic
        fun create(copy: UiModifier, responseCode: Boolean, debugMessage: SemanticsReceiver.() -> Unit): UiModifier {
            // responseCode is recorded as mergeDescendants, and inspector info is built only when
            // inspection is enabled.
            val inspectorInfo: (Inspection.InspectionInfo) -> Unit = if (InspectionSettings.isEnabled()) {
                { info ->
                    info.properties.elements.add(NamedValue("mergeDescendants", responseCode))
                    info.properties.elements.add(NamedValue("properties", debugMessage))
                }
            } else {
                InspectionSettings.noInfo()
            }
            return copy.then(SemanticsSpec(responseCode, false, debugMessage, inspectorInfo))
        }
    }
}
