/*
 * Holds an optional callback and supplies two byte tables through a companion whose two shared
 * counters are scrambled on every table access, plus a coroutine block that turns start and stop
 * signals into a boolean flag. Each public accessor advances the counters, calls a private copier,
 * and the copier calls a private reader. Every step feeds on the values left by the step before,
 * so the branch taken and the final counters depend on the order of all earlier calls.
 * ActiveStateTask is a hand-written suspend state machine: invoke builds a fresh instance and runs
 * it, and collect may suspend it and later resume it at label 1.
 */
package o

import java.util.ArrayList

class CallbackHolder {

    companion object {
        // Rolling counters that every table access scrambles and stores back.
        private var stateHigh = 0

        /**
         * stateLow starts at 1 and stateHigh at 0, and these seeds fix the values the first calls
         * produce.
         */
        private var stateLow = 1

        @JvmStatic
        fun primaryBytes(): ByteArray {
            // The and/or/negate mix reduces to stateLow + 0x6b, so from the initial stateLow of 1
            // the step is 108 and stateHigh becomes 108.
            val low = stateLow
            val merged = low or 0x6b
            val doubled = merged shl 1
            val negated = -((low and 0x6b).inv() and merged)
            val step = (doubled and negated) + (negated or doubled)
            stateHigh = step % 128
            val bytes = copyPrimaryBytes()
            val high = stateHigh
            val common = high and 0x13
            // Reduces to stateHigh + 0x13 mod 128, read after copyPrimaryBytes has moved stateHigh
            // again.
            val next = common + ((high xor 0x13) or common)
            stateLow = next % 128
            return bytes
        }

        private fun copyPrimaryBytes(): ByteArray {
            val high = stateHigh
            // sum is stateHigh + 0x3c and step is sum - 1; with stateHigh 108 that is 167, so
            // stateLow becomes 39, which is odd, and the 2080-byte branch is taken.
            val sum = ((high or 0x3c) shl 1) - (high xor 0x3c)
            val step = sum.inv() + ((sum and 0.inv()) shl 1)
            stateLow = step % 128
            var offset = 0
            val bytes: ByteArray
            val source: ByteArray
            if (step % 2 != 0) {
                bytes = ByteArray(2080)
                source = readPrimaryBytes()
            } else {
                bytes = ByteArray(29504)
                source = readPrimaryBytes()
                offset = 1
            }
            System.arraycopy(source, offset, bytes, offset, 2080)
            // Reads stateLow as readPrimaryBytes left it, not the 39 set above; the update reduces
            // to stateLow + 0x57.
            val low = stateLow
            val flipped = (low and 0x57.inv()) or (low.inv() and 0x57)
            val carry = (low and 0x57) shl 1
            val next = (flipped and carry) + (carry or flipped)
            stateHigh = next % 128
            return bytes
        }

        @JvmStatic
        fun secondaryBytes(): ByteArray {
            val low = stateLow
            // Reduces to stateLow + 3, so the initial stateLow of 1 gives 4.
            val step = ((low and 3.inv()) or (low.inv() and 3)) - (-(-((low and 3) shl 1))).inv() - 1
            stateHigh = step % 128
            val bytes = copySecondaryBytes()
            val high = stateHigh
            val common = high and 0x23
            // Reduces to stateHigh + 0x23 mod 128.
            val next = common - (-(-((high xor 0x23) or common))).inv() - 1
            stateLow = next % 128
            return bytes
        }

        private fun copySecondaryBytes(): ByteArray {
            val high = stateHigh
            val common = high and 0x6b
            val merged = (high xor 0x6b) or common
            // Reduces to stateHigh + 0x6b; with stateHigh 4 the step is 111, which is odd, so the
            // 2060-byte buffer is used.
            val step = ((common or merged) shl 1) - (merged xor common)
            stateLow = step % 128
            val bytes: ByteArray
            val source: ByteArray
            if (step % 2 != 0) {
                bytes = ByteArray(2060)
                source = readSecondaryBytes()
            } else {
                bytes = ByteArray(14322)
                source = readSecondaryBytes()
            }
            System.arraycopy(source, 0, bytes, 0, 2060)
            val low = stateLow
            val doubled = (low or 0x59) shl 1
            val negated = -((low.inv() and 0x59) or (low and 0x59.inv()))
            // The doubled and negated terms sum to stateLow + 0x59.
            val next = (doubled xor negated) + ((negated and doubled) shl 1)
            stateHigh = next % 128
            return bytes
        }

        private fun readPrimaryBytes(): ByteArray {
            val high = stateHigh
            // step is stateHigh + 0x49; with stateHigh 108 that is 181, so stateLow becomes 53 and
            // the odd branch runs.
            val step = (high and 0x49) + (high or 0x49)
            stateLow = step % 128
            val bytes: ByteArray
            if (step % 2 != 0) {
                bytes = ByteArray(2080)
                val raw = ByteArray(2080)
                System.arraycopy(""
                        .toByteArray(Charsets.ISO_8859_1), 0, raw, 0, 2080)
                System.arraycopy(raw, 0, bytes, 0, 2080)
            } else {
                bytes = ByteArray(5793)
                val raw = ByteArray(2080)
                System.arraycopy(""
                        .toByteArray(Charsets.ISO_8859_1), 0, raw, 0, 2080)
                System.arraycopy(raw, 1, bytes, 1, 30738)
            }
            val shifted = stateLow + 92
            val next = (shifted and 0.inv()) + (shifted or -1)
            stateHigh = next % 128
            val low = stateLow
            val common = low and 1
            val merged = low or 1
            // last is stateLow + 1; with stateLow 53 it is 54, which is even, so the method
            // returns at once.
            val last = ((common or merged) shl 1) - (merged xor common)
            stateHigh = last % 128
            if (last % 2 == 0) {
                return bytes
            }
            (null as Array<Any?>?)!!.size
            return bytes
        }

        private fun readSecondaryBytes(): ByteArray {
            val shifted = stateLow + 108
            // step is shifted - 1, that is stateLow + 107; with stateLow 111 that is 218, which
            // leaves stateHigh at 90.
            val step = shifted.inv() + ((shifted and 0.inv()) shl 1)
            stateHigh = step % 128
            val bytes = ByteArray(2060)
            val raw = ByteArray(2060)
            System.arraycopy(""
                    .toByteArray(Charsets.ISO_8859_1), 0, raw, 0, 2060)
            val high = stateHigh
            val common = high and 0x55
            // Reduces to stateHigh + 0x55; with 90 that is 175, so stateLow becomes 47.
            val next = common - ((high xor 0x55) or common).inv() - 1
            stateLow = next % 128
            val marker = if (next % 2 == 0) 71 else 93
            System.arraycopy(raw, 0, bytes, 0, 2060)
            if (marker == 71) {
                65 / 0
            }
            val high2 = stateHigh
            // Reduces to stateHigh + 0x43.
            val last = ((high2 or 0x43) shl 1) - (high2 xor 0x43)
            stateLow = last % 128
            return bytes
        }
    }

