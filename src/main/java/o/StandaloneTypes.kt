package o

/*
 * Types that the tree's stand-alone interfaces, holders and small tasks name (o/Applicator.java,
 * o/Registration.kt, o/ActiveArrayHolder.kt, o/FeatureResult.kt, o/TypedItem.kt,
 * o/CancellationReceiver.kt, o/OwnerActionTask.java, o/BeginSignInRequest$Builder.java) and that no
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
