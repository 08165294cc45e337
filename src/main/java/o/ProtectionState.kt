package o

/*
 * The shared state of the string-hiding and integrity code that the first commit's files run
 * (locks and counters only, no logic). The runtime behind that code is not in the tree: the parts
 * of it that would resolve hidden classes or prepare hidden tables refuse, so every check that
 * needs them fails closed.
 */

object XorDecoderState {
    @JvmField val lock = Any()
    @JvmField var key = 0
    @JvmField var index = 0
}

object ShiftDecoderState {
    @JvmField val lock = Any()
    @JvmField var index = 0
    @JvmField var current = '\u0000'
    @JvmField var rotation = 0
}

object BlockDecoderState {
    @JvmField val lock = Any()
    @JvmField var index = 0
    @JvmField var offset = 0

    fun prepare(key: Long, chars: CharArray, seed: Int): CharArray =
        throw UnsupportedOperationException("The string-hiding runtime is not in the tree")
}

object DecodeState {
    @JvmField val lock = Any()
    @JvmField var index = 0
    @JvmField var current = '\u0000'
    @JvmField var previous = '\u0000'
    @JvmField var count = 0
    // The same walk's fields under the names that the Oracle purchase adapter uses.
    @JvmField var pos = 0
    @JvmField var ch = '\u0000'
    @JvmField var prev = '\u0000'
    @JvmField var n = 0
}

object ClassResolver {
    @JvmStatic
    fun resolve(key: Char, index: Int, length: Int): Any =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")
}

/** The integrity report under the name that the install event code gives it. */
typealias MismatchReport = IntegrityEvent

object StatusDispatcher {
    @JvmStatic
    fun dispatch(report: IStatusCallback) = Unit
}

object HiddenClasses {
    @JvmStatic
    fun find(key: Char, index: Int, length: Int): Any =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")

    /** [find] under the name that the segments screen calls. */
    @JvmStatic
    fun load(key: Char, index: Int, length: Int): Any = find(key, index, length)
}

/** What an integrity check reports before it stops the app: the first commit's report, whose flags tell the check. */
typealias IntegrityEvent = `IStatusCallback$Stub`

object IntegrityReporter {
    @JvmStatic
    fun report(event: IStatusCallback): Unit =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")
}

/** IntegrityReporter.report under the name that the experiments screen calls. */
object isCustomControlsEnabled {
    @JvmStatic
    fun getComponentType(event: IStatusCallback) = IntegrityReporter.report(event)
}

object StringDecoder {
    @JvmField val lock = Any()
    @JvmField var index = 0
}

object StringDecoderState {
    @JvmField val lock = Any()
    @JvmField var index = 0
}

object CipherState {
    @JvmField val lock = Any()
    @JvmField var index = 0
    @JvmField var position = 0
    @JvmField var carry = '\u0000'
}

/**
 * The store of the GLSL texts that the filters of the shader programs fetch by number, through a
 * class and method whose names they hide (the filters name it StringTable, StringRegistry or
 * VideoController).
 */
class ShaderTexts {
    companion object {
        @JvmField val instance = ShaderTexts()
    }
}

/** The shared state of the secret menu overlay's string-hiding code (lock and counters only). */
object DecoderState {
    @JvmField val lock = Any()
    @JvmField var index = 0
    @JvmField var current = '\u0000'
    @JvmField var shift = 0
}

/** The integrity report under the name that the segments screen gives it. */
typealias IntegrityViolation = IntegrityEvent

/** HiddenClasses.find under the name that the experiments screen calls. */
object isMuted {
    @JvmStatic
    fun createSpecializedTypeReference(key: Char, index: Int, length: Int): Any = HiddenClasses.find(key, index, length)
}

/** HiddenClasses.find under the name that the support menu calls. */
object ProtectedClasses {
    @JvmStatic
    fun lookup(key: Char, index: Int, length: Int): Any = HiddenClasses.find(key, index, length)
}

object ClassTable {
    @JvmStatic
    fun lookup(key: Char, index: Int, length: Int): Any =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")
}

object ClassLookup {
    @JvmStatic
    fun find(key: Char, index: Int, length: Int): Any =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")
}

object ClassDecoder {
    @JvmStatic
    fun decode(key: Char, index: Int, length: Int): Any =
        throw UnsupportedOperationException("The integrity runtime is not in the tree")
}

/** The shared index of `o.StringTable`'s decoder loops, under the lock that they hold. */
object Shared {
    @JvmField val lock = Any()
    @JvmField var index = 0
}

/** What `o.StringTable.viewCache()` hands out; no file sets one or names a member. */
class ViewCache

/** The runtime that would resolve `support.ResolvedConstants`' hidden constants: it refuses. */
object ConstantResolver {
    @JvmStatic
    fun resolve(value: Long): Long =
        throw UnsupportedOperationException("The constant-hiding runtime is not in the tree")
}