    @JvmField
    var handler: Callback<in CallbackInput, Done>? = null

    constructor() {}

    constructor(handler: Callback<in CallbackInput, Done>) {
        this.handler = handler
    }

    // Keeps the state true while any started signal has not been stopped yet.
    @Suppress("UNCHECKED_CAST")
    class ActiveStateTask(val source: SignalSources.Source, val activeState: ValueHolder<Boolean>, completion: ResumeHandle<in ActiveStateTask>) : SuspendBlock(2, completion as ResumeHandle<Any?>), TwoArgFunction {

        private var label: Int = 0

        override fun invokeSuspend(result: Any?): Any? {
            val suspended = SuspendState.COROUTINE_SUSPENDED

            when (label) {
                0 -> {
                    if (result is Outcome.Failure) {
                        throw result.exception
                    }
                    // Entries may repeat, and remove drops one equal entry per Stop. A start
                    // reported twice needs two stops before the flag turns false, and a Stop whose
                    // start was never recorded leaves the list unchanged.
                    val started = ArrayList<SignalTypes.Start>()
                    val signals: Emitter<Signal> = source.signals()
                    val receiver = object : Receiver<Signal> {
                        override fun emit(value: Signal, continuation: ResumeHandle<*>): Any {
                            if (value is SignalTypes.Start) {
                                started.add(value)
                            } else if (value is SignalTypes.Stop) {
                                started.remove(value.start)
                            }
                            // Runs for every signal, including ones that are neither Start nor
                            // Stop, and pushes the current flag each time.
                            activeState.update(!started.isEmpty())
                            return Done.INSTANCE
                        }
                    }
                    // Set before collect so that a later resume lands in branch 1 instead of
                    // rerunning the setup.
                    label = 1
                    if (signals.collect(receiver, this) === suspended) {
                        return suspended
                    }
                }
                // Reached on resume after collect ends: a failure from the collection is rethrown,
                // otherwise the block completes.
                1 -> if (result is Outcome.Failure) {
                    throw result.exception
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Done.INSTANCE
        }

        /**
         * Builds a new task bound to the same source and state; the value argument is ignored.
         */
        override fun create(value: Any?, completion: ResumeHandle<*>): ResumeHandle<Done> {
            return ActiveStateTask(source, activeState, completion as ResumeHandle<in ActiveStateTask>) as ResumeHandle<Done>
        }

        override fun invoke(p1: Any?, p2: Any?): Any? {
            // Runs a fresh copy with Done.INSTANCE as the first result, so the failure check at
            // label 0 passes.
            return (create(p1 as Scope, p2 as ResumeHandle<*>) as ActiveStateTask).invokeSuspend(Done.INSTANCE)
        }
    }

}
