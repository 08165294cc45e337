/*
 * Turns dates into epoch-millisecond longs and back, and turns coupons and sizes into
 * underscore-joined text and back; each reader expects the layout its writer produces.
 */
package o

import android.util.Size
import o.zzaxx
import java.util.Date

/**
 * Converters between stored values and their text or number forms.
 */
class Converters {

    // Joins and splits the parts of the stored text values.
    private val separator = "_"

    companion object {
        @JvmStatic
        fun dateToLong(date: Date?): Long? {
            // Null stays null; otherwise the result is milliseconds since the epoch.
            return date?.time
        }

        @JvmStatic
        fun longToDate(days: Long?): Date? {
            // The value is read as milliseconds since the epoch.
            return days?.let { Date(it) }
        }
    }

    /**
     * Writes name, latitude and longitude in that order, which stringToCoupon reads back by
     * position.
     */
    fun toText(coupon: Coupon?): String? {
        if (coupon == null) return null
        return coupon.name
            .toString() + separator + coupon.location.latitude
            .toString() + separator + coupon.location.longitude.toString()
    }

    fun stringToCoupon(couponText: String?): Coupon? {
        if (couponText == null) return null
        val couponParts = zzaxx.containsTypeVariable(couponText, arrayOf(separator), false, 0)
        // Any part count other than three gives null; non-numeric coordinates throw
        // NumberFormatException.
        if (couponParts.size != 3) return null
        return Coupon(
            couponParts[0],
            LatLng2(couponParts[1].toDouble(), couponParts[2].toDouble())
        )
    }

    fun stringToSize(sizeText: String?): Size? {
        if (sizeText == null) return null
        val sizeParts = zzaxx.containsTypeVariable(sizeText, arrayOf(separator), false, 0)
        // Unlike stringToCoupon, a wrong part count gives Size(0, 0), not null.
        return if (sizeParts.size == 2) {
            Size(sizeParts[0].toInt(), sizeParts[1].toInt())
        } else Size(0, 0)
    }

    fun sizeToString(size: Size): String {
        // For example, 1920 by 1080 becomes "1920_1080".
        return size.width.toString() + separator + size.height.toString()
    }

}
