/*
 * Declares a linking contract that takes an anchor and two margins, and nests a closed-form solver
 * for a damped spring. The solver keeps its spring parameters in fields. Changing stiffness or
 * damping ratio clears the initialized flag, so the next update recomputes the derived decay rates
 * and frequency once and reuses them on later calls. Each update takes a start position, a start
 * velocity and an elapsed time, and measures the displacement from finalPosition. It then
 * evaluates the overdamped, critically damped or underdamped solution and writes the result into
 * one reused state object.
 */
package o

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

interface PurchasesUpdatedListener {
    fun linkTo(
        anchor: AnchorScope.Anchor,
        margin: InAppMessageResponseListener = InAppMessageResponseListener(0f),
        secondMargin: InAppMessageResponseListener = InAppMessageResponseListener(0f),
    )

    class SpringSolver {

        // Every update call returns this same instance, so a caller must read or copy position and
        // velocity before calling update again.
        private val result = SpringMotion.SpringState()
        // Decay rates of the two exponential terms, used only when dampingRatio is above 1 and
        // computed lazily in update.
        private var gammaPlus = 0.0
        private var gammaMinus = 0.0
        // Oscillation frequency for the underdamped case, naturalFrequency times sqrt(1 - ratio²);
        // for example, ratio 0.5 with the default gives about 38.73 × 0.866 ≈ 33.54 rad/s.
        private var dampedNaturalFrequency = 0.0
        // About 38.73 for the default stiffness of 1500; setStiffness replaces it.
        private var naturalFrequency = sqrt(1500.0) // sqrt stiffness constant
        var dampingRatio = 0.5 // Default damping ratio
            set(value) { field = value; initialized = false }
        var initialized = false // initially false until system params are set
        // MAX_VALUE doubles as the not-set marker, so update throws until a real target is
        // assigned through this property or the Float constructor.
        var finalPosition = Double.MAX_VALUE // Unset until a final position is given
        var positionThreshold = 0.0
        var velocityThreshold = 0.0

        // Both tests must pass, and the comparison is done in Float, so finalPosition is narrowed
        // before subtracting.
        fun isSettled(position: Float, velocity: Float): Boolean {
            return abs(velocity) < velocityThreshold && abs(position - finalPosition.toFloat()) < positionThreshold
        }

        fun update(initialPosition: Double, initialVelocity: Double, timeElapsedMs: Long): SpringMotion.SpringState {
            // Make sure that the spring has been initialized before updates can actually begin
            if (!initialized) {
                if (finalPosition == Double.MAX_VALUE) {
                    throw IllegalStateException("Error: Final position of the spring must be set before the animation starts")
                }
                // Overdamped example: ratio 1.25 gives sqrt(0.5625) = 0.75, so gammaPlus = -0.5ω
                // and gammaMinus = -2ω, about -19.36 and -77.46 with the default ω.
                if (dampingRatio > 1) {
                    gammaPlus = -dampingRatio * naturalFrequency + naturalFrequency * sqrt(dampingRatio * dampingRatio - 1.0)
                    gammaMinus = -dampingRatio * naturalFrequency - naturalFrequency * sqrt(dampingRatio * dampingRatio - 1.0)
                } else if (dampingRatio >= 0 && dampingRatio < 1) {
                    dampedNaturalFrequency = naturalFrequency * sqrt(1 - dampingRatio * dampingRatio)
                }
                // finalPosition is not part of the cached values, so it can change between updates
                // without reinitializing.
                initialized = true
            }

            // Elapsed time is converted to seconds, for example 16 ms becomes 0.016.
            val timeDelta = timeElapsedMs / 1000.0
            // The equations work on displacement from the target, and the target is added back
            // when the position is stored.
            val l = initialPosition - finalPosition

            // Unified equation to solve analytical underdamped, critically damped and overdamped spring
            val currentPosition: Double
            val currentVelocity: Double
            when {
                dampingRatio > 1 -> { // Overdamping
                    // The constants are fixed by matching the displacement l and initialVelocity
                    // at t = 0.
                    val c2 = (l * gammaMinus - initialVelocity) / (gammaMinus - gammaPlus)
                    val c1 = l - c2
                    currentPosition = Math.E.pow(gammaMinus * timeDelta) * c1 + Math.E.pow(gammaPlus * timeDelta) * c2
                    currentVelocity = c1 * gammaMinus * Math.E.pow(gammaMinus * timeDelta) + c2 * gammaPlus * Math.E.pow(gammaPlus * timeDelta)
                }
                // This branch is taken only on exact equality with 1.0, so ratios slightly off 1
                // go to the overdamped or underdamped branch.
                dampingRatio == 1.0 -> { // Critical Damping
                    val c1 = l
                    val c2 = initialVelocity + naturalFrequency * l
                    val intermediate = c1 + c2 * timeDelta
                    currentPosition = intermediate * Math.E.pow(-naturalFrequency * timeDelta)
                    currentVelocity = intermediate * Math.E.pow(-naturalFrequency * timeDelta) * -naturalFrequency +
                        c2 * Math.E.pow(timeDelta * -naturalFrequency)
                }
                else -> { // Underdamped
                    val c1 = l
                    // c2 is chosen so that the velocity at t = 0 equals initialVelocity.
                    val c2 = (1 / dampedNaturalFrequency) * (dampingRatio * naturalFrequency * l + initialVelocity)
                    currentPosition = Math.E.pow(-dampingRatio * naturalFrequency * timeDelta) *
                        (c1 * cos(dampedNaturalFrequency * timeDelta) +
                            c2 * sin(dampedNaturalFrequency * timeDelta))
                    // The velocity is the time derivative of the position expression, and it
                    // reuses currentPosition for the decay term's share.
                    currentVelocity = -naturalFrequency * currentPosition * dampingRatio +
                        (-dampedNaturalFrequency * c1 * sin(dampedNaturalFrequency * timeDelta) +
                            c2 * dampedNaturalFrequency * cos(dampedNaturalFrequency * timeDelta)) *
                        Math.E.pow(-dampingRatio * naturalFrequency * timeDelta)
                }
            }

            result.position = (currentPosition + finalPosition).toFloat()
            result.velocity = currentVelocity.toFloat()
            return result
        }

        constructor()

        constructor(finalPosition: Float) {
            this.finalPosition = finalPosition.toDouble()
        }

        // Returns this for chaining; a non-positive stiffness throws before any state changes.
        fun setStiffness(stiffness: Float): SpringSolver {
            if (stiffness <= 0) {
                throw IllegalArgumentException("Spring stiffness constant must be positive.")
            }
            naturalFrequency = sqrt(stiffness.toDouble())
            initialized = false
            return this
        }
    }
}
