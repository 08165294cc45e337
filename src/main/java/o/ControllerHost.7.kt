package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import com.calmezo.firstlight.features.ImageEffects

class ControllerHost : AdBaseObject() {

    private var surfaceView: SurfaceView? = null
    private var attached = false
    private var sessionHandle: SessionHandle? = null
    private var initialized = false
    private var controllerLink: ControllerLink? = null
    private var outputSize = android.util.Size(1080, 1440)
    /**
     * Each property holds its own observer instance, created once for each host.
     */
    private val stateObserver: ValueObserver<Boolean> = StateObserver()
    private val availabilityObserver: ValueObserver<Boolean> = AvailabilityObserver()

    // Effects that can be offered; the first one is left out when the controller state reports it.
    private fun availableEffects(): Array<ImageEffects.EffectType> {
        // The parity of this seed picks the branch, and both branches build the same array.
        val seed = branchState + 53
        branchSeed = seed % 128
        val effects: Array<ImageEffects.EffectType>
        if (seed % 2 == 0) {
            val allEffects = ImageEffects.EffectType.values()
            val state = getControllerState()
            val skipped: Int = try {
                if ((ClassDecoder.decode(
                        View.combineMeasuredStates(0, 0).toChar(),
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 18
                    ) as Class<*>).getMethod("getViewModelStore").invoke(state) as Boolean
                ) 1 else 0
            } catch (e: Throwable) {
                // Reflection wraps the real failure; rethrow its cause when there is one.
                throw e.cause ?: e
            }
            // When the flag is true the first effect is dropped, so five effect types give an
            // array of four. An enum with no constants would make copyOfRange(1, 0) throw.
            effects = allEffects.copyOfRange(skipped, allEffects.size)
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 57 / 0
        } else {
            val allEffects = ImageEffects.EffectType.values()
            val state = getControllerState()
            val skipped: Int = try {
                if ((ClassDecoder.decode(
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        ViewConfiguration.getKeyRepeatTimeout() shr 16,
                        18 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>).getMethod("getViewModelStore").invoke(state) as Boolean
                ) 1 else 0
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            effects = allEffects.copyOfRange(skipped, allEffects.size)
        }
        return effects
    }

    // Runs the one-time setup once the controller state reports it is ready.
    private fun initializeIfReady() {
        val seed = branchSeed + 117
        branchState = seed % 128
        val state = getControllerState()
        val ready: Boolean = try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassDecoder.decode(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                ViewConfiguration.getJumpTapTimeout() shr 16,
                19 - zoomControlsTimeout.compareTo(0L)
            ) as Class<*>).getMethod("getDefaultViewModelCreationExtras").invoke(state) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (ready) {
            val readySeed = branchState + 9
            branchSeed = readySeed % 128
            if (!initialized) {
                val setupSeed = branchSeed + 47
                branchState = setupSeed % 128
                // The flag is set before setup runs, so if prepareSession or startSession throws,
                // setup is not attempted again on a later call.
                initialized = true
                // The session is prepared before it is started.
                prepareSession()
                startSession()
                val doneSeed = branchState + 105
                branchSeed = doneSeed % 128
            }
        }
    }

    // Resets the session while the controller state is not ready.
    private fun refreshIfNotReady() {
        val state = getControllerState()
        val ready: Boolean = try {
            (ClassDecoder.decode(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 1,
                18 - KeyEvent.keyCodeFromString("")
            ) as Class<*>).getMethod("getDefaultViewModelCreationExtras").invoke(state) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // This check is not guarded by a flag, so the session is reset on every call made while
        // the state is not ready.
        if (!ready) {
            val resetSeed = branchState + 113
            branchSeed = resetSeed % 128
            if (resetSeed % 2 != 0) {
                resetSession()
            } else {
                resetSession()
                @Suppress("UNUSED_VARIABLE")
                val length = (null as Array<Any>?)!!.size
            }
        }
        val doneSeed = branchState + 87
        branchSeed = doneSeed % 128
    }

    companion object {
        /**
         * These counters live in the companion, so every ControllerHost instance shares them. Each
         * update takes the value modulo 128, which keeps them in 0..127.
         */
        private var branchState = 0
        private var branchSeed = 0

        // Selects on the controller the effect that the host's state reports as current.
        @JvmStatic
        private fun selectCurrentEffect(
            controller: EffectSelector,
            effects: Array<ImageEffects.EffectType>,
            host: ControllerHost
        ) {
            val seed = branchSeed + 1
            branchState = seed % 128
            val state = host.getControllerState()
            val current: Any? = try {
                (ClassDecoder.decode(
                    View.combineMeasuredStates(0, 0).toChar(),
                    View.getDefaultSize(0, 0),
                    18 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>).getMethod("TypeReference\$SpecializedTypeReference").invoke(state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // indexOf gives -1 when the current value is not in the array, such as null or the
            // dropped first effect, and that -1 is passed to select unchanged.
            controller.select(effects.indexOf(current), false)
            val doneSeed = branchSeed + 103
            branchState = doneSeed % 128
            if (doneSeed % 2 == 0) {
                return
            }
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 53 / 0
        }
    }
}
