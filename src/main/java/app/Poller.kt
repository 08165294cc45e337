/*
 * Builds a poller from configuration. create builds one Schedule from the timing, limits and
 * options, then chooses an adaptive or a fixed poller by mode. Both kinds get the same scope, the
 * current Environment, a clock in seconds and DefaultPollHandler. They differ only in what sets
 * the delay between polls.
 */
package app

import android.view.ViewConfiguration
import java.util.Date
import kotlin.math.sign

interface Poller {

  fun start()

  companion object Factory {
    // Keys of the string decoder
    private var keyC = '\u0000'
    private var keyB = '\u0000'
    private var keyA = '\u0000'
    private var keyD = '\u0000'
    private var callCounter = 1
    private var branchCounter = 0

    init {
      initKeys()
      branchCounter = (callCounter + 51) % 128
    }

    fun create(
      scope: PollScope,
      mode: PollerConfig.Settings.Polling.Mode,
      timing: PollerConfig.Settings.Polling.Timing,
      limits: PollerConfig.Settings.Limits,
      options: ScheduleOptions,
    ): Poller {
      branchCounter = (callCounter + 49) % 128
      // Parameter name for the null check, stored encoded
      val limitsName = decode(charArrayOf(), 14 - ViewConfiguration.getZoomControlsTimeout().sign).intern()
      ArrayUtils.createSpecializedTypeReference(limits, limitsName)
      // The schedule is built once before the mode switch, so either poller uses it.
      val schedule = Schedule.create(timing, limits, options)
      // This when is an expression with no else, so it must cover every Mode subtype, and a new
      // subtype needs a branch here.
      val poller: Poller = when (mode) {
        is PollerConfig.Settings.Polling.Mode.Adaptive -> {
          val environment = Environment.current()
          val delayPolicy = DelayPolicy.create(mode.interval, mode.backoff)
          // The clock divides wall-clock milliseconds by 1000.0 and so gives fractional seconds;
          // for example, 1500 ms gives 1.5.
          val adaptivePoller = AdaptivePoller(
            scope,
            environment,
            schedule,
            delayPolicy,
            { Date().time / 1000.0 },
            DefaultPollHandler,
          )
          callCounter = (branchCounter + 47) % 128
          adaptivePoller
        }
        is PollerConfig.Settings.Polling.Mode.Fixed -> {
          val environment = Environment.current()
          val backoffPolicy = FixedBackoffPolicy(mode.delay)
          val fixedPoller = FixedPoller(
            scope,
            environment,
            schedule,
            backoffPolicy,
            { Date().time / 1000.0 },
            DefaultPollHandler,
          )
          callCounter = (branchCounter + 81) % 128
          fixedPoller
        }
      }
      return poller
    }

    // Decodes pairs of chars in 16 rounds and keeps the first `length` chars
    private fun decode(encoded: CharArray, length: Int): String {
      // DecoderState.index is shared between calls, so the lock stops concurrent decodes from
      // mixing up their positions.
      return synchronized(DecoderState.lock) {
        val decoded = CharArray(encoded.size)
        DecoderState.index = 0
        val block = CharArray(2)
        // Each pass reads index and index + 1, so the input length must be even.
        while (DecoderState.index < encoded.size) {
          block[0] = encoded[DecoderState.index]
          block[1] = encoded[DecoderState.index + 1]
          var sum = 58224
          // Each of the 16 rounds updates the second char from the first, then the first from the
          // new second, using the keys and a sum that drops by 40503 per round.
          for (round in 0 until 16) {
            block[1] = (block[1].code - ((block[0].code + sum) xor ((block[0].code shl 4) + keyA.code) xor ((block[0].code ushr 5) + keyB.code))).toChar()
            block[0] = (block[0].code - ((block[1].code + sum) xor ((block[1].code shl 4) + keyC.code) xor ((block[1].code ushr 5) + keyD.code))).toChar()
            sum -= 40503
          }
          decoded[DecoderState.index] = block[0]
          decoded[DecoderState.index + 1] = block[1]
          DecoderState.index += 2
        }
        String(decoded, 0, length)
      }
    }

    // init calls this before create can run, so the keys are set before any decode.
    private fun initKeys() {
      keyC = '\u4cd2'
      keyB = '\ufc3a'
      keyD = '\uc8cf'
      keyA = '\udde5'
    }
  }
}
