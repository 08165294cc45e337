/*
 * Publishes two state flows, startFlow and resumeFlow, driven by lifecycle events. Both start as
 * null, meaning no event has been seen yet. start() must be called to register this object on the
 * lifecycle from isAEShutterPrioritySupported.getComponentType(). After that, getComponentType
 * maps ON_START and ON_STOP to startSignal, and ON_RESUME and ON_PAUSE to resumeSignal.
 */
package com.dormevan.base.lifecycle

import shared.AppLifecycleObserver
import o.`MediaBrowserCompat$MediaItem`
import o.`R$string`
import o.createSpecializedTypeReference
import o.`TypeReference$SpecializedTypeReference`
import o.generateExposureConfigurationLowISO
import o.i_
import o.isAEShutterPrioritySupported
import o.translateLVForISO
import o.zzbdi
import o.zzbee
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppLifecycleObserverImpl private constructor(dispatcher: translateLVForISO) : `R$string`, AppLifecycleObserver {
    private val startSignal: MutableStateFlow<Boolean?> = zzbee.createSpecializedTypeReference(null)
    override val startFlow: Flow<Boolean?> = zzbdi(startSignal)
    private val resumeSignal: MutableStateFlow<Boolean?> = zzbee.createSpecializedTypeReference(null)
    override val resumeFlow: Flow<Boolean?> = zzbdi(resumeSignal)
    /**
     * The registration coroutine launched in start() runs in this scope, which is built from the
     * injected dispatcher.
     */
    private val scope = `TypeReference$SpecializedTypeReference`.TypeReference.containsTypeVariable(dispatcher.createSpecializedTypeReference())
    private var started: Boolean = false

    /**
     * The public constructor supplies a fixed default dispatcher, so the dispatcher can only be
     * chosen through the private constructor.
     */
    constructor() : this(generateExposureConfigurationLowISO.TypeReference)

    init {
        resumeSignal.i_()
    }

    override fun start() {
        if (started) {
            return
        }
        // The flag is set before the launch, so a second call to start() returns early and never
        // registers the observer twice.
        started = true

        // Registers this observer once, from the coroutine scope
        `MediaBrowserCompat$MediaItem`.getArrayClass(scope, null, null, { _, _ ->
            isAEShutterPrioritySupported.getComponentType().lifecycle.createSpecializedTypeReference(this@AppLifecycleObserverImpl)
            Unit
        }, 3)
    }

    override fun getComponentType(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Going to the background sends ON_PAUSE and then ON_STOP, so resumeFlow turns false
        // before startFlow does. Events such as ON_CREATE and ON_DESTROY leave both flows
        // unchanged.
        when (event) {
            Lifecycle.Event.ON_START -> startSignal.createSpecializedTypeReference(true)
            Lifecycle.Event.ON_RESUME -> resumeSignal.createSpecializedTypeReference(true)
            Lifecycle.Event.ON_PAUSE -> resumeSignal.createSpecializedTypeReference(false)
            Lifecycle.Event.ON_STOP -> startSignal.createSpecializedTypeReference(false)
            else -> {
            }
        }
    }
}
