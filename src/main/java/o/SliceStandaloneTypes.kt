package o

/*
 * Types that the slice's stand-alone interfaces and models name (o/NullStyle.kt, o/ResultFuture.java,
 * o/MonetizationAdjuster.java, o/ResultHolder.java, o/RequestMapper.kt, o/ValueMapper.kt,
 * o/ServerSideVerificationSource.java, o/ShutterLock.kt, o/StepFactory.java, o/TagCallback.kt): only
 * what those files call, empty where no file names a member.
 */

/** A style made from an Int ([NullStyle] passes 0); no file names a member. */
open class Style(value: Int)

/** The listenable side of a [ResultFuture]; no file names a member. */
interface ListenableResult<R>

/** What a [MonetizationAdjuster] adjusts; no file names a member. */
class getMonetization

/** The call of a [ResultHolder]; no file names a member. */
interface CallHandle

/** The visitor that a [ResultHolder] holds; no file names a member. */
interface DescriptorVisitor

/** A request that a [RequestMapper] or [ValueMapper] maps; no file names a member. */
interface Request

/** A call of [T] that yields a [V]; no file names a member. */
interface RequestCall<T, V>

/** The handle a [RequestMapper] gives for a call; no file names a member. */
interface RequestHandle<V>

/** The handle a [ValueMapper] gives for a call; no file names a member. */
interface ValueHandle<V>

/** The base of a [ServerSideVerificationSource]; no file names a member. */
interface BaseSource

/** One of a [ServerSideVerificationSource]'s options; no file names a member. */
interface VerificationOption

/** The unit of a [Period]; no file names a member. */
interface PeriodUnit

/** A step that a [StepFactory] makes from a ViewGroup; no file names a member. */
interface Step

/** A listener of a [TagCallback]; no file names a member. */
interface EventListener
