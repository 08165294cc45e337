package app

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import com.calmezo.firstlight.MainActivity
import kotlin.coroutines.CoroutineContext
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import o.ExperimentSegmentActivity
import oracle.Oracle
import oracle.OracleRepository

/*
 * The types that the secret menu's hold detector and its "Delete user" option use, written from
 * those callers (com.dormevan.secretmenu.SecretMenu puts them together).
 */

/** Takes each touch of the screen that the secret menu's overlay sees. */
interface TouchEventHandler {
    fun onTouchEvent(event: MotionEvent)
}

/** Told when the fingers have been held down long enough. */
interface HoldGestureListener {
    fun onHoldGesture()
}

sealed class GestureConfig {
    /**
     * A hold of [primaryPointerCount] fingers for [primaryDelayMillis] while the detector's flag is
     * set, else of [secondaryPointerCount] fingers for [secondaryDelayMillis].
     */
    data class MultiTouchHold(
        val primaryPointerCount: Int,
        val secondaryPointerCount: Int,
        val primaryDelayMillis: Long,
        val secondaryDelayMillis: Long
    ) : GestureConfig()
}

interface DispatcherProvider {
    val dispatcher: CoroutineContext
}

/** Gives the Oracle repository, whose calls the debug options make. */
internal interface RepositoryProvider {
    val repository: OracleRepository
}

/** The activity that a new start of the app begins with. */
typealias WelcomeActivity = MainActivity

/** Where the experiments screen sets the user's segments. */
internal interface ExperimentsDataSource {
    suspend fun setExperiments(map: Map<String, Int>): o.ApiResult<NetworkError<ErrorResponse>, OracleService.OracleResponse>
}

/** The secret menu's "Experiments": the experiments screen, which reads them through [oracle]. */
internal class ExperimentsOption(
    private val context: Context,
    private val oracle: Oracle,
) : DebugOption(title = "🧪 Experiments") {
    override fun onSelected() {
        ExperimentSegmentActivity.config = oracle
        context.startActivity(Intent(context, ExperimentSegmentActivity::class.java))
    }
}
