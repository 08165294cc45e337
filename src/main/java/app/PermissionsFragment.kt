/*
 * Shows a list of permission groups, lets the user toggle optional ones, requests the chosen
 * runtime permissions, reports an outcome code to the parent FragmentManager and then pops itself
 * off the back stack. Before any of that, onCreate runs three reflective checks. Each one gets a
 * state object, reusing it while its stored timestamp is recent and rebuilding it otherwise. It
 * compares two integers read from that state, and on a mismatch it reports an IntegrityEvent and
 * then throws. Configuration flows from PermissionsArgs, given through setArgs or restored from
 * the saved-state Bundle, into fields read by onCreateView and onViewCreated. requestPermissions
 * turns the adapter's groups into a request, and onRequestPermissionsResult maps the outcome to
 * result code 1001, 1002 or 1003, sent under the shared resultKey.
 */
package app

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmezo.firstlight.R
import kotlin.math.sign
import o.HiddenClasses
import o.IntegrityEvent
import o.IntegrityReporter
import androidx.core.content.ContextCompat

class PermissionsFragment : Fragment() {

    private var _permissionList: RecyclerView? = null

    private var _continueButton: Button? = null

    private var _title: TextView? = null

    /**
     * Built in onCreate from permissionItems and read by requestPermissions; the RecyclerView gets
     * its own PermissionAdapter instead. If context was null in onCreate this stays null, and the
     * continue button then requests nothing.
     */
    private var adapter: Adapters.Adapter? = null

    /**
     * Replaced in onCreate by args.permissions; the row click callback flips selected on these
     * PermissionGroup objects in place.
     */
    private var permissionItems: ArrayList<PermissionGroup> = arrayListOf()

    private var typeface: Typeface? = null

    /**
     * A null value here makes onCreateView fall back to the default fragment layout.
     */
    private var layoutRes: Int? = null
    private var itemLayout: Int? = null
    /**
     * Null when args carried the -1 sentinel, so the row adapter receives no dialog style.
     */
    private var dialogStyle: Int? = null

    /**
     * Result codes are posted only while this is null.
     */
    private var store: Stores.Store? = null

    private lateinit var args: PermissionsArgs

    /**
     * Must be called before onCreate unless the fragment is recreated from a saved Bundle, because
     * args is lateinit and onCreate reads it unconditionally; otherwise
     * UninitializedPropertyAccessException is thrown.
     */
    fun setArgs(args: PermissionsArgs) {
        this.args = args
    }

