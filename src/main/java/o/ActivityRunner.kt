package o

import com.calmezo.firstlight.MainActivity

/** Found nested in AlertConfig: a runnable of MainActivity's, moved to its own file. */
class ActivityRunner(private val activity: MainActivity) : Runnable {
    override fun run() {
        MainActivity.getComponentType.getComponentType(this.activity)
    }
}
