package app;

import android.util.Size;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.Date;
import o.Coupon;

/** A picture that the app took, as the pictures database keeps it. */
@Entity(tableName = "picture")
public class Picture {
    @PrimaryKey(autoGenerate = true)
    public int id;

    /** Its files' path without their extension: path.jpg, path.dng... */
    @NonNull
    public String path;

    /** The extensions of its files, the processed image's first: jpg, heic, jpg,dng, heic,dng. */
    @NonNull
    public String format;

    @Nullable
    public Date date;

    /** The size of its processed image. */
    @Nullable
    public Size size;

    /** Where it was taken, when location tagging was on and a location known. */
    @Nullable
    public Coupon location;

    public boolean hdr;

    /** Whether the flash fired. */
    public boolean flash;

    public Picture(@NonNull String path, @NonNull String format, @Nullable Date date, @Nullable Size size, @Nullable Coupon location, boolean hdr, boolean flash) {
        this.path = path;
        this.format = format;
        this.date = date;
        this.size = size;
        this.location = location;
        this.hdr = hdr;
        this.flash = flash;
    }
}
