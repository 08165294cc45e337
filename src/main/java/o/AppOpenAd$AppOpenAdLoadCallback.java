package o;

/** The tags of the pictures (o/AdManagerAdViewOptions.java, the first commit's DAO code of the table tag_picture_join). */
public interface AppOpenAd$AppOpenAdLoadCallback {
    Tag[] getTagsForPicture(int pictureId);

    void insert(AppEventListener join);

    void delete(AppEventListener join);
}
