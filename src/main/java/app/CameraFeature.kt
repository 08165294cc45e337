/*
 * Base for camera features: it reads the controller's shared state, then queries video
 * configurations and prepares the controller before any subclass initializer runs.
 */
package app

abstract class CameraFeature(protected val controller: CameraController) {
    protected val state: CameraState = controller.state

    init {
        controller.device.getVideoConfigurations()
        controller.prepare()
    }
}