    /**
     * The three checks run before super.onCreate, so a mismatch ends creation before any fragment
     * state is set up. After them, args is resolved (a saved Bundle wins over setArgs) and the
     * adapter is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each one compares two values reported by a protected class
        // and deliberately aborts when they differ.
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val minVolume = AudioTrack.getMinVolume()
        // Reads a stored timestamp reflectively, where -1 means unset. The stored state is reused
        // only when the timestamp is set and at most 1984 ms older than elapsedRealtime. For
        // example, a timestamp of 10000 stays usable until 11984.
        val firstTimestamp = (HiddenClasses.find(
            (1 - zoomControlsTimeout.sign).toChar(),
            2214 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
            3 - (ViewConfiguration.getEdgeSlop() shr 16)
        ) as Class<*>).getField("createSpecializedTypeReference").getLong(null)
        // The labelled block lets a missing Context return early, which skips the rest of this
        // check, including the comparison.
        run check@{
            val state: Any?
            if (firstTimestamp != -1L && firstTimestamp + 1984L >= SystemClock.elapsedRealtime()) {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                state = (HiddenClasses.find(
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    View.MeasureSpec.getMode(0) + 2214,
                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2
                ) as Class<*>).getField("TypeReference").get(null)
            } else {
                // Decoded strings give a class name and a static no-argument method on it; the
                // method's result is cast to Context, and its application context is used.
                val table = primaryTable!!
                val contextClass = Class.forName(
                    decodePrimary(table[9].toInt(), (table[9].toInt() or 0x68).toByte().toInt(), table[4].toInt())
                )
                val getterName =
                    decodePrimary(table[8].toInt(), (table[8].toInt() or 0x50).toByte().toInt(), table[17].toInt())
                val context = (contextClass.getMethod(getterName).invoke(null) as Context?)?.applicationContext
                    ?: return@check
                // The token is the Int returned by a static one-argument method, whose class and
                // name both come from decodeSecondary, invoked with this fragment.
                val token = try {
                    val secondary = secondaryTable!!
                    val ownerClass = Class.forName(
                        decodeSecondary(
                            (secondary[5] - 1).toByte().toInt(),
                            secondary[5].toInt(),
                            (DECODE_KEY shl 1).toByte().toInt()
                        )
                    )
                    val methodSize = (secondary[5] - 1).toByte().toInt()
                    val methodName = decodeSecondary(methodSize, methodSize, (-secondary[5]).toByte().toInt())
                    ownerClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps the InvocationTargetException that reflection
                    // adds, so the target's own exception propagates.
                    throw e.cause ?: e
                }
                // Builds a fresh state from the application context and the token.
                state = try {
                    (HiddenClasses.find(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        (ViewConfiguration.getTapTimeout() shr 16) + 2214,
                        TextUtils.getCapsMode("", 0, 0) + 3
                    ) as Class<*>).getMethod("TypeReference", Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stores the rebuilt state reflectively in a static field named like the cached
                // one read above.
                val elapsedCpuTime = Process.getElapsedCpuTime()
                (HiddenClasses.find(
                    (1 - elapsedCpuTime.sign).toChar(),
                    2214 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    3 - View.MeasureSpec.makeMeasureSpec(0, 0)
                ) as Class<*>).getField("TypeReference").set(null, state)
                // Records when the state was built, in a static field named like the timestamp
                // read at the start of this check.
                val now = SystemClock.elapsedRealtime()
                (HiddenClasses.find(
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    (Process.myTid() shr 22) + 2214,
                    4 - SystemClock.elapsedRealtimeNanos().sign
                ) as Class<*>).getField("createSpecializedTypeReference").set(null, now)
            }
            // Expected and actual are two Int getters invoked on the same state object; onCreate
            // continues only if they are equal.
            val expected = try {
                (HiddenClasses.find(
                    (15459 - View.MeasureSpec.getMode(0)).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 2955,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 13
                ) as Class<*>).getMethod("TypeReference").invoke(state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                (HiddenClasses.find(
                    (15458 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    ((Process.getThreadPriority(0) + 20) shr 6) + 2954,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 12
                ) as Class<*>).getMethod("getComponentType").invoke(state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // The event carries both values and this check's own code, 128.
                IntegrityReporter.report(IntegrityEvent(actual, expected, 128))
                // The Toast never shows. Unboxing the null Int with !! throws NullPointerException
                // first, which ends onCreate.
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        // Second check, with the same reuse rule as the first but a 1956 ms window.
        val secondTimestamp = (HiddenClasses.find(
            View.resolveSize(0, 0).toChar(),
            TextUtils.indexOf("", '0', 0) + 2218,
            TextUtils.indexOf("", '0', 0) + 4
        ) as Class<*>).getField("TypeReference").getLong(null)
        run check@{
            var state: Any?
            if (secondTimestamp != -1L && secondTimestamp + 1956L >= SystemClock.elapsedRealtime()) {
                state = (HiddenClasses.find(
                    (AndroidCharacter.getMirror('0').code - 48).toChar(),
                    2217 - Color.green(0),
                    Color.green(0) + 3
                ) as Class<*>).getField("containsTypeVariable").get(null)
            } else {
                val table = primaryTable!!
                val contextClass = Class.forName(
                    decodePrimary(table[9].toInt(), (table[9].toInt() or 0x68).toByte().toInt(), table[4].toInt())
                )
                val getterName =
                    decodePrimary(table[8].toInt(), (table[8].toInt() or 0x50).toByte().toInt(), table[17].toInt())
                val context = (contextClass.getMethod(getterName).invoke(null) as Context?)?.applicationContext
                    ?: return@check
                val token = try {
                    val secondary = secondaryTable!!
                    val ownerClass = Class.forName(
                        decodeSecondary(
                            (secondary[5] - 1).toByte().toInt(),
                            secondary[5].toInt(),
                            (DECODE_KEY shl 1).toByte().toInt()
                        )
                    )
                    val methodSize = (secondary[5] - 1).toByte().toInt()
                    val methodName = decodeSecondary(methodSize, methodSize, (-secondary[5]).toByte().toInt())
                    ownerClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Seed, position and size for decodePrimary all come from the same table byte.
                val nameByte = primaryTable!![8].toInt()
                val name = decodePrimary(nameByte, nameByte, nameByte)
                // Here state comes from a static four-argument method, called with the context,
                // the decoded name, the token and the constant 1.
                state = try {
                    (HiddenClasses.find(
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        (ViewConfiguration.getTouchSlop() shr 8) + 2217,
                        3 - View.getDefaultSize(0, 0)
                    ) as Class<*>).getMethod(
                        "containsTypeVariable",
                        Context::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, name, token, 1)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val firstValue = try {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (HiddenClasses.find(
                        (TextUtils.getOffsetAfter("", 0) + 14960).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 2808,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 21
                    ) as Class<*>).getMethod("getComponentType").invoke(state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondValue = try {
                    (HiddenClasses.find(
                        (14960 - KeyEvent.keyCodeFromString("")).toChar(),
                        2807 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        Color.argb(0, 0, 0, 0) + 21
                    ) as Class<*>).getMethod("TypeReference").invoke(state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // If the two getters disagree on the fresh state, the factory is called once more
                // with a second decoded name, and that state replaces the first one before it is
                // stored and compared.
                if (secondValue != firstValue) {
                    val retryTable = primaryTable!!
                    val retryName = decodePrimary(
                        retryTable[9].toInt(),
                        (retryTable[9].toInt() or 0x3e).toByte().toInt(),
                        retryTable[8].toInt()
                    )
                    state = try {
                        (HiddenClasses.find(
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                            KeyEvent.keyCodeFromString("") + 2217,
                            3 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        ) as Class<*>).getMethod(
                            "containsTypeVariable",
                            Context::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, context, retryName, token, 1)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        (HiddenClasses.find(
                            (TextUtils.indexOf("", "") + 14960).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 2808,
                            20 - TextUtils.lastIndexOf("", '0')
                        ) as Class<*>).getMethod("getComponentType").invoke(state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    try {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        (HiddenClasses.find(
                            ((Process.myTid() shr 22) + 14960).toChar(),
                            KeyEvent.normalizeMetaState(0) + 2807,
                            21 - packedPositionForGroup.sign
                        ) as Class<*>).getMethod("TypeReference").invoke(state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Stores the state and, next, the build time, just as the first check does.
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                (HiddenClasses.find(
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    zoomTimeout.sign + 2216,
                    2 - KeyEvent.getModifierMetaStateMask().toByte()
                ) as Class<*>).getField("containsTypeVariable").set(null, state)
                val now = SystemClock.elapsedRealtime()
                (HiddenClasses.find(
                    (Process.myTid() shr 22).toChar(),
                    2216 - TextUtils.indexOf("", '0'),
                    3 - Drawable.resolveOpacity(0, 0)
                ) as Class<*>).getField("TypeReference").set(null, now)
            }
            val expected = try {
                val length = PointF.length(0.0f, 0.0f)
                (HiddenClasses.find(
                    (Color.argb(0, 0, 0, 0) + 14960).toChar(),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 2807,
                    21 - Drawable.resolveOpacity(0, 0)
                ) as Class<*>).getMethod("getComponentType").invoke(state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                (HiddenClasses.find(
                    ((ViewConfiguration.getTapTimeout() shr 16) + 14960).toChar(),
                    2807 - TextUtils.indexOf("", ""),
                    21 - (KeyEvent.getMaxKeyCode() shr 16)
                ) as Class<*>).getMethod("TypeReference").invoke(state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // This check reports with code 64.
                IntegrityReporter.report(IntegrityEvent(actual, expected, 64))
                // (actual - 1) * actual multiplies two consecutive integers, so it stays even even
                // after Int overflow, and % 2 gives 0. For actual 7: 6 * 7 = 42, and 42 % 2 = 0.
                // The division therefore throws ArithmeticException before any Toast is built.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
            }
        }

        val minVolumeLast = AudioTrack.getMinVolume()
        // Third check, with a 1913 ms reuse window.
        val thirdTimestamp = (HiddenClasses.find(
            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 2280,
            12 - (if (minVolumeLast > 0.0f) 1 else if (minVolumeLast == 0.0f) 0 else -1)
        ) as Class<*>).getField("containsTypeVariable").getLong(null)
        run check@{
            val state: Any?
            if (thirdTimestamp != -1L && thirdTimestamp + 1913L >= SystemClock.elapsedRealtime()) {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                state = (HiddenClasses.find(
                    (1 - globalActionKeyTimeout.sign).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 2280,
                    Color.alpha(0) + 12
                ) as Class<*>).getField("getArrayClass").get(null)
            } else {
                val table = primaryTable!!
                val contextClass = Class.forName(
                    decodePrimary(table[9].toInt(), (table[9].toInt() or 0x68).toByte().toInt(), table[4].toInt())
                )
                val getterName =
                    decodePrimary(table[8].toInt(), (table[8].toInt() or 0x50).toByte().toInt(), table[17].toInt())
                val context = (contextClass.getMethod(getterName).invoke(null) as Context?)?.applicationContext
                    ?: return@check
                // Unlike the first two checks, state comes from an instance. A class looked up
                // through HiddenClasses is constructed with the context, and
                // containsTypeVariable(token) is invoked on that instance.
                val checker = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (HiddenClasses.find(
                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2279,
                        TextUtils.getCapsMode("", 0, 0) + 12
                    ) as Class<*>).getDeclaredConstructor(Context::class.java).newInstance(context)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val token = try {
                    val secondary = secondaryTable!!
                    val ownerClass = Class.forName(
                        decodeSecondary(
                            (secondary[5] - 1).toByte().toInt(),
                            secondary[5].toInt(),
                            (DECODE_KEY shl 1).toByte().toInt()
                        )
                    )
                    val methodSize = (secondary[5] - 1).toByte().toInt()
                    val methodName = decodeSecondary(methodSize, methodSize, (-secondary[5]).toByte().toInt())
                    ownerClass.getMethod(methodName, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                state = try {
                    (HiddenClasses.find(
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2280,
                        12 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>).getMethod("containsTypeVariable", Int::class.javaPrimitiveType)
                        .invoke(checker, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stores the new state and then the current time into static fields, as the
                // earlier checks do.
                val maxVolume = AudioTrack.getMaxVolume()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                (HiddenClasses.find(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 2279,
                    12 - packedPositionForGroup.sign
                ) as Class<*>).getField("getArrayClass").set(null, state)
                val now = SystemClock.elapsedRealtime()
                (HiddenClasses.find(
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    2280 - ExpandableListView.getPackedPositionType(0L),
                    12 - Color.alpha(0)
                ) as Class<*>).getField("containsTypeVariable").set(null, now)
            }
            val expected = try {
                val minVolumeCheck = AudioTrack.getMinVolume()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (HiddenClasses.find(
                    (if (minVolumeCheck > 0.0f) 1 else if (minVolumeCheck == 0.0f) 0 else -1).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 2886,
                    packedPositionForChild.sign + 30
                ) as Class<*>).getMethod("getComponentType").invoke(state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (HiddenClasses.find(
                    (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                    View.combineMeasuredStates(0, 0) + 2886,
                    elapsedRealtime.sign + 28
                ) as Class<*>).getMethod("getArrayClass").invoke(state) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // Unlike the other two reports, this one also carries a detail object read from
                // state.
                val details = ArrayList<Any?>()
                val detail = try {
                    (HiddenClasses.find(
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2886,
                        Color.red(0) + 29
                    ) as Class<*>).getMethod("containsTypeVariable").invoke(state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(detail)
                IntegrityReporter.report(IntegrityEvent(actual, expected, 256, details))
                // Every path throws before the Toast. A negative actual makes IntArray throw. When
                // actual is 0, last is -1 and the write fails. Otherwise actual * last is even, so
                // the read index is 0 - 1 = -1. For example, actual 3 gives last 2 and 3 * 2 % 2 =
                // 0, so index -1 raises ArrayIndexOutOfBoundsException.
                val values = IntArray(actual)
                val last = actual - 1
                values[last] = 1
                val value = values[actual * last % 2 - 1]
                Toast.makeText(null, value, 1).show()
            }
        }

        // Called only after all three checks have passed or been skipped for lack of a Context.
        super.onCreate(savedInstanceState)

        // passing args via Bundle on state recreating
        savedInstanceState?.getParcelable<Bundle>(PERMISSIONS_FRAGMENT)?.let { bundle ->
            args = PermissionsArgs().apply {
                // Keys and defaults must match those written in onSaveInstanceState; a missing key
                // falls back to the default layouts, no dialog style, an empty version and an
                // empty list.
                layout = bundle.getInt("permissions_layout", R.layout.fragment_permissions_default)
                itemLayout = bundle.getInt("permissions_item_layout", R.layout.list_item_default)
                dialogStyle = bundle.getInt("dialog_style_key", -1)
                version = bundle.getString("version_key", "")
                permissions = bundle.getParcelableArrayList("permissions_list_key") ?: arrayListOf()
            }
        }

        args.layout?.let { layoutRes = it }
        args.itemLayout?.let { itemLayout = it }
        // -1 is the no-style sentinel shared with the restore defaults above.
        dialogStyle = args.dialogStyle.takeIf { it != -1 }
        args.typeface?.let { typeface = it }

        permissionItems = args.permissions

        // Without a context, adapter stays null and requestPermissions becomes a no-op.
        context?.let { ctx ->
            adapter = Adapters.Adapter(ctx, permissionItems)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates without attaching, so the fragment manager adds the view to container itself.
        return inflater.inflate(layoutRes ?: R.layout.fragment_permissions_default, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _permissionList = view.findViewById(R.id.permissionList)
        _continueButton = view.findViewById(R.id.continueButton)
        // The typeface is applied only to the continue button here; the rows receive it through
        // PermissionAdapter.
        typeface?.also { _continueButton?.typeface = it }
        _title = view.findViewById(R.id.title)

        _permissionList?.layoutManager = LinearLayoutManager(context)
        // A row click flips selected on the PermissionGroup at that position in permissionItems.
        // dialogStyle, typeface and itemLayout may be null and are passed on as they are.
        context?.let { ctx ->
            _permissionList?.adapter =
                PermissionAdapter(ctx, dialogStyle, typeface, itemLayout, permissionItems) { position ->
                    permissionItems[position].selected = !permissionItems[position].selected
                }
        }

        _continueButton?.setOnClickListener {
            requestPermissions()
        }

        // The title shows args.version, which is empty after a restore that found no version.
        _title?.text = args.version
    }

    /**
     * A group is included when it is not required and is either enabled or selected, because &&
     * binds tighter than ||. A required group is never included. A group with enabled false,
     * required false and selected true is included, and its permissions are appended in order.
     * Duplicates across groups are not removed.
     */
    private fun requestPermissions() {
        adapter?.also { adapter ->
            val permissions =
                adapter.items.fold(ArrayList<String>()) { acc, permissionGroup ->
                    acc.also { list ->
                        if (permissionGroup.enabled && !permissionGroup.required || !permissionGroup.required && permissionGroup.selected) {
                            permissionGroup.permissions.forEach { permission ->
                                list += permission
                            }
                        }
                    }
                }

            // Request code 1001 must match the branch in onRequestPermissionsResult; results for
            // other codes are ignored.
            requestPermissions(permissions.toTypedArray(), 1001)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> {
                // An empty array, which the platform delivers for an interrupted request, produces
                // code 1003 and closes the fragment.
                if (permissions.isEmpty()) {
                    store ?: sendResult(1003)
                    parentFragmentManager.popBackStack()
                    return
                }
                when {
                    // Success means every permission of every enabled group is granted now,
                    // including required groups that this request left out. Because all on an
                    // empty list is true, a list with no enabled groups yields 1001.
                    permissionItems.filter { it.enabled }.all { permissionGroup ->
                        permissionGroup.permissions.all { permission ->
                            ContextCompat.checkSelfPermission(
                                requireContext(),
                                permission
                            ) == PackageManager.PERMISSION_GRANTED
                        }
                    } -> {
                        // Each branch pops this fragment whether or not a result was posted.
                        store ?: sendResult(1001)
                        parentFragmentManager.popBackStack()
                    }
                    else -> {
                        store ?: sendResult(1002)
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }
    }

    /**
     * resultKey is companion state shared by every instance, so setResultKey must run before a
     * result is sent, and the parent's listener must use the same key. The code is stored under
     * RESULT_CODE_KEY.
     */
    private fun sendResult(resultCode: Int) {
        parentFragmentManager.setFragmentResult(resultKey, Bundle().apply { putInt(RESULT_CODE_KEY, resultCode) })
    }

    /**
     * Everything goes into one nested Bundle under PERMISSIONS_FRAGMENT, which onCreate looks up.
     * Each key here must match the one read there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(args) {
            outState.putParcelable(PERMISSIONS_FRAGMENT, Bundle().apply {
                putInt("permissions_layout", layout)
                putInt("permissions_item_layout", itemLayout)
                putInt("dialog_style_key", dialogStyle)
                putString("version_key", version)
                putParcelableArrayList("permissions_list_key", permissions)
            })
        }
    }

    companion object {

        /**
         * Shifted left and narrowed to a byte, this becomes the position for decodeSecondary: 7
         * shl 1 = 14.
         */
        const val DECODE_KEY = 7
        const val DECODE_BASE = 246

        private var resultKey = ""

        /**
         * Applies to all instances, because the key lives in the companion object.
         */
        fun setResultKey(key: String) {
            resultKey = key
        }

        const val RESULT_CODE_KEY = "result_code_key"

        private const val PERMISSIONS_FRAGMENT = "PermissionsFragment"

        // Encoded string tables read by the two decoders below.
        private val secondaryTable: ByteArray? = byteArrayOf(
            30, -118, 61, 24, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42,
            13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6
        )

        private val primaryTable: ByteArray? = byteArrayOf(
            92, 101, 21, -83, 19, -4, 20, 3, 0, 1, -48, 57, 21, 6, -60, 25, 40, 23, -5, 19, -7, 17, 11,
            -31, 26, 16, -7, 2, 9, 24, 3, 6, -7, 15, 12, -45, 53, 6, 2, 3, 0, 4, 25, -5, 12, 5, -37, 5, 9, 1, 10,
            -1, 13, 7, -2, 8, 8, 5, 8, 51, 5, -35, 3, 53, -40, 3, 52, 6, -37, 3, 7, 56, 4, 8, 3, -42, 52, -43, 8,
            55, -41, 11, 5, 47, -37, 6, 8, 0, 7, 57, 6, -47, 54, -34, 4, 2, 11, 48, 7, -44, 6, 12, 53, -47, 12, 7,
            -1, 59, -48, -36, 0, 6, 52, -34, 2, 8, 53, 5, 7, 6, -43, 51, 5, 11, -39, -3, 13, -1, 55, -37, 9, 1, 54,
            3, 6, -41, 57, -43, 2, 15, 50, -39, 1, 56, -45, 53, -40, 9, 7, 2, 7, 6, 7, 10, 46, 8, 8, 5, -39, 3, 9,
            5, 0, 9, 10, 7, 4, 8, 52, 2, 6, -40
        )

        // Rebuilds a string by accumulating deltas from the primary table.
        private fun decodePrimary(seed: Int, position: Int, size: Int): String {
            val table = primaryTable
            // The first char is 99 - 2 * seed. Char i (from 1) adds table[108 - position + i] - 6
            // to the previous value. The output has 64 - 2 * size chars, so size 5 gives 54 chars,
            // and size 32 or more leaves no valid length. toByte keeps only the low 8 bits of each
            // value, and ISO-8859-1 maps each byte to one char.
            var value = 99 - seed * 2
            val length = 64 - size * 2
            var index = 108 - position
            val bytes = ByteArray(length)
            val last = length - 1
            if (table == null) {
                value = value + last - 6
            }
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                index++
                if (i == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value + table!![index] - 6
                i++
            }
        }

        // Rebuilds a string by subtracting deltas from the secondary table.
        private fun decodeSecondary(size: Int, seed: Int, position: Int): String {
            var index = position + 4
            val table = secondaryTable
            // The output has 2 * size + 16 chars, so size 0 gives 16. The first char is seed +
            // 105, and char i (from 1) is the previous value minus table[position + 4 + i], plus
            // 2. That index must stay inside the table, or the read throws.
            val length = size * 2 + 16
            var value = seed + 105
            val bytes = ByteArray(length)
            if (table == null) {
                value = index - length + 2
            }
            var i = 0
            while (true) {
                val next = i + 1
                bytes[i] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                val delta = table!![index]
                i = next
                value = value - delta + 2
            }
        }
    }
}
