/*
 * Runs three integrity checks before the activity starts, then shows a dialog listing color
 * corrections from a shared catalog and finishes once the user picks one or dismisses it. Each
 * check gets a result object by reflection on classes returned by ProtectedClasses.lookup. It
 * reuses a cached copy while that copy's timestamp is fresh, and needs a Context from
 * resolveContext and an id from lookupInstanceId. The dialog shows one mutable list that is shared
 * with the adapter and with SelectionCoroutine, which adds or removes the catalog's optional
 * corrections as its enabled flow emits. The companion's decode helpers build the names passed to
 * reflection.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import com.calmezo.firstlight.R

class ColorCorrectionPickerActivity : BaseActivity() {

    // Each check asks a protected class for a result, caches it together with a timestamp and
    // compares two of its values; a mismatch is reported and then an exception is raised on purpose.
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Passed as the last int argument of both containsTypeVariable calls in the second check.
        val checkMode = 1

        run firstCheck@{
            // The static long field holds the elapsed-realtime millis of the last computed result,
            // and -1 means none yet; the class is looked up again for every field or method
            // access.
            val checkedAt = (ProtectedClasses.lookup(0.toChar(), 2214, 3) as Class<*>)
                .getField("createSpecializedTypeReference").getLong(null)
            // A cached result is reused for 2040 ms: with checkedAt = 10000 and elapsedRealtime
            // 11500, 12040 >= 11500 keeps the cache; at 12100 the result is computed again and
            // both static fields are rewritten.
            val result: Any?
            if (checkedAt != -1L && checkedAt + 2040L >= SystemClock.elapsedRealtime()) {
                result = (ProtectedClasses.lookup(0.toChar(), 2214, 3) as Class<*>)
                    .getField("TypeReference").get(null)
            } else {
                // Without any Context the check ends here, skipping both the call and the
                // comparison below.
                val context = resolveContext() ?: return@firstCheck
                val instanceId = lookupInstanceId()
                // Reflection wraps exceptions from the invoked method in
                // InvocationTargetException; rethrowing its cause lets the original exception
                // propagate, and every reflective call below does the same.
                result = try {
                    (ProtectedClasses.lookup(0.toChar(), 2214, 3) as Class<*>)
                        .getMethod("TypeReference", Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, instanceId)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ProtectedClasses.lookup(0.toChar(), 2214, 3) as Class<*>)
                    .getField("TypeReference").set(null, result)
                (ProtectedClasses.lookup(0.toChar(), 2214, 3) as Class<*>)
                    .getField("createSpecializedTypeReference").set(null, SystemClock.elapsedRealtime())
            }
            // Both values come from int getters of a second looked-up class called on the result;
            // equal values count as passing.
            val expected = try {
                (ProtectedClasses.lookup(15459.toChar(), 2954, 12) as Class<*>)
                    .getMethod("TypeReference").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val found = try {
                (ProtectedClasses.lookup(15459.toChar(), 2954, 12) as Class<*>)
                    .getMethod("getComponentType").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (found != expected) {
                // 128 is this check's code in the violation; the second and third checks use 64
                // and 256.
                IntegrityReporter.report(IntegrityViolation(found, expected, 128))
                // (null as Int?)!! throws NullPointerException before Toast.makeText is reached,
                // so nothing is shown and onCreate stops here.
                Toast.makeText(null, found + (null as Int?)!!, 1).show()
            }
        }

        run secondCheck@{
            // Same flow as the first check with a 1979 ms window, but here TypeReference is the
            // timestamp field and containsTypeVariable holds the cached result.
            val checkedAt = (ProtectedClasses.lookup(0.toChar(), 2217, 3) as Class<*>)
                .getField("TypeReference").getLong(null)
            val result: Any?
            if (checkedAt != -1L && checkedAt + 1979L >= SystemClock.elapsedRealtime()) {
                result = (ProtectedClasses.lookup(0.toChar(), 2217, 3) as Class<*>)
                    .getField("containsTypeVariable").get(null)
            } else {
                val context = resolveContext() ?: return@secondCheck
                val instanceId = lookupInstanceId()
                // The decoded name, Context, instance id and checkMode go to a static
                // four-argument method, and its result is checked right away, before it is cached.
                val checkName = decodeName(encodedNames[8], encodedNames[8], (-encodedNames[17]).toByte())
                var checked: Any? = try {
                    (ProtectedClasses.lookup(0.toChar(), 2217, 3) as Class<*>)
                        .getMethod(
                            "containsTypeVariable",
                            Context::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, context, checkName, instanceId, checkMode)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val firstValue = try {
                    (ProtectedClasses.lookup(14960.toChar(), 2807, 21) as Class<*>)
                        .getMethod("getComponentType").invoke(checked) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondValue = try {
                    (ProtectedClasses.lookup(14960.toChar(), 2807, 21) as Class<*>)
                        .getMethod("TypeReference").invoke(checked) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // If the fresh result already fails, the call is repeated once with fallbackName;
                // the two reads after the retry only let their exceptions propagate, their values
                // are not kept, and the retried object is the one cached.
                if (secondValue != firstValue) {
                    // Repeats the check under a second name
                    val fallbackName = decodeName(
                        encodedNames[51],
                        (encodedNames[51].toInt() or 0x3e).toByte(),
                        (-encodedNames[17]).toByte()
                    )
                    checked = try {
                        (ProtectedClasses.lookup(0.toChar(), 2217, 3) as Class<*>)
                            .getMethod(
                                "containsTypeVariable",
                                Context::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            .invoke(null, context, fallbackName, instanceId, checkMode)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        (ProtectedClasses.lookup(14960.toChar(), 2807, 21) as Class<*>)
                            .getMethod("getComponentType").invoke(checked) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        (ProtectedClasses.lookup(14960.toChar(), 2807, 21) as Class<*>)
                            .getMethod("TypeReference").invoke(checked) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                (ProtectedClasses.lookup(0.toChar(), 2217, 3) as Class<*>)
                    .getField("containsTypeVariable").set(null, checked)
                (ProtectedClasses.lookup(0.toChar(), 2217, 3) as Class<*>)
                    .getField("TypeReference").set(null, SystemClock.elapsedRealtime())
                // The comparison below reads the same two getters again, so a retried result that
                // still differs is reported.
                result = checked
            }
            val expected = try {
                (ProtectedClasses.lookup(14960.toChar(), 2807, 21) as Class<*>)
                    .getMethod("getComponentType").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val found = try {
                (ProtectedClasses.lookup(14960.toChar(), 2807, 21) as Class<*>)
                    .getMethod("TypeReference").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (found != expected) {
                IntegrityReporter.report(IntegrityViolation(found, expected, 64))
                // (found - 1) * found is a product of consecutive ints and so always even, also
                // after overflow, making the divisor 0: for found = 5, 4 * 5 % 2 = 0 and the
                // division throws ArithmeticException.
                Toast.makeText(null, found / ((found - 1) * found % 2), 0).show()
            }
        }

        run thirdCheck@{
            // The third check keeps its timestamp in containsTypeVariable and its result in
            // getArrayClass with a 1865 ms window, and gets the result from an instance built with
            // the Context rather than from a static call.
            val checkedAt = (ProtectedClasses.lookup(0.toChar(), 2280, 12) as Class<*>)
                .getField("containsTypeVariable").getLong(null)
            val result: Any?
            if (checkedAt != -1L && checkedAt + 1865L >= SystemClock.elapsedRealtime()) {
                result = (ProtectedClasses.lookup(0.toChar(), 2280, 12) as Class<*>)
                    .getField("getArrayClass").get(null)
            } else {
                val context = resolveContext() ?: return@thirdCheck
                // The instance id is looked up only after the constructor has returned.
                val checker = try {
                    (ProtectedClasses.lookup(0.toChar(), 2280, 12) as Class<*>)
                        .getDeclaredConstructor(Context::class.java).newInstance(context)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val instanceId = lookupInstanceId()
                result = try {
                    (ProtectedClasses.lookup(0.toChar(), 2280, 12) as Class<*>)
                        .getMethod("containsTypeVariable", Int::class.javaPrimitiveType)
                        .invoke(checker, instanceId)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ProtectedClasses.lookup(0.toChar(), 2280, 12) as Class<*>)
                    .getField("getArrayClass").set(null, result)
                (ProtectedClasses.lookup(0.toChar(), 2280, 12) as Class<*>)
                    .getField("containsTypeVariable").set(null, SystemClock.elapsedRealtime())
            }
            val expected = try {
                (ProtectedClasses.lookup(0.toChar(), 2886, 29) as Class<*>)
                    .getMethod("getComponentType").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val found = try {
                (ProtectedClasses.lookup(0.toChar(), 2886, 29) as Class<*>)
                    .getMethod("getArrayClass").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (found != expected) {
                // Only this check attaches extra data: the value of containsTypeVariable on the
                // result goes into the violation's list.
                val details = ArrayList<Any?>()
                val detail = try {
                    (ProtectedClasses.lookup(0.toChar(), 2886, 29) as Class<*>)
                        .getMethod("containsTypeVariable").invoke(result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(detail)
                IntegrityReporter.report(IntegrityViolation(found, expected, 256, details))
                // IntArray(found) throws NegativeArraySizeException for a negative count, and for
                // found = 0 the write to flags[-1] fails; otherwise found * last is even, so for
                // found = 3, 3 * 2 % 2 - 1 = -1 and the read throws
                // ArrayIndexOutOfBoundsException.
                val flags = IntArray(found)
                val last = found - 1
                flags[last] = 1
                Toast.makeText(null, flags[found * last % 2 - 1], 1).show()
            }
        }

        // All three checks run before super.onCreate, so a check that throws stops the activity
        // before its layout is set.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.key)

        // getCatalog throws when no catalog was set, so the activity closes instead of building
        // the list.
        if (!isCatalogInitialized()) {
            finish(); return
        }

        val colorCorrection = getCatalog()

        // A new list filled from the catalog's corrections; only this list is changed when
        // optional corrections are toggled.
        val allLuts = mutableListOf<CubiformRequest.ColorCorrection>()
            .also { list ->
                list.addAll(
                    elements = colorCorrection.getCorrections(),
                )
            }

        // The adapter shares allLuts, so additions and removals made by ColorSelectionCallback
        // show up once it calls notifyDataSetChanged.
        val allLutsAdapter = CubiformRequest.ChromaKey(
            applicationContext,
            allLuts
        )

        // Runs on the main dispatcher, so the list changes and adapter notification happen on the
        // main thread.
        CoroutineLauncher.launch(
            ScopeFactory.create(CoroutineDispatchers.getMain()),
            null,
            null,
            SelectionCoroutine(allLuts, allLutsAdapter, null),
            3
        )

        val dialogBuilder = DialogBuilder(this)

        val message =
            "How can I help you? ${AppInfo.getName(applicationContext)} (${AppInfo.getVersion(applicationContext)})"

        // Every way out of the dialog finishes the activity, whether the action button, cancel or
        // picking an item; a pick first calls select() on the entry at that row of allLuts, the
        // same list the adapter shows.
        dialogBuilder.setTitle(message)
            .setActionButton(getString(R.string.cube_luts)) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .setAdapter(allLutsAdapter) { _, index ->
                allLuts[index].select()
                finish()
            }
            .create()
            .show()
    }

    // Base context, or one found through a decoded static getter, reduced to the application context
    private fun resolveContext(): Context? {
        var context: Context? = baseContext
        // The fallback runs only when baseContext is null: a class and a static no-argument
        // method, both named by decodeName, supply the Context.
        if (context == null) {
            val holderClass = Class.forName(
                decodeName(encodedNames[51], (encodedNames[51].toInt() or 0x68).toByte(), encodedNames[5])
            )
            context = holderClass.getMethod(
                decodeName(encodedNames[8], (encodedNames[8].toInt() or 0x50).toByte(), encodedNames[8])
            ).invoke(null) as Context?
        }
        // Either source is reduced to its application context; null from both leaves null, and the
        // callers then skip their check.
        if (context != null) {
            context = context.applicationContext
        }
        return context
    }

    // Int value that a decoded static method returns for this activity
    private fun lookupInstanceId(): Int {
        try {
            // Both names come from decodeLookupName with seeds derived from encodedIdNames[5]; the
            // static method takes one Any argument and receives this activity.
            val classSeed = (encodedIdNames[5] + 1).toByte()
            val lookupClass = Class.forName(decodeLookupName(classSeed, classSeed.toShort(), classSeed.toInt()))
            val methodSeed = (-encodedIdNames[5]).toByte()
            val methodName = decodeLookupName(
                methodSeed,
                (methodSeed - 1).toByte().toShort(),
                (-encodedIdNames[5]).toByte().toInt()
            )
            return lookupClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context? {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
    }

    companion object {
        const val DECODE_SEED = 164
        const val DECODE_OFFSET = 115

        @JvmField
        var catalogInstance: CorrectionCatalog? = null

        private val encodedIdNames = byteArrayOf()
        private val encodedNames = byteArrayOf()

        /**
         * All three masks are XORed into every char that decodeC produces.
         */
        private var decodeMaskInt = 0
        private var decodeMaskLong = 0L
        private var decodeMaskChar = '\ub391'

        // Behaves like a lateinit property: without a catalog the decoded property name goes into the exception
        @JvmStatic
        fun getCatalog(): CorrectionCatalog {
            val current = catalogInstance
            if (current == null) {
                val propertyName = decodeC(
                    charArrayOf(),
                    0,
                    charArrayOf(),
                    0.toChar(),
                    charArrayOf(),
                ).intern()
                throw UninitializedPropertyAccessException(
                    "lateinit property $propertyName has not been initialized"
                )
            }
            return current
        }

        @JvmStatic
        fun setCatalog(catalog: CorrectionCatalog) {
            catalogInstance = catalog
        }

        @JvmStatic
        fun isCatalogInitialized(): Boolean {
            return catalogInstance != null
        }

        // Decodes a name from encodedNames, read as Latin-1 bytes
        private fun decodeName(valueSeed: Byte, indexSeed: Byte, lengthSeed: Byte): String {
            // Each byte after the first is the previous value minus the next data byte minus 6,
            // starting from 99 - 2 * valueSeed; the first read is data[109 - indexSeed] because
            // index is raised before reading.
            var value = 99 - valueSeed * 2
            // lengthSeed = 1 gives 20 bytes; each byte keeps only the low 8 bits of value, so a
            // value below zero wraps.
            val length = lengthSeed * 2 + 18
            val data = encodedNames
            var index = 108 - indexSeed
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value - data[index] - 6
                position = next
            }
        }

        // Decodes a name from encodedIdNames, read as Latin-1 bytes
        private fun decodeLookupName(indexSeed: Byte, lengthSeed: Short, valueSeed: Int): String {
            // lengthSeed = 3 gives 10 bytes; each byte after the first adds data[index] + 2 to the
            // previous value, with the first read at data[19 - 15 * indexSeed].
            val length = 16 - lengthSeed * 2
            var value = 106 - valueSeed
            var index = 18 - indexSeed * 15
            val data = encodedIdNames
            val bytes = ByteArray(length)
            var position = 0
            while (true) {
                index++
                bytes[position] = value.toByte()
                if (++position == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value + data[index] + 2
            }
        }

        private fun decodeC(
            carryKey: CharArray,
            carryShift: Int,
            stateKey: CharArray,
            stateMask: Char,
            encoded: CharArray,
        ): String {
            // The lock guards CipherState.position and carry, which every call overwrites; without
            // it, two calls at once would move each other's position.
            synchronized(CipherState.lock) {

                // Working copies of both keys
                val state = stateKey.clone()
                // Cloning leaves the caller's arrays unchanged; both keys need at least four
                // chars, since indexes run modulo 4 and state[0] and carry[2] are written before
                // the loop.
                val carry = carryKey.clone()

                // Modifying keys
                state[0] = (stateMask.code xor state[0].code).toChar()
                carry[2] = (carry[2].code + carryShift).toChar()

                val length = encoded.size
                val output = CharArray(length)

                CipherState.position = 0
                while (CipherState.position < length) {
                    // At position 0 carry[2] is mixed in and slot 3 is replaced; at position 1
                    // these are 3 and 0, so the replaced slot is always the one before position %
                    // 4.
                    val mixIndex = (CipherState.position + 2) % 4
                    val swapIndex = (CipherState.position + 3) % 4

                    // The new state char comes from the old state[position % 4], and
                    // carry[swapIndex] uses state[swapIndex] before it is replaced, so these three
                    // lines must keep their order.
                    CipherState.carry =
                        ((state[CipherState.position % 4].code * 32718 + carry[mixIndex].code) % 65535).toChar()
                    carry[swapIndex] = ((state[swapIndex].code * 32718 + carry[mixIndex].code) / 65535).toChar()
                    state[swapIndex] = CipherState.carry

                    // Character from the current key state and the masks
                    output[CipherState.position] = (state[swapIndex].code.toLong() xor
                        encoded[CipherState.position].code.toLong() xor
                        decodeMaskLong xor
                        decodeMaskInt.toLong() xor
                        decodeMaskChar.code.toLong()).toInt().toChar()

                    CipherState.position++
                }

                return String(output)
            }
        }
    }
}
