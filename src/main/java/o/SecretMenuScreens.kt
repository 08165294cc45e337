package o

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import com.calmezo.firstlight.MainActivity
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import oracle.Outcome

/*
 * What the secret menu's screens (the experiments' and the segments' lists) call and the tree
 * doesn't hold, written from those callers.
 */

/** The marker of an injected constructor, on the experiments screen's Args. */
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class writeLongArray

/** A log level that the experiments screen's Args keeps; nothing reads it. */
class `Logger$LogLevel`

/** The activity that a new start of the app begins with. */
typealias LaunchActivity = MainActivity

/** The experiments screen's source: the server's experiments and the user's segments in them. */
internal typealias SegmentService = app.ExperimentMapper

internal typealias ExperimentSegmentService = app.ExperimentMapper

/** What the experiments screen's source reads: Oracle, its settings and its repository. */
internal typealias SegmentServiceConfig = oracle.Oracle

/** Told of the segment that the segment picker's "Set segment" chose (null: none that is valid). */
interface SegmentSelectionListener {
    fun onSegmentSelected(dialog: DialogInterface, segment: Int?)
}

object AlertDialogs {
    /** An alert with [title], [message] and one button. */
    fun showAlert(
        context: Context,
        title: String,
        message: String,
        button: String,
        onClick: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, onClick).show()
}

fun Context.showAlert(title: String, message: String, button: String, onClick: DialogInterface.OnClickListener): AlertDialog =
    AlertDialogs.showAlert(this, title, message, button, onClick)

/** The platform's AlertDialog.Builder under the names that the screens call. */
class setAccountName(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun createSpecializedTypeReference(title: CharSequence) = apply { builder.setTitle(title) }

    fun containsTypeVariable(message: CharSequence) = apply { builder.setMessage(message) }

    fun hashCode(text: CharSequence, onClick: DialogInterface.OnClickListener) = apply { builder.setPositiveButton(text, onClick) }

    fun TypeReference(text: CharSequence, onClick: DialogInterface.OnClickListener) = apply { builder.setNegativeButton(text, onClick) }

    fun TypeReference(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

    fun createSpecializedTypeReference(onCancel: DialogInterface.OnCancelListener) = apply { builder.setOnCancelListener(onCancel) }

    fun containsTypeVariable(items: Array<String>, onClick: DialogInterface.OnClickListener?) = apply { builder.setItems(items, onClick) }

    fun createSpecializedTypeReference(view: View) = apply { builder.setView(view) }

    fun createSpecializedTypeReference(): AlertDialog = builder.create()
}

object isRealme7 {
    object createSpecializedTypeReference {
        /** The segment field's choice: the option at the tapped position becomes the selection. */
        fun getArrayClass(
            selection: Ref.ObjectRef<Pair<Int?, String?>>,
            options: List<String>,
            @Suppress("UNUSED_PARAMETER") unused: Any?
        ) = AdapterView.OnItemClickListener { _, _, position, _ -> selection.element = Pair(position, options[position]) }
    }
}

object isRealmeX50 {
    /**
     * "Set segment": the segment whose id the selection's text begins with ("<id> - <name>"), or
     * null when the text names none.
     */
    fun getArrayClass(listener: SegmentSelectionListener, selection: Ref.ObjectRef<Pair<Int?, String?>>) =
        DialogInterface.OnClickListener { dialog, _ ->
            listener.onSegmentSelected(dialog, selection.element.second?.substringBefore(" - ")?.toIntOrNull())
        }
}

object isRedmiNote8T {
    /** A button that does nothing but close its dialog. */
    fun createSpecializedTypeReference() = DialogInterface.OnClickListener { _, _ -> }
}

/** What SegmentState.ListenerDispatch hands an event to when it runs: the owner's listener, if it has one. */
interface ListenerOwner {
    val listener: Listener?

    interface Listener {
        fun onEvent(name: String, index: Int?, payload: EventPayload, options: EventOptions)
    }
}

/** An event's payload and options, as SegmentState.ListenerDispatch hands them on (nothing reads them). */
class EventPayload

class EventOptions

/** The segments screen's base activity. */
typealias BaseActivity = AppCompatActivity

/** What the segments screen reads: Oracle, its settings and its repository. */
internal typealias SegmentsSource = oracle.Oracle

/** The user's state in one experiment, as the segments screen lists it. */
sealed class SegmentStatus {
    abstract val experimentName: String

    /** The user is in the segment [variation] of an experiment that the server runs. */
    data class Active(override val experimentName: String, val variation: Variation) : SegmentStatus()

    /** The settings put the user in an experiment that the server doesn't run. */
    data class Inactive(override val experimentName: String) : SegmentStatus()

    /** The server runs the experiment, and the user is in none of its segments. */
    data class NotSegmented(override val experimentName: String) : SegmentStatus()

    /** The settings put the user in a segment that the experiment doesn't have (its name is its index). */
    data class Invalid(override val experimentName: String, val variation: Variation) : SegmentStatus()

    /** A segment, and its experiment's description (the server's segments have none of their own). */
    data class Variation(val name: String, val description: String)
}

/** The segments screen's list: the user's segments of the settings against the experiments that the server runs. */
internal class SegmentsLoader(private val source: SegmentsSource) {
    suspend fun loadSegments(): ApiResult<NetworkError<ErrorResponse>, List<SegmentStatus>> =
        when (val result = source.repository.fetchExperiments()) {
            is Outcome.Failure -> ApiResult.Error(result.error)
            is Outcome.Success -> {
                val assigned = source.currentSettings.experiments
                ApiResult.Success(assigned.map { (name, index) ->
                    val experiment = result.value.firstOrNull { it.name == name }
                    val segment = experiment?.segments?.getOrNull(index)
                    when {
                        experiment == null -> SegmentStatus.Inactive(name)
                        segment == null -> SegmentStatus.Invalid(name, SegmentStatus.Variation("$index", experiment.description))
                        else -> SegmentStatus.Active(name, SegmentStatus.Variation(segment.name, experiment.description))
                    }
                } + result.value.filter { it.name !in assigned }.map { SegmentStatus.NotSegmented(it.name) })
            }
        }
}

fun CoroutineScope.getArrayClass(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)

/*
 * The small types of FilmLookActivity.PlaybackException, an unrelated nested class (a factory of
 * transports for a set of encodings), with only what it calls.
 */
interface `ServerSideVerificationOptions$Builder` {
    fun <T> TypeReference(identifier: String, payloadEncoding: setServerSideVerificationOptions, payloadMapping: setUserId<T, ByteArray>): RewardedInterstitialAd<T>

    fun <T> TypeReference(identifier: String, payloadMapping: setUserId<T, ByteArray>): RewardedInterstitialAd<T>
}

/** An encoding, by its name. */
data class setServerSideVerificationOptions(val name: String)

/** A transport's destination. */
interface setIsTitleBold

/** Where a transport's events go. */
interface setIsTitleUnderlined

/** Turns a value into another (a payload into its bytes). */
fun interface setUserId<T, R> {
    fun apply(value: T): R
}

/** A transport of values of type T. */
interface RewardedInterstitialAd<T>

/** The transport of values of type T that PlaybackException makes. */
class setIsSiteLinksEnabled<T>(
    val destination: setIsTitleBold,
    val identifier: String,
    val encoding: setServerSideVerificationOptions,
    val mapping: setUserId<T, ByteArray>,
    val sink: setIsTitleUnderlined
) : RewardedInterstitialAd<T>
