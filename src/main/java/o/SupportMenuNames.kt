package o

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.TextView
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import shared.withTag

/*
 * What the support menu (ColorCorrectionPickerActivity), its items and its list's coroutine
 * (SelectionCoroutine, ColorSelectionCallback, a coroutine in its compiled form) call and the tree
 * doesn't hold, written from those callers.
 */

typealias Continuation<T> = kotlin.coroutines.Continuation<T>

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** Kotlin's Unit, under the name that the coroutine's compiled form returns. */
class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UnitValue()
    }
}

object CoroutineSingletons {
    /** What a step of a coroutine returns when it waits. */
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

/**
 * A failed result that resumes a coroutine's step (kotlin.Result's failure), which SelectionCoroutine
 * imports under the name `Outcome` (o.Outcome is the maker's SDKs' result).
 */
class CoroutineResult {
    class Failure(@JvmField val exception: Throwable)
}

/** Takes the values of a flow, in the compiled form (its continuation handed in). */
interface FlowCollector<T> {
    fun emit(value: T, outProperty: Continuation<*>?): Any?
}

/** A function of two arguments (a coroutine's body: its scope and its continuation). */
interface BinaryFunction {
    fun invoke(p0: Any?, p1: Any?): Any?
}

/**
 * A coroutine's body in its compiled form (Kotlin's SuspendLambda): each resume runs its next step,
 * and its result, unless the step waits, resumes [completion].
 */
abstract class SuspendLambda(@Suppress("UNUSED_PARAMETER") arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(value: Any?): Any?

    abstract fun create(value: Any?, completion: Continuation<*>?): Continuation<UnitValue>

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.exceptionOrNull()?.let { CoroutineResult.Failure(it) } ?: result.getOrNull())
        } catch (e: Throwable) {
            completion?.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion?.resumeWith(Result.success(outcome))
    }
}

object CoroutineLauncher {
    /** launch with its defaults' mask: a null [context] or [start] is the default; [block] runs as the coroutine's body. */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: BinaryFunction,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block.invoke(this, continuation) }
    }
}

object ScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)
}

object CoroutineDispatchers {
    fun getMain(): CoroutineContext = Dispatchers.Main
}

/** A flag that the support menu's coroutine collects (a StateFlow), handing each value to its collector. */
class CorrectionsFlag(private val flow: StateFlow<Boolean>) {
    fun collect(collector: FlowCollector<Boolean>, continuation: Continuation<*>): Any? {
        ScopeFactory.create(continuation.context).launch { flow.collect { collector.emit(it, null) } }
        return COROUTINE_SUSPENDED
    }
}

/**
 * What the support menu lists: its items, and the optional items that it adds while their flag is
 * set. The support SDK (shared.CustomerSupportImpl) gives it to the menu.
 */
class CorrectionCatalog(
    private val corrections: List<CubiformRequest.ColorCorrection>,
    private val optionalCorrections: List<CubiformRequest.ColorCorrection>,
    private val optionalCorrectionsEnabled: CorrectionsFlag
) {
    fun getCorrections() = corrections

    fun getOptionalCorrections() = optionalCorrections

    fun getOptionalCorrectionsEnabled() = optionalCorrectionsEnabled
}

class CubiformRequest {
    /** An item of the support menu: its [title], and what choosing it does. */
    abstract class ColorCorrection(val title: String) {
        abstract fun execute()

        fun select() = execute()
    }

    /** The support menu's list of items, by their titles. */
    class ChromaKey(context: Context, items: List<ColorCorrection>) :
        ArrayAdapter<ColorCorrection>(context, android.R.layout.simple_list_item_1, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)!!.title }
    }
}

/** The support menu's dialog: the platform's AlertDialog.Builder under the names that it calls. */
class DialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setTitle(title: CharSequence) = apply { builder.setTitle(title) }

    fun setActionButton(text: CharSequence, onClick: DialogInterface.OnClickListener) = apply { builder.setNegativeButton(text, onClick) }

    fun setOnCancelListener(onCancel: DialogInterface.OnCancelListener) = apply { builder.setOnCancelListener(onCancel) }

    fun setAdapter(adapter: ListAdapter, onClick: DialogInterface.OnClickListener) = apply { builder.setAdapter(adapter, onClick) }

    fun create(): AlertDialog = builder.create()
}

object AppInfo {
    /** The app's name, as the launcher shows it. */
    fun getName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getVersion(context: Context): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

/** The support menu's segments item: the segments screen, which reads them through [source]. */
internal class SegmentsItem(private val context: Context, private val source: SegmentsSource) : CubiformRequest.ColorCorrection("🧩 Segments") {
    override fun execute() {
        FilmLookActivity.shutter = source
        // NEW_TASK lets a non-Activity context start the activity.
        context.startActivity(Intent(context, FilmLookActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Whose ids the support menu's IDs item shows. */
interface IdsProvider

/** The IDs screen that the support menu's IDs item opens, for the provider in [modes]. */
class ColorCorrectionActivity : BaseActivity() {
    companion object {
        @JvmStatic
        var modes: IdsProvider? = null
    }
}

/** Thrown where a coroutine that never ends would end (the standard library's own is internal to it). */
class KotlinNothingValueException : RuntimeException()

/** What the support menu's Redeem Gift Code item checks and hands to the gift code screen: the Oracle. */
internal typealias Cubiform = oracle.Oracle

/** Whether the Oracle has its setup, as the gift code item asks it. */
internal fun Cubiform.isSetup(): Boolean = isSetup

/*
 * The first commit's support SDK (DefaultTested) under the names that it takes: the IDs item's provider
 * (modes), the Segments item's source (shutter), the debug logger (whose withTag it calls as
 * protobufSchedule) and its factory, of which it calls nothing.
 */

typealias Support = app.DebugEventTracker

typealias Tested = shared.CustomerSupport

fun Support.protobufSchedule(tag: String): Support = withTag(tag)

class Factory

object Factories {
    fun defaultFactory() = Factory()
}
