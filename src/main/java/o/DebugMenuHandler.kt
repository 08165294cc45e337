/*
 * Turns a chosen debug-menu action into a UI effect. The action first sets its label in a text
 * view, then a `when` picks one of these effects: a stored preference flag, a fragment swapped
 * into the debug content container, a method called by reflection, a Firebase installation-token
 * lookup, or a confirmation dialog. The token path ends in `sendDeviceReport`, which builds a
 * dialog whose title comes from the companion's `decode` routine. `decode` shares static counters
 * in `DecryptState` under a lock, so concurrent calls run one at a time.
 */
package o

import android.content.Context
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calmezo.firstlight.R
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import o.DebugMenuListener.DebugAction

/**
 * Holds the menu's root view, used to find the label text view, and a listener that supplies the
 * activities and device data each action needs.
 */
class DebugMenuHandler(
    private val view: View,
    private val listener: DebugMenuListener
) : Function1<DebugAction, Unit> {
    /**
     * Lets the handler be passed wherever a `(DebugAction) -> Unit` callback is expected.
     */
    override fun invoke(action: DebugAction) {
        handleAction(action)
    }

    private fun handleAction(action: DebugAction) {
        // The label is updated before any branch runs, so it changes even when the chosen branch
        // later throws or does nothing.
        view.findViewById<TextView>(R.id.actionTypeText).also { textView ->
            textView.text = action.label()
        }

        // Actions not matched below fall through to the empty `else` and only update the label.
        when (action) {
            DebugAction.SHOW_ON_BOARDING -> {
                listener.mainActivity.apply {
                    // Writes `first_launch_key = true` into the main activity's private
                    // preferences; `apply()` saves in the background, so the branch returns
                    // without waiting for disk.
                    getPreferences(Context.MODE_PRIVATE).edit().putBoolean("first_launch_key", true).apply()
                }
            }
            // The same pattern repeats for most panel actions: replace the `debug_content`
            // container with a fragment built from `DEFAULT_TYPE` and the action, and push the
            // change onto the back stack under the same tag, so Back returns to the previous
            // content. If the listener has no activity or fragment manager, the `!!` throws a
            // NullPointerException before any transaction is made.
            DebugAction.SCREENSHOT ->
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            DebugAction.IMAGE_SIZE -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            // The manufacturer info is the receiver of the reflective call, so `getRawType` must
            // be an instance method on the looked-up class that accepts this object.
            DebugAction.CONSUME_IN_APP -> {
                val manufacturerInfo = listener.getManufacturerInfo()
                // The target method is resolved through a looked-up class and called by name.
                try {
                    (ClassLookup.find(
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        18 - TextUtils.indexOf("", "")
                    ) as Class<*>).getMethod("getRawType").invoke(manufacturerInfo)
                } catch (e: Throwable) {
                    // Reflective `invoke` wraps failures thrown by the target, so the cause is
                    // rethrown when one exists, and the original throwable is rethrown otherwise.
                    throw e.cause ?: e
                }
            }
            DebugAction.HDR_MODES -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            // Unlike the other panel actions, this one builds its fragment directly and uses its
            // own tag, both for the transaction and for the back-stack entry.
            DebugAction.HDR_SINGLE_CAPTURES -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        HdrSingleCaptureFragment(),
                        "HDRSingleCaptureFragment"
                    )
                    .also { t ->
                        t
                            .addToBackStack("HDRSingleCaptureFragment")
                    }
                    .commit()
            }
            DebugAction.SHADING_PREVIEW -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t
                            .addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.SHADING_CAPTURE -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.ABERRATION_PREVIEW -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.ABERRATION_CAPTURE -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.COLOR_CORRECTION_PREVIEW -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.COLOR_CORRECTION_CAPTURE -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.HOT_PIXEL_PREVIEW -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            DebugAction.HOT_PIXEL_CAPTURE -> {
                listener
                    .activity
                    ?.supportFragmentManager
                    ?.beginTransaction()
                    .takeIf { it !== null }!!
                    .replace(
                        R.id.debug_content,
                        DebugFragmentFactory.create<Fragment>(SubpanelOptions.Type.DEFAULT_TYPE, action),
                        "ExperimentalSubpanelFragment"
                    )
                    .also { t ->
                        t.addToBackStack("ExperimentalSubpanelFragment")
                    }
                    .commit()
            }
            // Passing `true` requests a fresh token rather than a cached one; the report is built
            // in the completion callback, which runs for both success and failure.
            DebugAction.GET_FIREBASE_DEVICE_TOKEN ->
                FirebaseInstallations.getInstance().getToken(true)
                    .addOnCompleteListener { task -> sendDeviceReport(listener, task) }

            // Only asks for confirmation. The dialog carries the `FORCE_CRASH` feature id, and an
            // empty negative label is passed; the branch has no handling for the answer itself.
            DebugAction.FORCE_CRASH ->
                listener
                    .mainActivity
                    .showDialog(
                        "Force crash",
                        "Do you want to force a crash?",
                        "Yes",
                        negativeText = "",
                        feature = AdBaseObject.Feature.FORCE_CRASH.id,
                        cancelable = true
                    )

            else -> {}
        }
    }

    /**
     * Builds a text report of the device and token, then shows it in a cancelable dialog tagged
     * with the token feature id.
     */
    private fun sendDeviceReport(listener: DebugMenuListener, task: Task<InstallationTokenResult>) {
        // A failed task and a successful task with a null result produce different fallback texts.
        // For example, a null `result` yields "Device <maker>-<device>" followed by "Unable to get
        // task result" on the next line.
        val message = "Device ${Build.MANUFACTURER}-${Build.DEVICE} \n${
            if (task.isSuccessful) task.result?.token ?: "Unable to get task result"
            else "Unable to get Installation auth token"
        }"
        val activity = listener.mainActivity
        val feature = AdBaseObject.Feature.FIREBASE_DEVICE_TOKEN.id
        val elapsedCpuTime = Process.getElapsedCpuTime()
        // The sign of the elapsed CPU time (-1, 0 or 1) is added to a fixed constant, so `offset`
        // can take only three values.
        val offset = (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 71315749
        val maxVolume = AudioTrack.getMaxVolume()
        // The sign of the maximum volume (1, 0 or -1) minus one gives 0, -1 or -2, and that value
        // is converted to a `Char` for the mask.
        val mask = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
        val out = arrayOfNulls<Any>(1)
        // `decode` returns nothing directly and writes its string into `out[0]`, which is read on
        // the next statement.
        decode(charArrayOf(), offset, charArrayOf(), mask, charArrayOf(), out)
        // The decoded text becomes the dialog title, the report becomes the message, and the
        // positive label is empty.
        activity.showDialog(
            (out[0] as String).intern(),
            message,
            "",
            feature = feature,
            cancelable = true
        )
    }

    companion object {
        /**
         * These three constants are XORed into every character that `decode` produces.
         */
        private val keyLong = 0L
        private val keyInt = 0
        private val keyChar = '\u3d77'

        // Decodes an encoded string literal and stores the result in out[0].
        private fun decode(
            key: CharArray,
            offset: Int,
            seed: CharArray,
            mask: Char,
            data: CharArray,
            out: Array<Any?>
        ) {
            val result: String
            // `DecryptState.index` and `current` are shared static fields, so the lock keeps two
            // concurrent decodes from advancing the same counter.
            synchronized(DecryptState.lock) {
                // Cloning the inputs means the caller's arrays are never changed by the updates
                // below.
                val state = seed.clone()
                val carry = key.clone()
                // Only the first state word is mixed with the mask, and the third carry word is
                // shifted by the offset. Both tweaks take effect before the loop starts.
                state[0] = (mask.code xor state[0].code).toChar()
                carry[2] += offset
                val length = data.size
                val chars = CharArray(length)
                DecryptState.index = 0
                // Each pass produces one output character from a four-word rolling state, so the
                // output has exactly `data.size` characters.
                while (DecryptState.index < length) {
                    // The indices wrap every four steps; for example, at index 5 `next` is 3 and
                    // `last` is 0.
                    val next = (DecryptState.index + 2) % 4
                    val last = (DecryptState.index + 3) % 4
                    // With example values `state[0] = 2` and `carry[2] = 5` at index 0, the new
                    // word is `(2*32718+5) % 65535 = 65441`, and 65441 is then stored in
                    // `state[3]`.
                    DecryptState.current =
                        ((state[DecryptState.index % 4].code * 32718 + carry[next].code) % 65535).toChar()
                    // The carry is the integer quotient of the same kind of product. It is
                    // computed from `state[last]` before that slot is overwritten on the next
                    // line, so the statement order matters.
                    carry[last] = ((state[last].code * 32718 + carry[next].code) / 65535).toChar()
                    state[last] = DecryptState.current
                    val position = DecryptState.index
                    val encoded = data[DecryptState.index]
                    // The freshly stored state word is XORed with the input character and the
                    // three constants, and the result is truncated back to a 16-bit character.
                    chars[position] = (state[last].code.toLong() xor encoded.code.toLong() xor keyLong
                            xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                    DecryptState.index++
                }
                result = String(chars)
            }
            // The result is written outside the lock; only the local `result` crosses the
            // synchronized block.
            out[0] = result
        }
    }
}
