/*
 * Turns accelerometer readings into two values reported to subclasses: a flag for whether the tilt
 * from the z axis falls outside 35..145 degrees, and a rotation angle in 0..359 or -1. The
 * constructor looks up the default sensor of type 1 and builds a listener only if one exists.
 * startListening and stopListening use registered so the listener is added or removed at most
 * once. Events arrive on the thread of the Handler given to startListening, and each one
 * recomputes both values and reports only what changed.
 */
package app

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import common.MathUtils

abstract class OrientationSensorView(context: Context) {
    private val sensorManager: SensorManager
    private val gravityAxis = 2
    private val sensor: Sensor?
    private var listener: SensorEventListener? = null
    private var registered: Boolean = false
    private var flag: Boolean = false
    /**
     * Starts at -1, the same as the too-flat result, so a first flat, unflagged reading reports
     * nothing.
     */
    private var lastValue = -1

    init {
        this.sensorManager = context.getSystemService("sensor") as SensorManager
        this.sensor = this.sensorManager.getDefaultSensor(1)
        if (this.sensor != null) {
            this.listener = OrientationListener()
        }
    }

    fun startListening(handler: Handler) {
        if (this.sensor == null) {
            return
        }

        if (!this.registered) {
            // Rate 2 is SensorManager.SENSOR_DELAY_UI.
            this.sensorManager.registerListener(this.listener, this.sensor, 2, handler)
            this.registered = true
        }
    }

    fun stopListening() {
        if (this.sensor == null) {
            return
        }

        if (this.registered) {
            this.sensorManager.unregisterListener(this.listener)
            this.registered = false
        }
    }

    // Angle in degrees between the given vector and the z axis, or 0 when it cannot be computed.
    private fun computeAngle(x: Float, y: Float, z: Float): Int {
        // Takes acos(z / |v|); a zero vector gives 0/0, which is NaN, and the check below turns
        // that into 0.
        val inclination = Math.acos(
            Math.sqrt((x * x + y * y + z * z).toDouble()).let { (z / it).toFloat().toDouble() }
        )

        val deg = Math.toDegrees(inclination)

        return if (!deg.isInfinite() && !deg.isNaN()) MathUtils.roundToInt(deg) else 0
    }

    abstract fun onValueChanged(orientation: Int)

    abstract fun onFlagChanged(flagged: Boolean)

    inner class OrientationListener : SensorEventListener {
        private val xIndex = 0

        override fun onSensorChanged(event: SensorEvent) {
            val x = -event.values[this.xIndex]
            val y = -event.values[1]
            val z = event.values[2]
            var flagChanged = false
            // z is negated, so a reading of (0, 0, 9.8) gives -1 before acos, which is 180 degrees
            // and flagged, while z near 0 gives about 90 degrees.
            val angle = this@OrientationSensorView.computeAngle(x, y, -z)
            // Set when the inclination lies outside 35..145 degrees.
            val newFlagValue = !(angle >= 35 && angle <= 145)

            if (newFlagValue != this@OrientationSensorView.flag) {
                this@OrientationSensorView.flag = newFlagValue
                this@OrientationSensorView.onFlagChanged(this@OrientationSensorView.flag)
                flagChanged = true
            }

            // Rotation in 0..359 degrees, or -1 when the device lies too flat to tell.
            val degrees = if (4.0f * (x * x + y * y) >= z * z) {
                val radians = Math.atan2(-y.toDouble(), x.toDouble()).toFloat()
                (radians * 57.29578f).let { deg ->
                    if (deg.isNaN()) {
                        throw IllegalArgumentException("Cannot round NaN value.")
                    } else {
                        // Example: after negation x=0, y=-5 gives atan2(5, 0) = 90 and a result of
                        // 0; atan2 near 180 gives -90, which the loops fold to 270.
                        var result = 90 - Math.round(deg)
                        while (result >= 360) result -= 360
                        while (result < 0) result += 360
                        result
                    }
                }
            } else {
                -1
            }

            // A flag change forces a report even when the angle is unchanged.
            if (degrees != this@OrientationSensorView.lastValue || flagChanged) {
                this@OrientationSensorView.lastValue = degrees
                this@OrientationSensorView.onValueChanged(this@OrientationSensorView.lastValue)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
    }

    /**
     * Passes each frame-available callback to FrameConsumer.notifyFrameAvailable with the consumer
     * given at construction.
     */
    class FrameListener(private val manualImpression: FrameConsumer) : SurfaceTexture.OnFrameAvailableListener {
        override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
            FrameConsumer.notifyFrameAvailable(this.manualImpression)
        }
    }
}
