package o;

import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A tag of the pictures (the table Tag): its name, under an id that tag_picture_join joins to the pictures. */
@Entity
public class Tag {
    @PrimaryKey(autoGenerate = true)
    public final int id;

    @Nullable
    public final String name;

    public Tag(int id, @Nullable String name) {
        this.id = id;
        this.name = name;
    }
}
