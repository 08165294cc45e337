/*
 * Forwards window insets to an owner, but holds back insets that arrive while a tracked phase is
 * running. TypeReference(hardware) sets inLayout, and either getArrayClass overload or run clears
 * it. While inLayout is set, getComponentType stores the insets in pendingInsets instead of
 * updating the owner. Whenever owner.consumes is true, insets that do reach the owner are returned
 * as CONSUMED, and attaching the view requests a new insets pass.
 */
package app

import android.os.Build
import android.view.View
import androidx.core.view.WindowInsetsCompat
import o.`PicoAdditionalInfo$Device$Hardware`
import o.PicoInternalEventData

/**
 * The superclass receives 1 when the owner does not consume insets and 0 when it does.
 */
private class InsetsUpdateListener(
  private val owner: InsetsHolder
) : `PicoAdditionalInfo$Device$Hardware`.getComponentType(if (!owner.consumes) 1 else 0), Runnable,
  PicoInternalEventData, View.OnAttachStateChangeListener {
  private var pendingInsets: WindowInsetsCompat? = null

  private var inLayout = false

  @Override public override fun TypeReference(hardware: `PicoAdditionalInfo$Device$Hardware`) {
    inLayout = true
    super.TypeReference(hardware)
  }

  @Override public override fun getArrayClass(
    hardware: `PicoAdditionalInfo$Device$Hardware`,
    detectorMap: `PicoAdditionalInfo$Device$Hardware`.containsTypeVariable
  ): `PicoAdditionalInfo$Device$Hardware`.containsTypeVariable {
    inLayout = false
    return super.getArrayClass(hardware, detectorMap)
  }

  @Override public override fun TypeReference(
    providedInsets: WindowInsetsCompat,
    initialDeferringInsetsList: List<`PicoAdditionalInfo$Device$Hardware`>
  ): WindowInsetsCompat {
    owner.update(providedInsets)
    if (owner.consumes) {
      return WindowInsetsCompat.CONSUMED
    }
    return providedInsets
  }

  @Override public override fun getArrayClass(hardware: `PicoAdditionalInfo$Device$Hardware`) {
    inLayout = false
    val pendingInsets = pendingInsets
    if (hardware.getArrayClass() != 0L && pendingInsets != null) {
      owner.update(pendingInsets, hardware.getComponentType())
    }
    this.pendingInsets = null
    super.getArrayClass(hardware)
  }

  @Override public override fun getComponentType(v: View, insets: WindowInsetsCompat):
      WindowInsetsCompat {
    if (inLayout) {
      // Keep the insets until the pending callback has finished.
      pendingInsets = insets
      // Only on API level R is a run posted to flush the stored insets; on other levels they wait
      // for getArrayClass(hardware).
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
        v.post(this)
      }

      // Deferred insets are passed on unchanged, never CONSUMED.
      return insets
    }

    owner.update(insets)
    if (owner.consumes) {
      return WindowInsetsCompat.CONSUMED
    }
    return insets
  }

  @Override public override fun run() {
    // If getArrayClass already cleared the flag, a posted run does nothing, so the insets are not
    // applied twice.
    if (inLayout) {
      inLayout = false
      val insetsDispatched = pendingInsets
      if (insetsDispatched != null) {
        owner.update(insetsDispatched)
        pendingInsets = null
      }
    }
  }

  @Override public override fun onViewAttachedToWindow(view: View) {
    view.requestApplyInsets()
  }

  @Override public override fun onViewDetachedFromWindow(v: View) {
  }
}
