/*
 * Runnable that calls CameraManager.Tasks.execute each time it runs.
 */
package o

import com.calmezo.firstlight.camera.CameraManager.Tasks

class CameraTask : Runnable {

    override fun run() {
        Tasks.execute()
    }

}
