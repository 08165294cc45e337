package com.dormevan.base.lifecycle

import shared.AppLifecycleObserver
import o.`MediaBrowserCompat$MediaItem`
import o.`R$string`
import o.createSpecializedTypeReference
import o.`TypeReference$SpecializedTypeReference`
import o.generateExposureConfigurationLowISO
import o.getNativeCurve
import o.i_
import o.`getStreamConfigurationMap$camera_utils_release`
import o.isAEShutterPrioritySupported
import o.translateLVForISO
import o.validate
import o.zzbcj
import o.zzbdi
import o.zzbdp
import o.zzbee

class AppLifecycleObserverImpl private constructor(dispatcher: translateLVForISO) : `R$string`, AppLifecycleObserver {
    private val startSignal: zzbdp<Boolean> = zzbee.createSpecializedTypeReference(null)
    override val startFlow: zzbcj<Boolean> = zzbdi(startSignal)
    private val resumeSignal: zzbdp<Boolean> = zzbee.createSpecializedTypeReference(null)
    override val resumeFlow: zzbcj<Boolean> = zzbdi(resumeSignal)
    private val scope = `TypeReference$SpecializedTypeReference`.TypeReference.containsTypeVariable(dispatcher.createSpecializedTypeReference())
    private var started: Boolean = false

    /**
     * The primary constructor is private, so every instance uses this dispatcher.
     */
    constructor() : this(generateExposureConfigurationLowISO.TypeReference)

    init {
        resumeSignal.i_()
    }

    /**
     * Later calls return early, so the observer is registered with the lifecycle only once per
     * instance.
     */
    override fun start() {
        if (started) {
            return
        }
        started = true

        // Registers this observer once, from the coroutine scope
        `MediaBrowserCompat$MediaItem`.getArrayClass(scope, null, null, { _, _ ->
            isAEShutterPrioritySupported.getComponentType().lifecycle.createSpecializedTypeReference(this@AppLifecycleObserverImpl)
            validate.createSpecializedTypeReference
        }, 3)
    }

    override fun getComponentType(
        source: `getStreamConfigurationMap$camera_utils_release`,
        event: getNativeCurve.createSpecializedTypeReference
    ) {
        // ON_START and ON_STOP drive startFlow, and ON_RESUME and ON_PAUSE drive resumeFlow. A
        // pause leaves startFlow true until ON_STOP. Every other event is ignored.
        when (event) {
            getNativeCurve.createSpecializedTypeReference.ON_START -> startSignal.createSpecializedTypeReference(true)
            getNativeCurve.createSpecializedTypeReference.ON_RESUME -> resumeSignal.createSpecializedTypeReference(true)
            getNativeCurve.createSpecializedTypeReference.ON_PAUSE -> resumeSignal.createSpecializedTypeReference(false)
            getNativeCurve.createSpecializedTypeReference.ON_STOP -> startSignal.createSpecializedTypeReference(false)
            else -> {
            }
        }
    }
}
