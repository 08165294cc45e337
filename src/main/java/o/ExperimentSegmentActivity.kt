/*
 * Lets a user see which segment they are in for each experiment and pick a new one. Before the
 * screen is built, onCreate runs three checks. Each check reuses a checker object cached in a
 * static field while its stored time stamp is recent. Otherwise it builds a new checker from the
 * application context and an instance token, then stores it with a fresh stamp. With a config set
 * in the companion, experiment states load on a coroutine and appear in a list dialog. Picking an
 * experiment opens a segment picker, whose choice OnSegmentSelectedListener writes into segments.
 * Save sends that map and restarts at LaunchActivity, while Cancel finishes.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class ExperimentSegmentActivity : AppCompatActivity() {

    /**
     * Holds a context and two log levels as public fields for Java callers; only the
     * three-argument constructor fills them, while the private no-argument one leaves all three
     * null.
     */
    class Args private constructor() {
        @JvmField
        var context: Context? = null

        @JvmField
        var logLevel: `Logger$LogLevel`? = null

        @JvmField
        var secondLogLevel: `Logger$LogLevel`? = null

        @writeLongArray
        constructor(
            context: Context?,
            logLevel: `Logger$LogLevel`?,
            secondLogLevel: `Logger$LogLevel`?
        ) : this() {
            this.context = context
            this.logLevel = logLevel
            this.secondLogLevel = secondLogLevel
        }
    }

    /**
     * Pending choices, keyed by experiment name, holding the chosen segment index.
     * OnSegmentSelectedListener writes it, and a later pick for the same experiment overwrites the
     * earlier one. showSegmentPicker reads it to show the pending value, and saveIfChanged sends
     * it as-is; an empty map means there is nothing to save.
     */
    internal val segments = mutableMapOf<String, Int>()

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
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

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks: each block refreshes a cached checker when its time stamp is stale
        // and deliberately crashes when the two values reported by the checker differ.
        val firstStamp = (isMuted.createSpecializedTypeReference(
            (48 - AndroidCharacter.getMirror('0').code).toChar(),
            2213 - TextUtils.indexOf("", '0', 0),
            MotionEvent.axisFromString("") + 4
        ) as Class<*>).getField("createSpecializedTypeReference").getLong(null)
        // Passed as the last int argument whenever the second check builds a checker, both first
        // time and on the retry.
        val one = 1
        run firstCheck@{
            // The cached checker is reused only when the stamp is not -1 (never set) and at most
            // 2030 ms old. For example, a stamp of 10000 is reused at elapsedRealtime 12030 but
            // rebuilt at 12031.
            val checker: Any?
            if (firstStamp != -1L && firstStamp + 2030L >= SystemClock.elapsedRealtime()) {
                checker = (isMuted.createSpecializedTypeReference(
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    View.combineMeasuredStates(0, 0) + 2214,
                    3 - (android.os.Process.myTid() shr 22)
                ) as Class<*>).getField("TypeReference").get(null)
            } else {
                // Without any context no checker can be built, so the whole first check is
                // skipped, including the comparison below.
                val context = resolveContext() ?: return@firstCheck
                val token = instanceToken()
                checker = try {
                    val complex = TypedValue.complexToFloat(0)
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val target = isMuted.createSpecializedTypeReference(
                        (if (complex > 0f) 1 else if (complex == 0f) 0 else -1).toChar(),
                        2262 - AndroidCharacter.getMirror('0').code,
                        4 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                    ) as Class<*>
                    target.getMethod("TypeReference", Context::class.java, Int::class.java)
                        .invoke(null, context, token)
                } catch (e: Throwable) {
                    // Method.invoke wraps the called method's exception in
                    // InvocationTargetException; rethrowing the cause lets the real exception
                    // propagate. Every reflective call in this file follows the same pattern.
                    throw e.cause ?: e
                }
                val checkerHolder = isMuted.createSpecializedTypeReference(
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    -16775002 - Color.rgb(0, 0, 0),
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16)
                ) as Class<*>
                // The checker and then its stamp are written to static fields, so another onCreate
                // within the window takes the reuse branch above instead of rebuilding.
                checkerHolder.getField("TypeReference").set(null, checker)
                val stampHolder = isMuted.createSpecializedTypeReference(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    2214 - Color.blue(0),
                    2 - TextUtils.indexOf("", '0', 0, 0)
                ) as Class<*>
                stampHolder.getField("createSpecializedTypeReference").set(null, SystemClock.elapsedRealtime())
            }
            // Two int accessors on the same checker are read; the check passes only when both
            // return the same number.
            val expected = try {
                val length = PointF.length(0.0f, 0.0f)
                val target = isMuted.createSpecializedTypeReference(
                    ((if (length > 0f) 1 else if (length == 0f) 0 else -1) + 15459).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 2954,
                    12 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>
                target.getMethod("TypeReference").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val target = isMuted.createSpecializedTypeReference(
                    ((ViewConfiguration.getLongPressTimeout() shr 16) + 15459).toChar(),
                    3002 - AndroidCharacter.getMirror('0').code,
                    (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 11
                ) as Class<*>
                target.getMethod("getComponentType").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // The report carries both values and the number 128; the second check passes 64
                // and the third passes 256 in the same position.
                isCustomControlsEnabled.getComponentType(`IStatusCallback$Stub`(actual, expected, 128))
                val missing: Int? = null
                Toast.makeText(null, actual + missing!!, 1).show()
            }
        }

        val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val secondStamp = (isMuted.createSpecializedTypeReference(
            (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
            (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 2217,
            TextUtils.getOffsetBefore("", 0) + 3
        ) as Class<*>).getField("TypeReference").getLong(null)
        // Same pattern as the first check, with a 2033 ms reuse window and a checker built from a
        // context, a string from decodeBlock, the instance token and one.
        run secondCheck@{
            var checker: Any?
            if (secondStamp != -1L && secondStamp + 2033L >= SystemClock.elapsedRealtime()) {
                checker = (isMuted.createSpecializedTypeReference(
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    ImageFormat.getBitsPerPixel(0) + 2218,
                    3 - TextUtils.indexOf("", "")
                ) as Class<*>).getField("containsTypeVariable").get(null)
            } else {
                val context = resolveContext() ?: return@secondCheck
                val token = instanceToken()
                val decoded = decodeBlock(primaryTable[8].toShort(), primaryTable[9].toShort(), primaryTable[8].toInt())
                checker = try {
                    val group = ExpandableListView.getPackedPositionForGroup(0)
                    val target = isMuted.createSpecializedTypeReference(
                        (if (group < 0L) -1 else if (group == 0L) 0 else 1).toChar(),
                        2217 - View.resolveSizeAndState(0, 0, 0),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 3
                    ) as Class<*>
                    target.getMethod(
                        "containsTypeVariable", Context::class.java, String::class.java, Int::class.java, Int::class.java
                    ).invoke(null, context, decoded, token, one)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A freshly built checker is read at once; if its two values differ, it is rebuilt
                // a single time from a second decoded string.
                val firstValue = try {
                    val target = isMuted.createSpecializedTypeReference(
                        (14960 - KeyEvent.keyCodeFromString("")).toChar(),
                        2807 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.combineMeasuredStates(0, 0) + 21
                    ) as Class<*>
                    target.getMethod("getComponentType").invoke(checker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondValue = try {
                    val target = isMuted.createSpecializedTypeReference(
                        ((KeyEvent.getMaxKeyCode() shr 16) + 14960).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 2808,
                        21 - TextUtils.getTrimmedLength("")
                    ) as Class<*>
                    target.getMethod("TypeReference").invoke(checker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if (secondValue != firstValue) {
                    // The first argument mixes CIPHER_SEED into the seed, so this call reads a
                    // different part of primaryTable than the first build.
                    val fallbackDecoded = decodeBlock(
                        (CIPHER_SEED or 0xa).toByte().toShort(),
                        primaryTable[8].toShort(),
                        primaryTable[8].toInt()
                    )
                    checker = try {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val threadMillis = SystemClock.currentThreadTimeMillis()
                        val target = isMuted.createSpecializedTypeReference(
                            (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar(),
                            2217 - TextUtils.indexOf("", "", 0, 0),
                            (if (threadMillis < -1L) -1 else if (threadMillis == -1L) 0 else 1) + 2
                        ) as Class<*>
                        target.getMethod(
                            "containsTypeVariable", Context::class.java, String::class.java, Int::class.java, Int::class.java
                        ).invoke(null, context, fallbackDecoded, token, one)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // These two reads call the same accessors on the rebuilt checker but their
                    // results are not compared here; the comparison after the branch covers
                    // whichever checker is finally stored.
                    try {
                        val child = ExpandableListView.getPackedPositionForChild(0, 0)
                        val target = isMuted.createSpecializedTypeReference(
                            (ExpandableListView.getPackedPositionGroup(0L) + 14960).toChar(),
                            2806 - (if (child < 0L) -1 else if (child == 0L) 0 else 1),
                            21 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        target.getMethod("getComponentType").invoke(checker) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        val target = isMuted.createSpecializedTypeReference(
                            ((ViewConfiguration.getTouchSlop() shr 8) + 14960).toChar(),
                            Gravity.getAbsoluteGravity(0, 0) + 2807,
                            21 - TextUtils.indexOf("", "")
                        ) as Class<*>
                        target.getMethod("TypeReference").invoke(checker) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val checkerHolder = isMuted.createSpecializedTypeReference(
                    (1 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toChar(),
                    2216 - TextUtils.lastIndexOf("", '0'),
                    Drawable.resolveOpacity(0, 0) + 3
                ) as Class<*>
                // Whichever checker came out of the retry logic is cached, followed by its stamp,
                // for reuse within 2033 ms.
                checkerHolder.getField("containsTypeVariable").set(null, checker)
                val stampHolder = isMuted.createSpecializedTypeReference(
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                    2216 - ExpandableListView.getPackedPositionChild(0L),
                    3 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>
                stampHolder.getField("TypeReference").set(null, SystemClock.elapsedRealtime())
            }
            // Final comparison for the second check, made whether the checker came from the cache
            // or was just built.
            val expected = try {
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val target = isMuted.createSpecializedTypeReference(
                    ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 14960).toChar(),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2807,
                    21 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                target.getMethod("getComponentType").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                val target = isMuted.createSpecializedTypeReference(
                    (TextUtils.indexOf("", '0', 0, 0) + 14961).toChar(),
                    2806 - TextUtils.lastIndexOf("", '0', 0, 0),
                    TextUtils.indexOf("", '0', 0, 0) + 22
                ) as Class<*>
                target.getMethod("TypeReference").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // Reported with 64 in the third position, which the other checks use for their own
                // values.
                isCustomControlsEnabled.getComponentType(`IStatusCallback$Stub`(actual, expected, 64))
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        val thirdStamp = (isMuted.createSpecializedTypeReference(
            (android.os.Process.myTid() shr 22).toChar(),
            TextUtils.getTrimmedLength("") + 2280,
            TextUtils.getTrimmedLength("") + 12
        ) as Class<*>).getField("containsTypeVariable").getLong(null)
        // Third check with an 1857 ms window. Here the checker comes from an instance created
        // through a constructor that takes a Context, and a method on that instance is then called
        // with the token.
        run thirdCheck@{
            val checker: Any?
            if (thirdStamp != -1L && thirdStamp + 1857L >= SystemClock.elapsedRealtime()) {
                checker = (isMuted.createSpecializedTypeReference(
                    KeyEvent.keyCodeFromString("").toChar(),
                    2280 - Drawable.resolveOpacity(0, 0),
                    12 - View.getDefaultSize(0, 0)
                ) as Class<*>).getField("getArrayClass").get(null)
            } else {
                val context = resolveContext() ?: return@thirdCheck
                val factory = try {
                    val target = isMuted.createSpecializedTypeReference(
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        2280 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        ExpandableListView.getPackedPositionChild(0L) + 13
                    ) as Class<*>
                    target.getDeclaredConstructor(Context::class.java).newInstance(context)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The token is fetched only after the instance has been constructed, so a failure
                // in the constructor stops the check before instanceToken runs.
                val token = instanceToken()
                checker = try {
                    val elapsed = SystemClock.elapsedRealtime()
                    val target = isMuted.createSpecializedTypeReference(
                        ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar(),
                        2280 - TextUtils.getOffsetBefore("", 0),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 12
                    ) as Class<*>
                    target.getMethod("containsTypeVariable", Int::class.java).invoke(factory, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val checkerHolder = isMuted.createSpecializedTypeReference(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    2280 - View.MeasureSpec.getMode(0),
                    12 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>
                checkerHolder.getField("getArrayClass").set(null, checker)
                val stampHolder = isMuted.createSpecializedTypeReference(
                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                    2280 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    12 - KeyEvent.keyCodeFromString("")
                ) as Class<*>
                stampHolder.getField("containsTypeVariable").set(null, SystemClock.elapsedRealtime())
            }
            val expected = try {
                val target = isMuted.createSpecializedTypeReference(
                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 2887,
                    29 - View.resolveSizeAndState(0, 0, 0)
                ) as Class<*>
                target.getMethod("getComponentType").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                val elapsed = SystemClock.elapsedRealtime()
                val target = isMuted.createSpecializedTypeReference(
                    ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar(),
                    2886 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    28 - KeyEvent.getModifierMetaStateMask().toByte()
                ) as Class<*>
                target.getMethod("getArrayClass").invoke(checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // On a mismatch, an extra value read from the checker is collected into a list and
            // sent with the report alongside both numbers and 256.
            if (actual != expected) {
                val details = ArrayList<Any?>()
                val detail = try {
                    val threadMillis = SystemClock.currentThreadTimeMillis()
                    val target = isMuted.createSpecializedTypeReference(
                        (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                        2886 - TextUtils.getTrimmedLength(""),
                        (if (threadMillis < -1L) -1 else if (threadMillis == -1L) 0 else 1) + 28
                    ) as Class<*>
                    target.getMethod("containsTypeVariable").invoke(checker)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(detail)
                isCustomControlsEnabled.getComponentType(`IStatusCallback$Stub`(actual, expected, 256, details))
                val values = IntArray(actual)
                val lastIndex = actual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        // super.onCreate and the layout run only after all three checks have finished without
        // throwing.
        super.onCreate(savedInstanceState)
        setContentView(2131558459)

        // A local copy is taken so that the null check and the service use the same value even if
        // the companion field is reassigned meanwhile.
        val currentConfig = config
        if (currentConfig == null) {
            finish()
            return
        }

        val repository = ExperimentSegmentService(currentConfig)
        // The coroutine belongs to lifecycleScope, so it is cancelled if the activity is destroyed
        // before the load returns.
        lifecycleScope.launch(zzazm.containsTypeVariable()) {
            val checkResult = repository.map()
            when(checkResult) {
                is ApiResult.Error -> {
                    // Loading the experiments failed.
                    AlertDialogs.showAlert(
                        this@ExperimentSegmentActivity,
                        "Attention",
                        "Something went wrong: ${checkResult.error}.",
                        "OK",
                        { _, _ -> finish() }
                    ).setOnDismissListener { finish() }
                }
                is ApiResult.Success -> {
                    // Nothing to segment. Exit the activity.
                    val experiments = checkResult.value
                    // A null or empty result shows an alert. Both its OK button and any dismissal
                    // finish the activity, and return@launch keeps the list dialog from opening.
                    if (experiments.isNullOrEmpty()) {
                        AlertDialogs.showAlert(
                            this@ExperimentSegmentActivity,
                            "Attention",
                            "There are no compatible active experiments for the user. The user is not " +
                                    "segmented in any experiment.",
                            "OK",
                            { _, _ -> finish() }
                        ).setOnDismissListener { finish() }

                        return@launch
                    }

                    // Only a non-empty success reaches the experiment list; the error branch has
                    // already ended with its own alert.
                    showExperiments(repository, experiments)
                }
            }
        }
    }

    /**
     * Prefers the activity's base context. If that is null, it calls a static no-argument method
     * on a class looked up by decoded names. Any result is replaced by its application context, so
     * callers hold no reference to the activity. Null is returned only when both sources give
     * null.
     */
    private fun resolveContext(): Context? {
        var context: Context? = getBaseContext()
        if (context == null) {
            val holder = Class.forName(decodeBlock(105, primaryTable[8].toShort(), primaryTable[4].toInt()))
            context = holder.getMethod(decodeBlock(80, primaryTable[9].toShort(), primaryTable[17].toInt()))
                .invoke(null) as Context?
        }
        if (context != null) {
            context = context.applicationContext
        }
        return context
    }

    /**
     * Calls a static method, looked up by strings from decodeBlock2 with seeds derived from
     * secondaryTable, passing this activity and casting the result to Int. The token is fetched
     * again on every rebuild rather than cached.
     */
    private fun instanceToken(): Int {
        return try {
            val firstSeed = (secondaryTable[5] + 1).toByte()
            val holder = Class.forName(decodeBlock2(firstSeed, firstSeed.toInt(), firstSeed.toInt()))
            val secondSeed = (-secondaryTable[5]).toByte()
            val method = holder.getMethod(
                decodeBlock2(secondSeed, secondSeed.toInt(), (secondSeed - 1).toByte().toInt()),
                Any::class.java
            )
            method.invoke(null, this) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Inactive experiments are dropped before the names are listed, so the index given to
     * showSegmentPicker refers to this filtered list, not to the input. Every call builds a new
     * dialog; the picker and OnSegmentSelectedListener call it again to return to the list. The
     * button labelled Save runs saveIfChanged, while Cancel and a cancel event both finish the
     * activity.
     */
    internal fun showExperiments(repository: SegmentService, experiments: List<SegmentState>) {
        val segmentableExperiments = experiments.filter { it !is SegmentState.Inactive }
        setAccountName(this@ExperimentSegmentActivity)
            .createSpecializedTypeReference("Experiments")
            .hashCode("Save") { _, _ -> saveIfChanged(this@ExperimentSegmentActivity, repository) }
            .TypeReference("Cancel") { _, _ -> finishActivity(this@ExperimentSegmentActivity) }
            .createSpecializedTypeReference(DialogInterface.OnCancelListener {
                // Cancelling the list by back press or outside touch ends the activity like the
                // Cancel button, without saving pending choices.
                finishActivity(this@ExperimentSegmentActivity)
            })
            .containsTypeVariable(segmentableExperiments.map { it.name }.toTypedArray()) { _, which ->
                showSegmentPicker(this@ExperimentSegmentActivity, repository, segmentableExperiments, which)
            }
            .TypeReference(false)
            .createSpecializedTypeReference()
            .show()
    }

    companion object {
        /**
         * Stays null until the secret menu's option assigns it. onCreate finishes immediately while it is null.
         */
        internal var config: SegmentServiceConfig? = null
        const val CIPHER_CONSTANT: Int = 241
        const val CIPHER_SEED: Int = 53
        /**
         * Read by decodeBlock2 as step values, one per character after the first.
         */
        private val secondaryTable: ByteArray = byteArrayOf(
            21, 39, 118, -7, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8,
            -1, -17, 6
        )
        /**
         * Read by decodeBlock as step values, and also indexed directly in this file to supply
         * seeds for both decoders.
         */
        private val primaryTable: ByteArray = byteArrayOf(
            34, -12, -82, -106, 19, -4, 20, 3, 0, 1, -48, 57, 21, 6, -60, 25, 40, 23, -5, 19, -7, 17, 11, -31, 26, 16, -7, 2, 9, 24, 3, 6,
            -7, 15, 12, -45, 53, 6, 2, 3, 0, 4, 25, -5, 12, 5, -37, 5, 9, 1, 10, -1, 13, 7, -2, 8, 8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6,
            -37, 3, 7, 56, 4, 8, 3, -42, 52, -43, 8, 55, -41, 11, 5, 47, -37, 6, 8, 0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44, 6, 12,
            53, -47, 12, 7, -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53, 5, 7, 6, -43, 51, 5, 11, -39, -3, 13, -1, 55, -37, 9, 1, 54, 3, 6,
            -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53, -40, 9, 7, 2, 7, 6, 7, 10, 46, 8, 8, 5, -39, 3, 9, 5, 0, 9, 10, 7, 4, 8, 52, 2, 6,
            -40
        )

        // Decodes an obfuscated string stored as deltas in primaryTable.
        private fun decodeBlock(indexSeed: Short, valueSeed: Short, lengthSeed: Int): String {
            // Builds a string of 64 - 2 * lengthSeed bytes, so lengthSeed 30 gives 4 characters.
            // lengthSeed must stay below 32, because the first byte is written before any length
            // test. The first byte is valueSeed * 2 + 97. Each later byte adds table[index] - 6 to
            // the previous value, starting at index 109 - indexSeed and moving forward one entry
            // per character. Bytes map to characters through ISO-8859-1, one to one.
            val table = primaryTable
            var value = valueSeed * 2 + 97
            var index = 109 - indexSeed
            val length = 64 - lengthSeed * 2
            val buf = ByteArray(length)
            var out = 0
            if (table == null) {
                index++
                value = value + length - 6
            }
            // The byte is stored before the end test, so the last delta read is the one for the
            // final character and no entry past it is touched.
            while (true) {
                val next = out + 1
                buf[out] = value.toByte()
                if (next == length) return String(buf, Charsets.ISO_8859_1)
                // value is an Int and may leave the byte range; toByte keeps only its low 8 bits
                // when it is stored.
                value = value + table[index] - 6
                index++
                out = next
            }
        }

        // Decodes an obfuscated string stored as deltas in secondaryTable.
        private fun decodeBlock2(valueSeed: Byte, indexSeed: Int, lengthSeed: Int): String {
            // Builds a string of lengthSeed * 4 + 16 bytes, so lengthSeed 0 gives 16 characters.
            // The first byte is 106 - valueSeed. index is incremented before each delta read, so
            // the first delta comes from 19 - 15 * indexSeed. Each later byte adds table[index] +
            // 2 to the previous value. Bytes map to characters through ISO-8859-1.
            val table = secondaryTable
            val length = lengthSeed * 4 + 16
            var index = 18 - indexSeed * 15
            var value = 106 - valueSeed
            val buf = ByteArray(length)
            var out = -1
            val last = length - 1
            if (table == null) {
                value = value + index + 2
                out = -1
            }
            while (true) {
                out++
                index++
                buf[out] = value.toByte()
                // Returns right after the byte at index length - 1 is written; no delta is read
                // for it.
                if (out == last) return String(buf, Charsets.ISO_8859_1)
                value = value + table[index] + 2
            }
        }

        /**
         * The shown value prefers a pending choice in correction.segments over the state's own
         * index; NotSegmented has no index, so only its label is shown.
         */
        internal fun showSegmentPicker(correction: ExperimentSegmentActivity, repository: SegmentService,
                              experiments: List<SegmentState>, selected: Int) {
            val exp = experiments[selected]
            val expName = exp.name
            val segment = correction.segments[expName] ?: when (exp) {
                is SegmentState.Active -> exp.component.index
                is SegmentState.Inactive -> exp.component.index
                is SegmentState.NotSegmented -> null
                is SegmentState.Invalid -> exp.component.index
            }
            val segmentName = when (exp) {
                is SegmentState.Active -> exp.component.name
                is SegmentState.Inactive -> exp.component.name
                is SegmentState.NotSegmented -> "Not segmented"
                is SegmentState.Invalid -> "Invalid"
            }

            // Maps segment names to indexes; Inactive offers no options. If two segments share a
            // name, toMap keeps the last one.
            val expSegments = when(exp) {
                is SegmentState.Active -> exp.segments.map { it.name to it.index }.toMap()
                is SegmentState.Inactive -> emptyMap()
                is SegmentState.NotSegmented -> exp.segments.map { it.name to it.index }.toMap()
                is SegmentState.Invalid -> exp.segments.map { it.name to it.index }.toMap()
            }
            // Each option reads as index, dash, name, for example "2 - control"; the item-click
            // listener receives this list to match the clicked entry.
            val options = expSegments.entries.map { "${it.value} - ${it.key}" }
            val currentValue = if (segment != null) "$segment - $segmentName" else segmentName

            // On confirm, this listener stores the picked index under expName in
            // correction.segments and reopens the experiment list.
            val listenerTypeSafe2 =
                OnSegmentSelectedListener(
                    correction, expName, repository, experiments
                )
            // The negative button is added only when this string resource resolves; its listener
            // reopens the experiment list instead of closing the activity.
            val negativeButtonText: String? = correction.getString(2131886194)
            val listenerTypeSafe3 =
                DialogInterface.OnClickListener { _, _ -> correction.showExperiments(repository, experiments) }

            val activity: Activity = correction
            // Shared between the item-click listener and the Set segment button: the listener
            // updates it, and the button reads it. It starts as two nulls and is preset below when
            // the field is prefilled.
            val selection = Ref.ObjectRef<Pair<Int?, String?>>()
            selection.element = Pair(null, null)
            val fragmentActivity: Context = activity

            val builder = setAccountName(fragmentActivity)
            builder.TypeReference(false)
            builder.containsTypeVariable("Select the new segment below")
            builder.createSpecializedTypeReference(expName)

            // The picker's layout is inflated without a parent and then handed to the builder as
            // the dialog's custom view.
            val extraView = activity.layoutInflater.inflate(2131558456, null)
            (extraView.findViewById<View>(
                2131362024
            ) as TextView).setHint("Segment")
            val segmentPicker =
                extraView.findViewById<View>(
                    2131362025
                ) as AutoCompleteTextView
            segmentPicker.setAdapter(
                ArrayAdapter(
                    fragmentActivity,
                    2131558457, options
                )
            )
            // Input type 0 turns off keyboard input, so a value can come only from the dropdown.
            segmentPicker.setInputType(0)

            if (currentValue != null) {
                // Passing false skips filtering, so the dropdown still lists every option instead
                // of only those matching the prefilled text.
                segmentPicker.setText(currentValue, false)
                selection.element = Pair(0, currentValue)
            }

            segmentPicker.setOnItemClickListener(
                isRealme7.createSpecializedTypeReference.getArrayClass(
                    selection,
                    options,
                    null
                )
            )

            builder.createSpecializedTypeReference(extraView)
            // The confirm button gets both the listener and selection, so it can hand the picked
            // index on to OnSegmentSelectedListener.
            builder.hashCode("Set segment", isRealmeX50.getArrayClass(listenerTypeSafe2, selection))
            if (negativeButtonText != null) {
                builder.TypeReference(negativeButtonText, listenerTypeSafe3)
            } else if (negativeButtonText != null) {
                builder.TypeReference(negativeButtonText, isRedmiNote8T.createSpecializedTypeReference())
            }
            val dialog = builder.createSpecializedTypeReference()

            dialog.show()
        }

        /**
         * An empty map shows a toast and returns without finishing, so the user stays on the
         * screen. Otherwise the map is sent on a lifecycle coroutine and the activity finishes on
         * both success and error.
         */
        private fun saveIfChanged(correction: ExperimentSegmentActivity, repository: SegmentService) {
            if (correction.segments.isEmpty()) {
                Toast.makeText(correction, "No experiments were modified", Toast.LENGTH_SHORT).show()
                return
            }
            // The map is sent as-is and is not cleared afterwards.
            correction.lifecycleScope.launch(zzazm.containsTypeVariable()) {
                when (val response = repository.setExperiments(correction.segments)) {
                    is ApiResult.Error -> {
                        Toast.makeText(
                            correction.applicationContext, response.error.toString(), Toast.LENGTH_SHORT
                        ).show()
                    }
                    is ApiResult.Success -> {
                        Toast.makeText(correction.applicationContext, "Experiment segments changed.", Toast.LENGTH_SHORT)
                            .show()
                        val applicationContext = correction.applicationContext
                        // Because it starts from the application context, NEW_TASK is required,
                        // and CLEAR_TASK removes the existing task so LaunchActivity opens as the
                        // only screen.
                        val intent = Intent(applicationContext, LaunchActivity::class.java)
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        applicationContext.startActivity(intent)
                    }
                }
                correction.finish()
            }
        }

        private fun finishActivity(correction: ExperimentSegmentActivity) {
            correction.finish()
        }
    }
}
