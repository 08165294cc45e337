/*
 * Supplies the SQL and parameter binding for removing one tag-to-picture link. The statement has
 * two placeholders: binding fills placeholder 1 with the link's tagId and placeholder 2 with its
 * pictureId, so only a row matching both is removed. The public getComponentType overload casts
 * the entity to AppEventListener before binding, so any other type fails with ClassCastException.
 */
package o;

final class TagPictureDeleteAdapter extends isHuaweiOXF {
    // Counters that drive the parity checks spread through every method
    private static int stateB;
    private static int stateA = 1;

    TagPictureDeleteAdapter(isHuaweiP30All database) {
        super(database);
    }

    @Override
    public final void getComponentType(isMotorolaMotoG51 statement, Object entity) {
        int i1 = stateB + 55;
        stateA = i1 % 128;
        int i3 = i1 % 2;
        AppEventListener appEventListener = (AppEventListener) entity;
        bindEntity(statement, appEventListener);
        int b = stateB;
        int i4 = b & 0x77;
        int i5 = ((b ^ 0x77 | i4) << 1) - ((b | 0x77) & ~i4);
        stateA = i5 % 128;
        int i7 = i5 % 2;
    }

    private static void bindEntity(isMotorolaMotoG51 statement, AppEventListener appEventListener) {
        int b = stateB;
        int i3 = b & 0x31;
        int i4 = (b ^ 0x31 | i3) << 1;
        int i5 = -((b | 0x31) & ~i3);
        // The sum equals stateB + 49. From the initial 0, stateA becomes 49.
        int i = (i4 & i5) + (i5 | i4);
        stateA = i % 128;
        int i2 = i % 2;
        // tagId is bound before pictureId, matching the order of the two placeholders in the WHERE
        // clause.
        long tagId = appEventListener.getTagId();
        statement.containsTypeVariable(1, tagId);
        int b1 = stateB;
        int i6 = b1 & 0x31;
        int i7 = (b1 ^ 0x31 | i6) << 1;
        int i8 = -((b1 | 0x31) & ~i6);
        int i9 = (i7 & i8) + (i8 | i7);
        stateA = i9 % 128;
        int i10 = i9 % 2;
        long pictureId = appEventListener.getPictureId();
        statement.containsTypeVariable(2, pictureId);
        int b2 = stateB;
        int i11 = b2 & 0x69;
        int i12 = b2 ^ 0x69 | i11;
        int i13 = (i11 & i12) + (i12 | i11);
        stateA = i13 % 128;
        if (i13 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    @Override
    public final String getComponentType() {
        int b = stateB;
        int i3 = b & 0x23;
        int i4 = b ^ 0x23 | i3;
        int i = (i3 ^ i4) + ((i4 & i3) << 1);
        stateA = i % 128;
        int i2 = i % 2;
        int b1 = stateB;
        int i5 = b1 & 0x17;
        int i6 = i5 + (b1 ^ 0x17 | i5);
        stateA = i6 % 128;
        int i7 = i6 % 2;
        // The backtick-quoted column names and their order must stay in step with the indices used
        // in bindEntity.
        return "DELETE FROM `tag_picture_join` WHERE `tagId` = ? AND `pictureId` = ?";
    }
}
