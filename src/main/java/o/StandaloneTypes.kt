package o

/*
 * Types that the tree's stand-alone interfaces, holders and small tasks name (o/Applicator.java,
 * o/Registration.kt, o/ActiveArrayHolder.kt, o/FeatureResult.kt, o/TypedItem.kt,
 * o/CancellationReceiver.kt, o/OwnerActionTask.java, o/BeginSignInRequest$Builder.java,
 * o/LogSessionCallbacks.java, o/BuilderAction.kt, o/SimpleStatus.kt, o/CurveMarker.kt,
 * o/LoadCanceledListener.kt, o/BeginSignInRequest$GoogleIdTokenRequestOptions$Builder.java,
 * o/TypeSource.kt, o/ExtensionEntry.java, o/FunctionHolder.kt) and that no
 * file says more of: only what those files call.
 */

/** What an [Applicator] applies; no file names a member. */
interface ApplicatorUnit

/** The container that a [Registration] belongs to; no file names a member. */
interface RegistrationContainer<T>

/** The rect that an [ActiveArrayHolder] wraps; no file names a member. */
interface ActiveArrayRect<T>

/** The result that a [FeatureResult] hands out once taken; no file names a member. */
interface FeatureResultType

/** The kinds of a [TypedItem]. */
interface ItemTypes {
    interface Type
}

/** A receiver of events, which a [CancellationReceiver] is too. */
interface EventReceiver

/** A cancellation that a [CancellationReceiver] receives. */
interface Cancellation

/** An owner whose custom action an [OwnerActionTask] runs with an [OwnerAction] made from it. */
class ActionOwner(@JvmField val customAction: CustomAction) {
    fun interface CustomAction {
        fun perform(action: OwnerAction)
    }
}

/** The action that an [OwnerActionTask] hands to its owner's custom action. */
class OwnerAction(@JvmField val owner: ActionOwner)

/** A transform of an int, such as the identity [BeginSignInRequest$Builder]. */
fun interface IntTransform {
    fun transform(value: Int): Int
}

/** The request that a [LogSessionCallbacks.Listener] is asked to handle; no file names a member. */
interface ScopeRequest

/** What a [BuilderAction] is; no file names a member. */
interface BaseAction

/** The builder that a [BuilderAction] builds with; no file names a member. */
interface ParamsBuilder

/** The status that [SimpleStatus] adds nothing to. */
open class BaseStatus

/** The curve whose kind a [CurveMarker] carries. */
class NativeCurve {
    enum class Kind
}

/** Releases a resource by clearing its [Handle], as [LoadCanceledListener] does. */
interface Releaser {
    fun release(resource: Handle)

    interface Handle {
        fun clear()
    }
}

/** The status codes that a [BeginSignInRequest$GoogleIdTokenRequestOptions$Builder] holds. */
class AuthApiStatusCodes

/** The scope of a [TypeSource]; no file names a member. */
interface SourceScope

/** What a [TypeSource] resolves: an input and a sink in, a value out; no file names a member. */
interface Transform<A, B, C>

/** The input of a [Transform]. */
interface Input

/** Where a [TypeSource] hands its result. */
interface Sink<T>

/** The extension of an [ExtensionEntry]; no file names a member. */
interface Extension

/** The statics of [FunctionHolder.Task]: Kotlin's bridge of a `Runnable { target() }`. */
object `PurchasesResult$getComponentType` {
    @JvmStatic
    fun getArrayClass(target: () -> Unit) = target()
}
