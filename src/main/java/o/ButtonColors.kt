/*
 * Supplies fixed enabled and disabled colors for a button, runs tasks by posting them through the
 * shared main executor, and holds static checks on the calling app and on an installed package.
 * The color getters open a composer group, emit a trace marker when tracing is active, wrap the
 * chosen color in state and close the group. The static checks get a PackageManager by reflection
 * using names rebuilt by decodeName, compare decodeChars output against package data, and update
 * the shared branchCounter and branchResult fields as they go.
 */
package o

import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import java.util.Arrays
import java.util.concurrent.Executor
import o.ArrayUtils
import o.BiConsumer
import o.`WindowInsetsCompat$Impl30`

/**
 * The four longs are packed color values: eb and ec are returned when enabled, db and dc when
 * disabled, and equals and hashCode use all four.
 */
class ButtonColors(private var eb: Long, private var ec: Long, private var db: Long, private var dc: Long) : Executor, ButtonStyle.Colors {

    /**
     * No-argument form with all four color values set to 0L.
     */
    internal constructor() : this(0L, 0L, 0L, 0L)

    override fun execute(runnable: Runnable) {
        // The task is not run inline; it goes to postTask of whatever delegate MainExecutor holds
        // at call time, so replacing that delegate changes where tasks go.
        MainExecutor.getInstance().delegate.postTask(runnable)
    }

    override fun backgroundColor(enabled: Boolean, composer: GroupComposer, changed: Int): `WindowInsetsCompat$Impl30`<ColorValue> {
        // Every startGroup here is matched by the endGroup just before return; returning between
        // them would leave the composer group unbalanced.
        composer.startGroup(-655254499)
        val tracer = TraceState.tracer
        if (tracer != null && tracer.isActive()) {
            ArrayUtils.createSpecializedTypeReference("androidx.compose.material.DefaultButtonColors.backgroundColor (Button.kt:583)" as Any, "")
        }
        // Picks eb when enabled and db otherwise, and wraps it with stateOf so the caller gets
        // state rather than a bare color.
        val state = SharedHelpers.instance.stateOf(ColorValue.fromValue(if (enabled) eb else db), composer, 0)
        composer.endGroup()
        return state
    }

