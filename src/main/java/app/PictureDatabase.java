package app;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/** The pictures that the app took (version 3: the paths without extension, a RAW file's format in its picture's row). */
@Database(entities = {Picture.class}, version = 3, exportSchema = false)
@TypeConverters({PictureConverters.class})
public abstract class PictureDatabase extends RoomDatabase {
    public abstract PictureDao pictures();
}
