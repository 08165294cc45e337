/*
 * Room calls these static converters to turn a Picture's Date, Size and Coupon fields into column
 * values and back. Dates go through Converters' static methods, while sizes and places go through
 * one shared Converters instance.
 */
package app;

import android.util.Size;
import androidx.room.TypeConverter;
import java.util.Date;
import o.Converters;
import o.Coupon;

/** The stored forms of a picture's date, size and place, as o.Converters makes them. */
public final class PictureConverters {
    private static final Converters converters = new Converters();

    @TypeConverter
    public static Long dateToLong(Date date) {
        return Converters.dateToLong(date);
    }

    @TypeConverter
    public static Date longToDate(Long time) {
        return Converters.longToDate(time);
    }

    @TypeConverter
    public static String sizeToString(Size size) {
        // A null size is stored as null without reaching the converter; the other converters hand
        // null to Converters as it is.
        return size == null ? null : converters.sizeToString(size);
    }

    @TypeConverter
    public static Size stringToSize(String text) {
        return converters.stringToSize(text);
    }

    @TypeConverter
    public static String couponToString(Coupon coupon) {
        return converters.toText(coupon);
    }

    @TypeConverter
    public static Coupon stringToCoupon(String text) {
        return converters.stringToCoupon(text);
    }
}