    override fun contentColor(enabled: Boolean, composer: GroupComposer, changed: Int): `WindowInsetsCompat$Impl30`<ColorValue> {
        composer.startGroup(-2133647540)
        val tracer = TraceState.tracer
        if (tracer != null && tracer.isActive()) {
            ArrayUtils.createSpecializedTypeReference("androidx.compose.material.DefaultButtonColors.contentColor (Button.kt:588)" as Any, "")
        }
        // Same pattern as backgroundColor, choosing ec when enabled and dc otherwise.
        val state = SharedHelpers.instance.stateOf(ColorValue.fromValue(if (enabled) ec else dc), composer, 0)
        composer.endGroup()
        return state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Rejects null and any object whose runtime class fails the helper class comparison, so
        // the cast below runs only after that check passes.
        if (other == null || !ArrayUtils.getArrayClass(BiConsumer.containsTypeVariable(javaClass), BiConsumer.containsTypeVariable(other.javaClass))) {
            return false
        }
        other as ButtonColors

        // Colors are compared with ColorValue.valueEquals, and all four must match for equality.
        if (!ColorValue.valueEquals(eb, other.eb)) {
            return false
        }
        if (!ColorValue.valueEquals(ec, other.ec)) {
            return false
        }
        if (!ColorValue.valueEquals(db, other.db)) {
            return false
        }
        if (!ColorValue.valueEquals(dc, other.dc)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the four color hashes with the multiplier 31, over the same fields equals
        // compares, so equal instances hash alike.
        var result = ColorValue.hashCode(eb)
        result = 31 * result + ColorValue.hashCode(ec)
        result = 31 * result + ColorValue.hashCode(db)
        result = 31 * result + ColorValue.hashCode(dc)
        return result
    }

    companion object {

        @JvmField
        val CIPHER_SEED: Int = 41

        /**
         * Set once by initDecodeKey during class initialization; decodeChars reads it for every
         * character it unmasks.
         */
        private var decodeKey: Long = 0L

        // Branch state shared by the guarded code paths below.
        private var branchCounter: Int = 0

        private var cipherBytes: ByteArray? = null

        /**
         * Every assignment takes a counter plus a constant modulo 128.
         */
        private var branchResult: Int = 0

        private val logger: VerificationLogger

        /**
         * The key is set before any static method can reach decodeChars, and cipherBytes is
         * assigned here as an empty array.
         */
        init {
            branchResult = 1
            initDecodeKey()
            cipherBytes = byteArrayOf()
            // This logger's tag is what isSignatureValid passes to logWarning.
            logger = VerificationLogger("PhoneskyVerificationUtils")
            branchResult = (branchCounter + 71) % 128
        }

        @JvmStatic
        fun isCallerAllowed(context: Context): Boolean {
            val entryStep = branchCounter + 37
            branchResult = entryStep % 128
            if (entryStep % 2 == 0) {
                throw NullPointerException()
            }
            val keyStep = branchCounter + 91
            branchResult = keyStep % 128
            // A class name and a method name are rebuilt by decodeName, the method is invoked on
            // context and cast to PackageManager, and any failure is rethrown as its cause, which
            // unwraps an InvocationTargetException.
            val packageManager = try {
                if (keyStep % 2 == 0) {
                    val clazz = Class.forName(decodeName(1, 1, 0))
                    val key = (CIPHER_SEED xor 9).toByte()
                    val getPackageManager = clazz.getMethod(decodeName(key.toShort(), key.toInt(), key.toShort()))
                    getPackageManager.invoke(context) as PackageManager
                } else {
                    val clazz = Class.forName(decodeName(0, 0, 0))
                    val key = (CIPHER_SEED and 7).toByte()
                    val getPackageManager = clazz.getMethod(decodeName(key.toShort(), key.toInt(), key.toShort()))
                    getPackageManager.invoke(context) as PackageManager
                }
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val packagesForUid = packageManager.getPackagesForUid(Binder.getCallingUid())
            if (packagesForUid == null) {
                return false
            }
            val callerPackageNames = Arrays.asList(*packagesForUid)
            // Thread priorities run from -20 to 19, so adding 20 gives 0 to 39, shifting right by
            // 6 gives 0, and the seed is 1.
            val seed = ((Process.getThreadPriority(0) + 20) shr 6) + 1
            if (callerPackageNames.contains(decodeChars(charArrayOf(), seed).intern())) {
                branchResult = (branchCounter + 41) % 128
                return true
            }
            return false
        }

        @JvmStatic
        fun isSignatureValid(context: Context): Boolean {
            branchResult = (branchCounter + 33) % 128
            branchResult = (branchCounter + 93) % 128
            val packageManager = try {
                val clazz = Class.forName(decodeName(0, 0, 0))
                val key = (CIPHER_SEED and 7).toByte()
                val getPackageManager = clazz.getMethod(decodeName(key.toShort(), key.toInt(), key.toShort()))
                getPackageManager.invoke(context) as PackageManager
            } catch (e: Throwable) {
                val error = e.cause ?: e
                if (error is PackageManager.NameNotFoundException) {
                    return false
                }
                throw error
            }
            val enabled = try {
                val encodedName = charArrayOf(
                    '\ub4c4', '\ub4a7', '\uef43', '\u0179', '\uf90c', '\u46a1', '\ufd46', '\u13ad',
                    '\u1374', '\ueb54', '\uf816', '\u0ca1', '\u50a3', '\uf34d', '\u2578', '\ud504',
                    '\u62be', '\uc145', '\u3776', '\uc74a', '\u7cbd', '\ud752', '\u3963'
                )
                // For empty text at offset 0 getOffsetAfter returns 0, so the seed is 1.
                val seed = 1 - TextUtils.getOffsetAfter("", 0)
                packageManager.getApplicationInfo(decodeChars(encodedName, seed).intern(), 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            // Signature checks run only for an enabled application; a disabled one falls through
            // to return false.
            if (enabled) {
                branchCounter = (branchResult + 101) % 128
                val signatureManager = try {
                    val clazz = Class.forName(decodeName(0, 0, 0))
                    val key = (CIPHER_SEED and 7).toByte()
                    val getPackageManager = clazz.getMethod(decodeName(key.toShort(), key.toInt(), key.toShort()))
                    getPackageManager.invoke(context) as PackageManager
                } catch (e: Throwable) {
                    val error = e.cause ?: e
                    if (error is PackageManager.NameNotFoundException) {
                        return false
                    }
                    throw error
                }
                val signatures = try {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    // complexToFraction of all zeros is 0.0, so the sign term is 0 and the seed is
                    // 1, like the other decodeChars seeds.
                    val seed = 1 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                    signatureManager.getPackageInfo(decodeChars(charArrayOf(), seed).intern(), PackageManager.GET_SIGNATURES).signatures
                } catch (e: PackageManager.NameNotFoundException) {
                    return false
                }
                if (signatures != null) {
                    val lengthStep = branchResult + 3
                    branchCounter = lengthStep % 128
                    if (lengthStep % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    if (signatures.isNotEmpty()) {
                        for (signature in signatures) {
                            // Each signature's bytes are hashed through SharedHelpers and compared
                            // with the expected string; a match returns true at once.
                            val singing = SharedHelpers.instance.hashOf(signature.toByteArray())
                            if ("" == singing) {
                                return true
                            }
                            val tagStep = branchCounter + 47
                            branchResult = tagStep % 128
                            if (tagStep % 2 == 0) {
                                Build.TAGS.contains("dev-keys")
                                throw ArithmeticException("/ by zero")
                            }
                            // On a build whose tags contain neither dev-keys nor test-keys the
                            // loop moves to the next signature without the second comparison.
                            if (!Build.TAGS.contains("dev-keys")) {
                                branchResult = (branchCounter + 99) % 128
                                if (!Build.TAGS.contains("test-keys")) {
                                    continue
                                }
                            }
                            if ("" == singing) {
                                return true
                            }
                        }
                        // No signature matched, so the result is false without logging.
                        return false
                    }
                }
                // Reached only when signatures is null or empty; the warning is written only if
                // WARN is loggable for that tag, and the method still returns false.
                if (Log.isLoggable("PlayCore", Log.WARN)) {
                    VerificationLogger.logWarning(logger.tag, "Phonesky package is not signed -- possibly self-built package. Could not verify.", arrayOfNulls<Any>(0))
                }
            }
            return false
        }

        // Rebuilds an encoded name from the cipher byte table.
        private fun decodeName(base: Short, lengthStep: Int, offset: Short): String {
            // The first byte is base times 6 plus 97, the length is 23 minus 6 per lengthStep, and
            // reading starts at 22 per offset plus 4; for (1, 1, 1) that is first value 103, 17
            // bytes and index 26.
            var value = base * 6 + 97
            val length = 23 - lengthStep * 6
            val source = cipherBytes
            var index = offset * 22 + 4
            val bytes = ByteArray(length)
            var position = 0
            if (source == null) {
                val step = branchCounter + 9
                branchResult = step % 128
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
                value = length + index - 8
                index++
            }
            // Each later byte is the previous value plus the next table byte minus 8, so every
            // byte depends on all earlier ones; the loop stops once length bytes are written.
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == length) {
                    // Each byte becomes the char with the same low eight bits.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = source!![index]
                branchResult = (branchCounter + 15) % 128
                position = next
                value = value + delta - 8
                index++
            }
        }

        // Unmasks an encoded character array with the decode key.
        private fun decodeChars(encoded: CharArray, seed: Int): String {
            // CharCipher's index and offset are shared static fields, so the whole pass holds
            // CharCipher.lock to keep concurrent calls from interleaving.
            return synchronized(CharCipher.lock) {
                val chars = CharCipher.prepare(decodeKey, encoded, seed)
                CharCipher.index = 4
                // The first four chars act as the mask and are left out of the result; each later
                // char is xored with chars[index % 4] and with (index - 4) times decodeKey,
                // keeping the low 16 bits. At index 5 that is chars[1] and one times the key.
                while (CharCipher.index < chars.size) {
                    CharCipher.offset = CharCipher.index - 4
                    chars[CharCipher.index] = ((chars[CharCipher.index].code xor chars[CharCipher.index % 4].code).toLong()
                        xor (CharCipher.offset * decodeKey)).toInt().toChar()
                    CharCipher.index++
                }
                String(chars, 4, chars.size - 4)
            }
        }

        @JvmStatic
        internal fun initDecodeKey() {
            // Called from the companion's init block, before any decoding.
            decodeKey = -728599962896827263L
        }
    }
}
