package o;

import androidx.room.Entity;

/** A tag on a picture (the table tag_picture_join; Room reads its entities in Java): the tag's id and the picture's. */
@Entity(tableName = "tag_picture_join", primaryKeys = {"tagId", "pictureId"})
public class AppEventListener {
    public final int tagId;
    public final int pictureId;

    public AppEventListener(int tagId, int pictureId) {
        this.tagId = tagId;
        this.pictureId = pictureId;
    }

    public int getTagId() {
        return tagId;
    }

    public int getPictureId() {
        return pictureId;
    }
}
