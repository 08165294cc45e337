/*
 * Passes each consumed value, cast to a nullable LayoutEvent, to CameraProperties.handleLayout.
 */
package o

import com.calmezo.firstlight.features.CameraProperties

class LayoutEventHandler : ValueConsumer {
    override fun accept(value: Any?) {
        CameraProperties.handleLayout(value as LayoutEvent?)
    }
}
