/*
 * Wraps an upstream flow so that collection can be cut short by an AbortFlowException, and runs a
 * cached reflective consistency check each time a suspended collection resumes. collect works as a
 * state machine: the first call wraps the downstream collector, saves it in a CollectContinuation
 * and passes both to the upstream flow. When upstream suspends, that continuation's invokeSuspend
 * later runs the check and re-enters collect on its resume branch. The checker and an
 * elapsed-realtime stamp live in static fields of classes returned by HiddenClasses.load, so the
 * full check is repeated only when the stamp is -1 or more than 1959 ms old.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import kotlinx.coroutines.flow.internal.AbortFlowException

class BufferedFlow(private var flow: Flow<Any?>?, capacity: Int) : Flow<Any?> {
    // The capacity argument is not used; the limit handed to the wrapper is always 1.
    private var state = 1

    /**
     * Returns UnitResult.INSTANCE when upstream finishes or aborts for this collector, and
     * COROUTINE_SUSPENDED when upstream suspends. Any other abort or failure is rethrown. On the
     * resume branch the collector argument is ignored and the one saved in the frame is used,
     * which is why invokeSuspend passes null.
     */
    override fun collect(collector: FlowCollector<Any?>?, continuation: Continuation<*>?): Any? {
        var target = collector
        val frame: CollectContinuation
        // A frame whose label has the sign bit set was flagged by invokeSuspend for re-entry, so
        // it is reused rather than wrapped in a new continuation.
        if (continuation is CollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            // Adding Int.MIN_VALUE clears the sign bit by overflow and leaves the step number,
            // e.g. (Int.MIN_VALUE or 1) + Int.MIN_VALUE is 1.
            frame.label += Int.MIN_VALUE
        } else {
            frame = CollectContinuation(this, continuation)
        }
        val result = frame.result
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = frame.label
        val abort: AbortFlowException
        // Label 0 is the first entry and label 1 is a resume after upstream suspended; any other
        // value means the frame was resumed out of order.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // The collector saved before suspending replaces the null passed in on resume.
            target = frame.collector as FlowCollector<Any?>?
            abort = try {
                // A failed resume is rethrown inside the try, so an AbortFlowException arriving
                // this way reaches the same owner check as one thrown during the first call.
                if (result is Outcome.Failure) {
                    throw result.exception
                }
                return UnitResult.INSTANCE
            } catch (e: AbortFlowException) {
                e
            }
        } else {
            if (result is Outcome.Failure) {
                throw result.exception
            }
            // A fresh counter for each collection, shared only with this call's wrapper.
            val counter = Refs.Counter()
            abort = try {
                val upstream = flow
                val wrapped = CollectorWrapper(counter, state, target)
                // Collector and label must be stored before upstream runs, because if it suspends
                // the resume branch reads both back from the frame.
                frame.collector = target
                frame.label = 1
                // The !! throws NullPointerException if flow is null.
                if (upstream!!.collect(wrapped, frame) === suspended) {
                    return suspended
                }
                return UnitResult.INSTANCE
            } catch (e: AbortFlowException) {
                e
            }
        }
        // Only an abort raised for this collector ends the collection quietly.
        if (abort.owner !== target) {
            // An abort owned by any other collector is passed on to the caller unchanged.
            throw abort
        }
        return UnitResult.INSTANCE
    }

    /**
     * Continuation frame for collect that keeps the downstream collector and step label across a
     * suspension, and sends every resume through the check in invokeSuspend.
     */
    private class CollectContinuation(
        private val owner: BufferedFlow,
        completion: Continuation<*>?
    ) : BaseContinuation(completion) {

        var collector: Any? = null
        /**
         * Resume outcome, read by collect, which rethrows it when it is an Outcome.Failure.
         */
        var result: Any? = null
        /**
         * Step number of collect; invokeSuspend sets its sign bit to mark the frame for reuse.
         */
        var label: Int = 0

        // Before resuming, compares two values read reflectively from a helper object that is
        // cached together with a timestamp for about two seconds; a mismatch is reported and then
        // ends in a deliberate crash.
        override fun invokeSuspend(result: Any?): Any? {
            // The sign expressions below reduce platform calls on fixed inputs to -1, 0 or 1, and
            // the results become arguments of HiddenClasses.load.
            val quartDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val threadTime = SystemClock.currentThreadTimeMillis()
            // Timestamp of the last full check; -1 means no check is cached yet.
            val checkedAt = (HiddenClasses.load(
                (if (quartDegrees > 0.0) 1 else if (quartDegrees == 0.0) 0 else -1).toChar(),
                2218 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                3 - (ViewConfiguration.getTapTimeout() shr 16)
            ) as Class<*>).getField("TypeReference").getLong(null)
            var checker: Any?
            if (checkedAt != -1L && checkedAt + 1959L >= SystemClock.elapsedRealtime()) {
                // Within the window, the checker built by the last full check is reused.
                checker = (HiddenClasses.load(
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    Color.argb(0, 0, 0, 0) + 2217,
                    TextUtils.getTrimmedLength("") + 3
                ) as Class<*>).getField("containsTypeVariable").get(null)
            } else {
                // The full check first obtains a Context by calling a static no-argument method on
                // a class whose name is decoded from TEXT_TABLE.
                val text = TEXT_TABLE!!
                val holderClass = Class.forName(
                    decodeText(text[9].toInt(), text[41].toInt(), (-text[2]).toByte().toInt())
                )
                val accessorSeed = TEXT_TABLE!![8]
                var context = holderClass.getMethod(
                    decodeText(
                        accessorSeed.toInt(),
                        accessorSeed.toInt(),
                        (accessorSeed.toInt() or 0x50).toByte().toInt()
                    )
                ).invoke(null) as Context?
                if (context != null) {
                    // The application context is used in place of whichever context the accessor
                    // returned.
                    context = context.applicationContext
                }
                // Without a context the check is skipped and collection resumes; the timestamp is
                // left unchanged, so the next resume tries the full check again.
                if (context == null) {
                    this.result = result
                    label = label or Int.MIN_VALUE
                    return owner.collect(null, this)
                }
                // An Int token is computed by a reflectively resolved helper that receives this
                // continuation; the same token is passed to both checker builds.
                val token = try {
                    val nameTable = NAME_TABLE!!
                    val first = (-nameTable[5]).toByte()
                    val second = (-nameTable[5]).toByte()
                    val helperClass = Class.forName(
                        decodeName(first.toInt(), (first - 1).toByte().toInt(), second.toInt())
                    )
                    val methodSeed = (NAME_TABLE!![5] + 1).toByte()
                    helperClass.getMethod(
                        decodeName(methodSeed.toInt(), methodSeed.toInt(), methodSeed.toInt()),
                        Any::class.java
                    ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap what the target throws, so the cause is rethrown to
                    // surface the real error, or e itself if it has no cause.
                    throw e.cause ?: e
                }
                val firstText = TEXT_TABLE!!
                val firstLabel = decodeText(firstText[8].toInt(), firstText[17].toInt(), firstText[8].toInt())
                // Builds a checker from the context, the first decoded label, the token and the
                // constant 1.
                checker = try {
                    val loaderKey = (-1 - MotionEvent.axisFromString("")).toChar()
                    val loaderId = Color.alpha(0) + 2217
                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                    (HiddenClasses.load(
                        loaderKey,
                        loaderId,
                        3 - (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1)
                    ) as Class<*>).getMethod(
                        "containsTypeVariable",
                        Context::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, firstLabel, token, 1)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Two Int values read from the checker are compared; if they are equal, the first
                // checker is kept.
                val freshExpected = try {
                    val loaderKey = (14959 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                    val length = PointF.length(0.0f, 0.0f)
                    (HiddenClasses.load(
                        loaderKey,
                        2807 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                        Color.green(0) + 21
                    ) as Class<*>).getMethod("getComponentType").invoke(checker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val freshActual = try {
                    (HiddenClasses.load(
                        (TextUtils.indexOf("", '0', 0) + 14961).toChar(),
                        2807 - ExpandableListView.getPackedPositionGroup(0L),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 21
                    ) as Class<*>).getMethod("TypeReference").invoke(checker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // On a mismatch, a second checker is built with another decoded label and replaces
                // the first; the comparison that decides the outcome is repeated below on
                // whichever checker remains.
                if (freshActual != freshExpected) {
                    val secondText = TEXT_TABLE!!
                    val valueSeed = secondText[9]
                    val lengthSeed = secondText[17]
                    val secondLabel = decodeText(
                        valueSeed.toInt(),
                        lengthSeed.toInt(),
                        (lengthSeed.toInt() or 0x28).toByte().toInt()
                    )
                    checker = try {
                        val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                        (HiddenClasses.load(
                            (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1).toChar(),
                            ExpandableListView.getPackedPositionType(0L) + 2217,
                            MotionEvent.axisFromString("") + 4
                        ) as Class<*>).getMethod(
                            "containsTypeVariable",
                            Context::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, context, secondLabel, token, 1)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        (HiddenClasses.load(
                            (14960 - TextUtils.indexOf("", "")).toChar(),
                            TextUtils.indexOf("", '0', 0, 0) + 2808,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 21
                        ) as Class<*>).getMethod("getComponentType").invoke(checker) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        val loaderKey = (TextUtils.getCapsMode("", 0, 0) + 14960).toChar()
                        val loaderId = 2807 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        val laterThreadTime = SystemClock.currentThreadTimeMillis()
                        (HiddenClasses.load(
                            loaderKey,
                            loaderId,
                            (if (laterThreadTime < -1L) -1 else if (laterThreadTime == -1L) 0 else 1) + 20
                        ) as Class<*>).getMethod("TypeReference").invoke(checker) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The checker is stored first and the current elapsed time second, which opens the
                // reuse window.
                val cacheKey = Color.argb(0, 0, 0, 0).toChar()
                val cacheId = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2217
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                (HiddenClasses.load(
                    cacheKey,
                    cacheId,
                    (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 4
                ) as Class<*>).getField("containsTypeVariable").set(null, checker)
                // Example: with 10000 stored here, a resume at 11959 ms reuses the checker and one
                // at 11960 ms rebuilds it.
                val now: Long = SystemClock.elapsedRealtime()
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                (HiddenClasses.load(
                    (1 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)).toChar(),
                    2217 - Color.blue(0),
                    KeyEvent.normalizeMetaState(0) + 3
                ) as Class<*>).getField("TypeReference").set(null, now)
            }
            // This comparison runs on every resume, whether the checker came from the cache or was
            // just built.
            val expected = try {
                val loaderKey = (14960 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (HiddenClasses.load(
                    loaderKey,
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 2807,
                    21 - Color.red(0)
                ) as Class<*>).getMethod("getComponentType").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                (HiddenClasses.load(
                    (View.combineMeasuredStates(0, 0) + 14960).toChar(),
                    View.MeasureSpec.getSize(0) + 2807,
                    (KeyEvent.getMaxKeyCode() shr 16) + 21
                ) as Class<*>).getMethod("TypeReference").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // The report is issued before the throwing line below, so the mismatching values
                // are passed on first.
                IntegrityReporter.report(IntegrityMismatch(actual, expected, 64))
                // The divisor is always zero, so this throws an ArithmeticException.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
            // Resume path: store the outcome, flag the label, then re-enter collect, which takes
            // the collector saved in this frame.
            this.result = result
            label = label or Int.MIN_VALUE
            return owner.collect(null, this)
        }

        companion object {

            /**
             * Step values read by decodeName; each entry read moves the running character value by
             * that entry plus 2.
             */
            private var NAME_TABLE: ByteArray? = byteArrayOf(50, 66, -47, 123, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6)

            const val MAGIC_HIGH = 28

            /**
             * Step values read by decodeText, starting just after an index derived from its third
             * argument.
             */
            private var TEXT_TABLE: ByteArray? = byteArrayOf(29, 96, -105, -97, 19, -4, 20, 3, 0, 1, -48, 57, 21, 6, -60, 25, 40, 23, -5, 19, -7, 17, 11, -31, 26, 16, -7, 2, 9, 24, 3, 6, -7, 15, 12, -45, 53, 6, 2, 3, 0, 4, 25, -5, 12, 5, -37, 5, 9, 1, 10, -1, 13, 7, -2, 8, 8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6, -37, 3, 7, 56, 4, 8, 3, -42, 52, -43, 8, 55, -41, 11, 5, 47, -37, 6, 8, 0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44, 6, 12, 53, -47, 12, 7, -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53, 5, 7, 6, -43, 51, 5, 11, -39, -3, 13, -1, 55, -37, 9, 1, 54, 3, 6, -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53, -40, 9, 7, 2, 7, 6, 7, 10, 46, 8, 8, 5, -39, 3, 9, 5, 0, 9, 10, 7, 4, 8, 52, 2, 6, -40)

            const val MAGIC_LOW = 11

            // Decodes an obfuscated name from NAME_TABLE.
            private fun decodeName(valueSeed: Int, lengthSeed: Int, indexSeed: Int): String {
                val table = NAME_TABLE
                // Output length falls as lengthSeed rises, e.g. 3 gives 10 characters; 8 gives
                // size 0, which fails on the first write, and 9 or more fails when the array is
                // created.
                val size = 16 - lengthSeed * 2
                // Each indexSeed moves the start 15 entries, e.g. indexSeed 0 reads from entry 4
                // and indexSeed 1 from entry 19.
                var index = indexSeed * 15 + 4
                var value = valueSeed + 105
                val bytes = ByteArray(size)
                var pos = 0
                // Without a table the start values shift, but any string longer than one character
                // still reaches table!!, which then throws.
                if (table == null) {
                    index++
                    value = size + value + 2
                }
                // The first byte is the start value itself, and each later byte adds the next
                // entry plus 2, so start 110 followed by entries 1, 1, 1 gives 110, 113, 116, 119.
                while (true) {
                    val next = pos + 1
                    bytes[pos] = value.toByte()
                    if (next == size) {
                        // ISO_8859_1 maps each byte to exactly one character, so the string length
                        // equals size.
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    val step = table!![index]
                    index++
                    value = value + step + 2
                    pos = next
                }
            }

            // Decodes an obfuscated string from TEXT_TABLE.
            private fun decodeText(valueSeed: Int, lengthSeed: Int, indexSeed: Int): String {
                val table = TEXT_TABLE
                // lengthSeed 0 gives 18 characters, and each step of lengthSeed adds two more.
                val size = lengthSeed * 2 + 18
                var value = 99 - valueSeed * 2
                // Since the index is incremented before each read, the table is read from entry
                // 109 - indexSeed onward.
                var index = 108 - indexSeed
                val bytes = ByteArray(size)
                var pos = -1
                val last = size - 1
                if (table == null) {
                    // The start value changes when there is no table, but any string longer than
                    // one character then fails at table!!.
                    value = value + index - 6
                    pos = -1
                }
                while (true) {
                    pos++
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    // Each later byte adds the next entry minus 6, e.g. start 99 followed by
                    // entries 6 and 7 gives 99, 99, 100.
                    index++
                    value = value + table!![index] - 6
                }
            }
        }
    }
}
