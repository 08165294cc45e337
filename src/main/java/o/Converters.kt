package o

import android.graphics.PorterDuff
import android.util.Size
import android.view.View
import androidx.core.view.WindowInsetsCompat
import o.PicoEvent
import o.zzaxx
import java.util.Date

/**
 * Converters between stored values and their text or number forms, plus view padding and insets
 * helpers.
 */
class Converters {

    interface InsetsListener {
        fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialPadding: PaddingValues): WindowInsetsCompat
    }

    class PaddingValues(var left: Int, var top: Int, var right: Int, var bottom: Int) {
        constructor(source: PaddingValues) : this(source.left, source.top, source.right, source.bottom)
    }

    // Joins and splits the parts of the stored text values.
    private val separator = "_"

    companion object {
        // Maps a numeric tint mode to a PorterDuff mode, falling back to the given default.
        @JvmStatic
        fun toPorterDuffMode(mode: Int, defaultMode: PorterDuff.Mode) = when (mode) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }

        // Passes a copy of the view's initial padding to the listener on every insets dispatch.
        @JvmStatic
        fun applyPaddingListener(view: View, insetsListener: InsetsListener) {
            // The padding is captured once, at registration, and stays the base for every later
            // dispatch.
            val padding =
                PaddingValues(PicoEvent.`MediaBrowserCompat$ItemReceiver`(view), view.paddingTop, PicoEvent.write(view),
                    view.paddingBottom)
            PicoEvent.getComponentType(view) { v: View, insets: WindowInsetsCompat ->
                insetsListener.onApplyInsets(v, insets, PaddingValues(padding))
            }
            if (PicoEvent.initViewTreeOwners(view)) {
                PicoEvent.addOnMultiWindowModeChangedListener(view)
            } else {
                // Otherwise the call is deferred until the view is attached; AttachListener makes
                // it once.
                view.addOnAttachStateChangeListener(AttachListener())
            }
        }

        // Sums PicoEvent.getRawType over all ancestor views.
        @JvmStatic
        fun parentWeightSum(view: View): Float {
            var parentWeightSum = 0f
            var parent = view.parent
            // Stops at the first parent that is not a View, so a view with no parent gives 0.
            while (parent is View) {
                parentWeightSum = parentWeightSum + PicoEvent.getRawType(parent as View)
                parent = parent.getParent()
            }
            return parentWeightSum
        }

        @JvmStatic
        fun dateToLong(date: Date?): Long? {
            return date?.time
        }

        @JvmStatic
        fun longToDate(days: Long?): Date? {
            return days?.let { Date(it) }
        }
    }

    fun toText(coupon: Coupon?): String? {
        if (coupon == null) return null
        // The format is name, latitude, longitude, e.g. "Cafe_51.5_-0.12".
        return coupon.name
            .toString() + separator + coupon.location.latitude
            .toString() + separator + coupon.location.longitude.toString()
    }

    fun stringToCoupon(couponText: String?): Coupon? {
        if (couponText == null) return null
        val couponParts = zzaxx.containsTypeVariable(couponText, arrayOf(separator), false, 0)
        // Any other part count, such as a name holding the separator, gives null.
        if (couponParts.size != 3) return null
        return Coupon(
            couponParts[0],
            LatLng2(couponParts[1].toDouble(), couponParts[2].toDouble())
        )
    }

    fun stringToSize(sizeText: String?): Size? {
        if (sizeText == null) return null
        val sizeParts = zzaxx.containsTypeVariable(sizeText, arrayOf(separator), false, 0)
        // A wrong part count gives Size(0, 0), not null; toInt can still throw.
        return if (sizeParts.size == 2) {
            Size(sizeParts[0].toInt(), sizeParts[1].toInt())
        } else Size(0, 0)
    }

    fun sizeToString(size: Size): String {
        // For example, 1920 by 1080 becomes "1920_1080".
        return size.width.toString() + separator + size.height.toString()
    }

}
