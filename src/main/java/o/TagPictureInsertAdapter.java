/*
 * Supplies the SQL and binding used to add one tag-to-picture link. INSERT OR ABORT makes a
 * constraint violation end the statement with an error instead of replacing or skipping the row.
 * pictureId is always bound at index 2, while tagId goes to index 1 or 0 depending on counter
 * parity.
 */
package o;

final class TagPictureInsertAdapter extends isHuaweiP10Plus {
    // Counters that drive the parity checks spread through every method
    private static int stateA = 1;
    private static int stateB;

    TagPictureInsertAdapter(isHuaweiP30All database) {
        super(database);
    }

    @Override
    public final void getComponentType(isMotorolaMotoG51 statement, Object entity) {
        int a = stateA;
        int i3 = a & 1;
        // This works out to stateA + 1. From the initial 1, stateB becomes 2.
        int i = ((a | 1) & ~i3) - ~-(-(i3 << 1)) - 1;
        stateB = i % 128;
        int i2 = i % 2;
        AppEventListener appEventListener = (AppEventListener) entity;
        bindEntity(statement, appEventListener);
        int a1 = stateA;
        int i4 = ((a1 | 0x76) << 1) - (a1 ^ 0x76);
        int i5 = ~i4 + ((i4 & ~0) << 1);
        stateB = i5 % 128;
        if (i5 % 2 != 0) {
            int i7 = 69 / 0;
        }
    }

    private static void bindEntity(isMotorolaMotoG51 statement, AppEventListener appEventListener) {
        int a = stateA;
        int i3 = a & 0x21;
        // This equals stateA + 33. From the initial 1 it is 34, which is even, so tagId is bound
        // at index 1, next to pictureId at index 2.
        int i = ((a | 0x21) & ~i3) - ~(i3 << 1) - 1;
        stateB = i % 128;
        if (i % 2 != 0) {
            long tagId = appEventListener.getTagId();
            statement.containsTypeVariable(0, tagId);
        } else {
            long tagId = appEventListener.getTagId();
            statement.containsTypeVariable(1, tagId);
        }
        long pictureId = appEventListener.getPictureId();
        statement.containsTypeVariable(2, pictureId);
        int i4 = stateB + 65;
        stateA = i4 % 128;
        if (i4 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final String getComponentType() {
        int i1 = stateA + 21;
        stateB = i1 % 128;
        if (i1 % 2 != 0) {
            int i4 = 51 / 0;
        }
        // The two placeholders are matched by position to tagId and pictureId, in that order.
        return "INSERT OR ABORT INTO `tag_picture_join` (`tagId`,`pictureId`) VALUES (?,?)";
    }
}
