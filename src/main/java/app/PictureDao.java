package app;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import java.util.List;

@Dao
public interface PictureDao {
    /** Adds [picture]; returns its id. */
    @Insert
    long insert(Picture picture);

    /** The pictures, in the order they were taken. */
    @Query("SELECT * FROM picture ORDER BY id")
    LiveData<List<Picture>> pictures();
}
