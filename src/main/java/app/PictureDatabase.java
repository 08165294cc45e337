package app;

import androidx.room.Database;
import androidx.room.TypeConverters;
import o.AdManagerAdViewOptions;
import o.AppEventListener;
import o.AppOpenAd$AppOpenAdLoadCallback;
import o.SqlDatabase;
import o.Tag;
import o.TagDao;
import o.TagDaoImpl;
import o.isHuaweiP30All;

/**
 * The pictures that the app took (version 3: the paths without extension, a RAW file's format in its picture's row),
 * and their tags (version 4: the tables Tag and tag_picture_join, whose DAOs are the first commit's DAO code).
 */
@Database(entities = {Picture.class, Tag.class, AppEventListener.class}, version = 4, exportSchema = false)
@TypeConverters({PictureConverters.class})
public abstract class PictureDatabase extends isHuaweiP30All {
    private TagDao tags;
    private AppOpenAd$AppOpenAdLoadCallback tagPictures;

    public abstract PictureDao pictures();

    public synchronized TagDao tags() {
        if (tags == null) {
            tags = new TagDaoImpl(new SqlDatabase(this));
        }
        return tags;
    }

    public synchronized AppOpenAd$AppOpenAdLoadCallback tagPictures() {
        if (tagPictures == null) {
            tagPictures = new AdManagerAdViewOptions(this);
        }
        return tagPictures;
    }
}
