/*
 * Holds the camera's exposure state as shared statics in the companion object and keeps an auto or
 * manual AeController matched to it. Exposure mode, metering mode and point, AE state,
 * compensation, exposure config, LV and antibanding mode live in PersistedProperty objects. Writes
 * go through a setter that takes the matching entry of the property-reference array. Setting an
 * ISO or shutter lock flips the auto flag, and updateController then replaces or refreshes the
 * controller. updateController does nothing until the ON_CREATE handler has stored a lifecycle
 * owner and re-registered the observers under it, so that handler must run before any controller
 * is built.
 */
package com.calmezo.firstlight.features

import android.graphics.PointF
import android.util.Range
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.lvSystem.LVProgram
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.persistence.PropertyManager
import o.GooglePlayServicesNotAvailableException
import o.ManualAeController
import o.AutoAeController
import o.MeterMode
import o.AeController
import o.PersistedProperty
import o.getId
import o.uidHasPackageName
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.reflect.KMutableProperty1

/**
 * Since the constructor is private, the only instance is the one the companion creates as
 * getArrayClass_3. Its instance methods act on the shared companion state.
 */
class ExposureFeature private constructor() : LifecycleObserver {

    /**
     * The reference array's index order matters: 0 AE state, 1 exposure mode, 2 metering mode, 3
     * metering point, 4 compensation, 5 exposure config and 6 LV. The setters below pick entries
     * by these indexes, so reordering the array would write through the wrong reference.
     */
    companion object Static {

        // Property references handed to the delegates' setters
        @JvmField
        val createSpecializedTypeReference: Array<KMutableProperty1<*, *>> = arrayOf(
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "AEState", "getAEState()I")) as KMutableProperty1<*, *>,
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "exposureMode", "getExposureMode()I")) as KMutableProperty1<*, *>,
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "AEMeteringMode", "getAEMeteringMode()I")) as KMutableProperty1<*, *>,
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "AEMeteringPoint", "getAEMeteringPoint()Landroid/graphics/PointF;")) as KMutableProperty1<*, *>,
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "exposureCompensation", "getExposureCompensation()F")) as KMutableProperty1<*, *>,
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "exposureConfig", "getExposureConfig()Lcom/calmezo/camera/utils/ExposureConfig;")) as KMutableProperty1<*, *>,
            uidHasPackageName.createSpecializedTypeReference(GooglePlayServicesNotAvailableException(ExposureFeature::class.java,
                "LV", "getLV()F")) as KMutableProperty1<*, *>)

        /**
         * The single instance, reachable from Java as a static field.
         */
        @JvmField
        val getArrayClass_3 = ExposureFeature()

        private val exposureModeProperty: PersistedProperty<Int> = PersistedProperty("exposure_mode", 0)
        private val aeMeteringModeProperty: PersistedProperty<Int> = PersistedProperty("ae_metering_mode", 0)
        /**
         * spotPoint() falls back to this default of (0.5, 0.5) while the property holds no value.
         */
        private val aeMeteringPointProperty: PersistedProperty<PointF> = PersistedProperty("ae_metering_point", PointF(0.5f, 0.5f), 0.toByte())
        private val aeStateProperty: PersistedProperty<Int> = PersistedProperty("ae_state", 0, 0.toByte())
        private val exposureCompensationProperty: PersistedProperty<Float> = PersistedProperty("ec", 0f, 0.toByte())
        /**
         * The default config is aperture 2, ISO 100 and shutter speed 33333333, in the argument
         * order ExposureConfig(aperture, iso, shutterSpeed) that
         * createSpecializedTypeReference(feature) also uses.
         */
        private val exposureConfigProperty: PersistedProperty<ExposureConfig> = PersistedProperty("exposure_config", ExposureConfig(2f, 100, 33333333L), 0.toByte())
        private val lvProperty: PersistedProperty<Float> = PersistedProperty("lv", 5f, 0.toByte())
        private val antibandingModeProperty: PersistedProperty<Int> = PersistedProperty("antibanding_mode", 3)

        /**
         * These public fields point at the same objects as the private properties, so a write
         * through either name is seen through both.
         */
        @JvmField
        val hashCode_2: PersistedProperty<Int> = exposureModeProperty

        @JvmField
        val getComponentType_3: PersistedProperty<PointF> = aeMeteringPointProperty

        @JvmField
        val containsTypeVariable_3: PersistedProperty<Float> = exposureCompensationProperty

        @JvmField
        val getRawType_2: PersistedProperty<ExposureConfig> = exposureConfigProperty

        @JvmField
        val TypeReference_4: PersistedProperty<Float> = lvProperty

        private var listItems: List<Float> = ArrayList()
        private var addContentViewPlaceholder = Unit
        /**
         * True while neither ISO nor shutter is locked. updateController chooses the controller
         * kind from this flag.
         */
        private var isAutoExposure        = true
        private var activeLVRange: Range<Int>? = null
        private var shutterRange: Range<Long>? = null
        private var lvProgram:            LVProgram? = null
        /**
         * Set by the instance TypeReference and cleared by getRawType(). isMeteringEnabled()
         * reports its inverse.
         */
        private var isAutoExposureLocked  = false
        /**
         * The lifecycle owner stored on ON_CREATE. While it is null, updateController returns at
         * once.
         */
        private var enterTransition: LifecycleOwner? = null
        /**
         * The active controller, which stays null until updateController first runs with an owner.
         */
        private var controller: AeController? = null
        private val exposureRunnable = ExposureRunnable()

        /**
         * The observers are kept as fields so registerObserver can remove these same instances
         * before adding them again.
         */
        private val cameraObserver = CameraEventObserver.INSTANCE as getId<Int>
        private val lvObserver = ExposureFeatureEquals as getId<Float>
        private val exposureConfigObserver = ExposureConfigObserver.instance as getId<ExposureConfig>
        private val exposureCompensationObserver = ExposureFeatureGetComponentType as getId<Float>
        private val cameraExposureObserver = getId<ExposureConfig>(ExposureLvUpdate)
        private val antibandingObserver = CameraModeObserver.INSTANCE as getId<Int>
        private val antibandingModeObserver = ExposureFeatureGetArrayClass as getId<Int>
        private val exposureModeObserver = ExposureValueObserver.instance as getId<Int>

        @JvmStatic
        fun TypeReference(): AeController? = controller

        @JvmStatic
        fun containsTypeVariable(): ExposureRunnable = exposureRunnable

        @JvmStatic
        fun containsTypeVariable(range: Range<Int>?) {
            activeLVRange = range
        }

        @JvmStatic
        fun containsTypeVariable(items: List<Float>) {
            listItems = items
        }

        @JvmStatic
        fun createSpecializedTypeReference(): PersistedProperty<Int> = antibandingModeProperty

        @JvmStatic
        fun getArrayClass(): List<Float> = listItems

        @JvmStatic
        fun getArrayClass(range: Range<Long>?) {
            shutterRange = range
        }

        /**
         * Manual controllers and ExposureRunnable read this program. Manual mode needs a program
         * set here first, because updateController dereferences it with !!.
         */
        @JvmStatic
        fun getArrayClass(program: LVProgram?) {
            lvProgram = program
        }

        @JvmStatic
        fun getComponentType(): LifecycleOwner? = enterTransition

        /**
         * Clears the lock flag only; the controller is not told.
         */
        @JvmStatic
        fun getRawType() {
            isAutoExposureLocked = false
        }

        /**
         * Re-evaluates the controller without changing any lock.
         */
        @JvmStatic
        fun getType() {
            updateController()
        }

        @JvmStatic
        fun read(): PersistedProperty<Int> = exposureModeProperty

        @JvmStatic
        fun equals(): PersistedProperty<Int> = aeMeteringModeProperty

        @JvmStatic
        fun `TypeReference$SpecializedTypeReference`(): PersistedProperty<PointF> = aeMeteringPointProperty

        @JvmStatic
        fun RemoteActionCompatParcelizer(): PersistedProperty<Float> = exposureCompensationProperty

        @JvmStatic
        fun `TypeReference$SpecializedBaseTypeReference`(): PersistedProperty<ExposureConfig> = exposureConfigProperty

        @JvmStatic
        fun `MediaBrowserCompat$ItemReceiver`(): PersistedProperty<Float> = lvProperty

        @JvmStatic
        fun IconCompatParcelizer(): LVProgram? = lvProgram

        @JvmStatic
        fun `TypeReference$1`(): Range<Int>? = activeLVRange

        @JvmStatic
        fun write(): Range<Long>? = shutterRange

        /**
         * Null when no program is set.
         */
        @JvmStatic
        fun `MediaBrowserCompat$MediaItem`(): Range<Float>? = lvProgram?.activeLVRange

        @JvmStatic
        fun `MediaBrowserCompat$CustomActionResultReceiver`(): Boolean = isAutoExposure

        @JvmStatic
        fun MediaDescriptionCompat(): Boolean = isAutoExposureLocked

        /** The spot metering point (AEMeteringPoint), as the light meter follows it. */
        @JvmStatic
        fun spotPointData(): LiveData<PointF> = aeMeteringPointProperty

        /**
         * Uses the property's default when no value is stored yet.
         */
        @JvmStatic
        fun spotPoint(): PointF = aeMeteringPointProperty.value ?: aeMeteringPointProperty.defaultValue

        /** The metering mode (AEMeteringMode) as the region that is metered: the spot point, else the centre. */
        @JvmStatic
        fun meteringRegionData(): LiveData<MeteringRegion> =
            aeMeteringModeProperty.map { if (it == AutoAeController.SPOT) MeteringRegion.SPOT else MeteringRegion.CENTER }

        /** The exposure is metered while it isn't locked. */
        @JvmStatic
        fun isMeteringEnabled(): Boolean = !isAutoExposureLocked

        /** The light meter reads while the live analytics' spot meter shows. */
        @JvmStatic
        fun meterMode(): MeterMode = if (LiveAnalytics.enabledData().value == true) MeterMode.ON else MeterMode.OFF

        // Sets the exposure mode to 5 and stores a copy of the current exposure config
        @JvmStatic
        fun createSpecializedTypeReference(feature: ExposureFeature) {
            // Each of these three reads throws if the config property holds no value.
            val iso = exposureConfigProperty.getComponentType()!!.iso
            val shutterSpeed = exposureConfigProperty.getComponentType()!!.shutterSpeed
            val aperture = exposureConfigProperty.getComponentType()!!.aperture
            exposureModeProperty.getComponentType(createSpecializedTypeReference[1], 5)
            // After the mode is set to 5, the config is rebuilt as a new object from its own three
            // values and written back through reference 5.
            exposureConfigProperty.getComponentType(createSpecializedTypeReference[5], ExposureConfig(aperture, iso, shutterSpeed))
        }

        // Replaces the arguments whose bit is set in mask with their defaults
        @JvmStatic
        fun createSpecializedTypeReference(feature: ExposureFeature, meteringMode: Int, point: PointF?, locked: Boolean, mask: Int) {
            // Bit 1 restores the stored metering mode, bit 2 drops the point and bit 4 clears the
            // lock. For example, mask 5 uses the stored mode and lock=false but keeps the given
            // point.
            var mode = meteringMode
            var meteringPoint = point
            var lock = locked
            if ((mask and 1) != 0) {
                mode = aeMeteringModeProperty.getComponentType()!!
            }
            if ((mask and 2) != 0) {
                meteringPoint = null
            }
            if ((mask and 4) != 0) {
                lock = false
            }
            // A null point here leaves the stored metering point unchanged.
            feature.TypeReference(mode, meteringPoint, lock)
        }

        @JvmStatic
        fun getComponentType(iso: Int) {
            // The shutter lock is cleared and the program's active shutter range widened up to
            // 100000000 before the ISO lock is set. With no program, all three steps are skipped
            // but the auto flag still changes.
            lvProgram?.shutterLock = 0L
            val program = lvProgram
            if (program != null) {
                program.updateActiveShutterRange(maxShutter = 100000000L)
            }
            lvProgram?.isoLock = iso
            // ISO 0 means no lock: getComponentType(0) selects auto, while getComponentType(400)
            // selects manual.
            isAutoExposure = iso == 0
            updateController()
        }

        @JvmStatic
        fun TypeReference(shutterSpeed: Long) {
            // The ISO lock is cleared first so that at most one lock is set at a time.
            // TypeReference(0L) returns to auto.
            lvProgram?.isoLock = 0
            lvProgram?.shutterLock = shutterSpeed
            isAutoExposure = shutterSpeed == 0L
            updateController()
        }

        @JvmStatic
        fun TypeReference(feature: ExposureFeature, aeState: Int) {
            // Writes the AE state through reference 0.
            aeStateProperty.getComponentType(createSpecializedTypeReference[0], aeState)
        }

        // Keeps the controller in line with the auto/manual state
        private fun updateController() {
            val owner = enterTransition ?: return
            val current = controller
            // Reached with a controller whose kind already matches the mode:
            // AutoAeController in auto, ManualAeController in manual. Any other
            // case, including no controller yet, falls through and builds a new one.
            if ((isAutoExposure && current is AutoAeController) || (!isAutoExposure && current is ManualAeController)) {
                // The matching controller exists already; a manual one only takes the current program
                if (current is ManualAeController) {
                    // A manual controller that stays in place is kept but takes the current
                    // program, so a new ISO or shutter lock reaches it without a rebuild.
                    current.getType = lvProgram!!
                    current.containsTypeVariable()
                }
                return
            }
            // The old controller's TypeReference() is called before the reference to it is
            // overwritten.
            current?.TypeReference()
            val newController: AeController = if (isAutoExposure) {
                AutoAeController(owner)
            } else {
                ManualAeController(owner, lvProgram!!)
            }
            controller = newController
            // The new controller's getComponentType object is observed with the stored owner.
            newController.getComponentType.TypeReference(owner, getId<Any?>(ExposureIndexHandler))
            if (newController is AutoAeController) {
                // A new auto controller resets the exposure mode to 0 before the stored mode is
                // passed to it on the next line.
                exposureModeProperty.getComponentType(createSpecializedTypeReference[1], 0)
            }
            // Both property reads throw if the property holds no value. The metering mode goes to
            // the controller with a null point.
            newController.getArrayClass(exposureModeProperty.getComponentType()!!)
            AeController.getArrayClass(newController, aeMeteringModeProperty.getComponentType()!!, null)
            if (newController is ManualAeController) {
                newController.containsTypeVariable()
            }
        }
    }

    enum class MeteringRegion {
        CENTER,
        SPOT
    }

    class ExposureRunnable : Runnable {

        /**
         * The value that run() hands to the program; set it before running.
         */
        var exposureValue     = 0f

        override fun run() {
            // Does nothing without a program, or when the program returns no config for the value.
            // Otherwise it writes the config through reference 5.
            val program = ExposureFeature.IconCompatParcelizer() ?: return

            val exposureSetting = program.getExposureConfiguration(exposureValue) ?: return
            ExposureFeature.getRawType_2.getComponentType(ExposureFeature.createSpecializedTypeReference[5], exposureSetting)
        }
    }

    /**
     * Resets exposure mode and compensation to 0 and stores the metering settings even when no
     * controller exists yet. A controller built later therefore reads the new metering mode; an
     * existing one is also sent the call.
     */
    fun TypeReference(meteringMode: Int, point: PointF?, locked: Boolean) {
        exposureModeProperty.getComponentType(createSpecializedTypeReference[1], 0)
        aeMeteringModeProperty.getComponentType(createSpecializedTypeReference[2], meteringMode)
        if (point != null) {
            aeMeteringPointProperty.getComponentType(createSpecializedTypeReference[3], point)
        }
        isAutoExposureLocked = locked
        exposureCompensationProperty.getComponentType(createSpecializedTypeReference[4], 0f)
        controller?.TypeReference(meteringMode, point, locked)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun registerObserver(exposureIndicator: LifecycleOwner) {
         // Stores the owner that updateController needs before it can build a controller.
         enterTransition = exposureIndicator

        // Drop earlier registrations before observing with the new owner
        CameraManager.TypeReference_4.getArrayClass().createSpecializedTypeReference(cameraObserver)
        CameraManager.TypeReference_4.containsTypeVariable().hashCode.createSpecializedTypeReference(cameraExposureObserver)
        lvProperty.createSpecializedTypeReference(lvObserver)
        exposureConfigProperty.createSpecializedTypeReference(exposureConfigObserver)
        exposureCompensationProperty.createSpecializedTypeReference(exposureCompensationObserver)
        exposureModeProperty.createSpecializedTypeReference(exposureModeObserver)
        antibandingModeProperty.createSpecializedTypeReference(antibandingModeObserver)
        antibandingModeProperty.createSpecializedTypeReference(antibandingObserver)

        // Each observer is added back under the new owner only after all the removals above.
        CameraManager.TypeReference_4.getArrayClass().TypeReference(exposureIndicator, cameraObserver)
        CameraManager.TypeReference_4.containsTypeVariable().hashCode.TypeReference(exposureIndicator, cameraExposureObserver)
        lvProperty.TypeReference(exposureIndicator, lvObserver)
        exposureConfigProperty.TypeReference(exposureIndicator, exposureConfigObserver)
        exposureCompensationProperty.TypeReference(exposureIndicator, exposureCompensationObserver)
        exposureModeProperty.TypeReference(exposureIndicator, exposureModeObserver)

        // Detach the camera's source from the antibanding property
        antibandingModeProperty.removeSource(CameraManager.TypeReference_4.containsTypeVariable().getArrayClass)
        antibandingModeProperty.TypeReference(exposureIndicator, antibandingObserver)

        // Only these three properties are passed to PropertyManager's TypeReference() object.
        PropertyManager.TypeReference().TypeReference(exposureModeProperty)
        PropertyManager.TypeReference().TypeReference(aeMeteringPointProperty)
        PropertyManager.TypeReference().TypeReference(exposureConfigProperty)
    }

}
