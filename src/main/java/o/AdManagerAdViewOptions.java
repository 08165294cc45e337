/*
 * Reads and writes links between tags and pictures in the tag_picture_join table, through one
 * database delegate used by all three instance methods. The constructor builds an insert adapter
 * and a delete adapter on that same delegate. insert and delete pass an AppEventListener link to
 * the matching adapter after two calls on the delegate. Both then run a finishing step on the
 * delegate whether the adapter call succeeds or throws. getTagsForPicture runs a join query and
 * turns each row into a Tag. Two static counters, shared by every instance, are rewritten modulo
 * 128 as each method runs.
 */
package o;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

public final class AdManagerAdViewOptions implements AppOpenAd$AppOpenAdLoadCallback {
    // Counters that drive the parity checks spread through every method
    private static int stateA = 1;
    /**
     * This starts at 0 while stateA starts at 1, so the first parity checks are decided by these
     * starting values.
     */
    private static int stateB;
    private final isHuaweiP30All delegate;
    private final isHuaweiOXF<AppEventListener> deleteAdapter;
    private final isHuaweiP10Plus<AppEventListener> insertAdapter;

    /**
     * Both adapters get the same delegate passed here, so queries and writes all go through one
     * database object.
     */
    public AdManagerAdViewOptions(isHuaweiP30All delegate) {
        new UserRecoverableAuthException();
        this.delegate = delegate;
        this.insertAdapter = new TagPictureInsertAdapter(delegate);
        this.deleteAdapter = new TagPictureDeleteAdapter(delegate);
    }

    /**
     * Returns an empty list on both branches; only the counters differ afterwards.
     */
    public static List<Class<?>> getRequiredClasses() {
        int i1 = stateB + 101 - 1 - 0 - 1;
        stateA = i1 % 128;
        List<Class<?>> classes;
        if (i1 % 2 == 0) {
            classes = Collections.emptyList();
            Object obj = null;
            obj.hashCode();
        } else {
            classes = Collections.emptyList();
        }
        int i3 = stateA;
        int i4 = i3 & 0x3f;
        // This works out to (i3 & 63) + (i3 | 63), which equals i3 + 63. For example, i3 = 2 gives
        // 2 + 63 = 65.
        int i5 = i4 - ~-(-(i3 ^ 0x3f | i4)) - 1;
        stateB = i5 % 128;
        int i7 = i5 % 2;
        return classes;
    }

    @Override
    public final Tag[] getTagsForPicture(int pictureId) {
        // This sums to stateA + 73. From stateA 1 it is 74, so stateB becomes 74.
        int i1 = stateA;
        int i2 = i1 & ~0x49 | ~i1 & 0x49;
        int i3 = (i1 & 0x49) << 1;
        int i4 = (i2 & i3) + (i3 | i2);
        stateB = i4 % 128;
        int i5 = i4 % 2;
        // Joins each tag to its link rows and keeps the rows whose pictureId equals the single ?
        // placeholder. A tag therefore appears once per matching link row.
        isHuaweiWLZ query = isHuaweiWLZ.getComponentType("\n           SELECT * FROM tag\n           INNER JOIN tag_picture_join\n           ON tag.id=tag_picture_join.tagId\n           WHERE tag_picture_join.pictureId=?\n           ", 1);
        // The int id is widened to long before it is stored as the bound value.
        long pictureIdValue = pictureId;
        int b = stateB;
        int i6 = (b & 7) - ~(b | 7) - 1;
        stateA = i6 % 128;
        int[] bindingTypes;
        int index;
        if (i6 % 2 == 0) {
            bindingTypes = query.containsTypeVariable;
            index = 0;
        } else {
            bindingTypes = query.containsTypeVariable;
            index = 1;
        }
        int i10 = stateA;
        int i11 = (i10 & 0x55) + (i10 | 0x55);
        stateB = i11 % 128;
        int i12 = i11 % 2;
        // Records type code 2 in the slot chosen above. The next line stores the id as a long in
        // slot 1 of the query's value array.
        bindingTypes[index] = 2;
        query.getArrayClass[1] = pictureIdValue;
        isHuaweiP30All db = this.delegate;
        int b1 = stateB;
        int i13 = b1 & ~0x7b | ~b1 & 0x7b;
        int i14 = -(-((b1 & 0x7b) << 1));
        int i15 = ((i13 | i14) << 1) - (i14 ^ i13);
        stateA = i15 % 128;
        int i16 = i15 % 2;
        db.containsTypeVariable();
        isHuaweiP30All db2 = this.delegate;
        int i17 = stateB + 8;
        int i18 = ((i17 | 0xffffffff) << 1) - ~i17;
        stateA = i18 % 128;
        int i19 = i18 % 2;
        // The cursor is opened before the try block, so both the catch and the code after the try
        // can close it.
        Cursor cursor = db2.containsTypeVariable(query, null);
        int i20 = stateA;
        int i21 = (i20 ^ 0x4a) + ((i20 & 0x4a) << 1) - 0 - 1;
        stateB = i21 % 128;
        int i22 = i21 % 2;
        Tag[] tags;
        try {
            // Column positions are looked up by name instead of by fixed index, so the row loop
            // does not depend on the order in which SELECT * returns columns.
            int idColumn = TypeReference$SpecializedTypeReference.TypeReference.TypeReference(cursor, "id");
            int b3 = stateB;
            int i24 = ((b3 | 0x46) << 1) - (b3 ^ 0x46);
            int i25 = (i24 & ~0) + (i24 | 0xffffffff);
            stateA = i25 % 128;
            int i26 = i25 % 2;
            int nameColumn = TypeReference$SpecializedTypeReference.TypeReference.TypeReference(cursor, "name");
            int count = cursor.getCount();
            int i29 = stateA + 4 - 1;
            stateB = i29 % 128;
            int i31 = i29 % 2;
            // The array is sized from the row count before iterating. Each row fills one slot, and
            // zero rows give an empty array rather than null.
            tags = new Tag[count];
            int b4 = stateB;
            int i32 = (b4 | 0x33) << 1;
            int i33 = -(b4 ^ 0x33);
            int i34 = (i32 ^ i33) + ((i33 & i32) << 1);
            stateA = i34 % 128;
            int i35 = i34 % 2;
            int position = 0;
            // Each moveToNext call advances one row until it returns false after the last row.
            while (cursor.moveToNext()) {
                int b5 = stateB;
                int i38 = b5 & 0x5b;
                int i39 = i38 - ~-(-(b5 ^ 0x5b | i38)) - 1;
                stateA = i39 % 128;
                int tagId;
                boolean nameIsNull;
                if (i39 % 2 == 0) {
                    tagId = cursor.getInt(idColumn);
                    nameIsNull = cursor.isNull(nameColumn);
                    int i41 = 37 / 0;
                } else {
                    tagId = cursor.getInt(idColumn);
                    nameIsNull = cursor.isNull(nameColumn);
                }
                String name;
                // A NULL name column becomes a null name in the Tag rather than being read with
                // getString.
                if (!nameIsNull) {
                    name = cursor.getString(nameColumn);
                    int b6 = stateB;
                    int i41 = (b6 | 0x4b) << 1;
                    int i42 = -(b6 & ~0x4b | ~b6 & 0x4b);
                    int i43 = (i41 & i42) + (i41 | i42);
                    stateA = i43 % 128;
                    int i44 = i43 % 2;
                } else {
                    int i41 = stateB + 85 - 1 - 1;
                    stateA = i41 % 128;
                    int i42 = i41 % 2;
                    name = null;
                }
                Tag tag = new Tag(tagId, name);
                int a7 = stateA;
                int i42 = (a7 ^ 0x57 | a7 & 0x57) << 1;
                int i43 = -(~a7 & 0x57 | a7 & ~0x57);
                int i44 = ((i42 | i43) << 1) - (i43 ^ i42);
                stateB = i44 % 128;
                int i45 = i44 % 2;
                tags[position] = tag;
                // (position | 1) + (position & 1) is position + 1. For 2 it gives 3 + 0 = 3, and
                // for 3 it gives 3 + 1 = 4.
                position = (position | 1) + (position & 1);
                int a8 = stateA;
                int i47 = (a8 ^ 0x60) + ((a8 & 0x60) << 1);
                int i48 = (i47 & ~0) + (i47 | 0xffffffff);
                stateB = i48 % 128;
                int i49 = i48 % 2;
            }
        } catch (Throwable th) {
            // On failure the cursor is closed and the query released, in the same order as on
            // success. The original throwable is then rethrown unchanged.
            cursor.close();
            query.containsTypeVariable();
            throw th;
        }
        // On success the cursor is closed before the query is released and the filled array is
        // returned.
        cursor.close();
        query.containsTypeVariable();
        int b9 = stateB;
        int i38 = ((b9 | 0x2b) << 1) - (b9 ^ 0x2b);
        stateA = i38 % 128;
        if (i38 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        return tags;
    }

    @Override
    public final void insert(AppEventListener appEventListener) {
        // This sums to stateB + 95; the parity of that sum picks the branch.
        int b = stateB;
        int i = b & ~0x5f | ~b & 0x5f;
        int i1 = -(-((b & 0x5f) << 1));
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        stateA = i2 % 128;
        if (i2 % 2 == 0) {
            // These two delegate calls run before the adapter write. The finishing step further
            // down runs after it on both the success path and the failure path.
            this.delegate.containsTypeVariable();
            this.delegate.getComponentType();
            int i5 = 84 / 0;
        } else {
            this.delegate.containsTypeVariable();
            this.delegate.getComponentType();
        }
        boolean odd;
        try {
            // Hands the link to the insert adapter, whose binding fills the tagId and pictureId
            // placeholders of its INSERT statement.
            this.insertAdapter.createSpecializedTypeReference(appEventListener);
            isLGV60 openHelper = this.delegate.getRawType;
            int a = stateA;
            int i6 = ((a | 0x11) << 1) - (a ^ 0x11);
            stateB = i6 % 128;
            odd = i6 % 2 != 0;
            // Calls read() on the object obtained from the delegate's getRawType helper. If this
            // or the adapter call throws, the catch block still runs the finishing step.
            openHelper.createSpecializedTypeReference().read();
        } catch (Throwable th) {
            isHuaweiP30All db = this.delegate;
            // The finishing step reads the delegate's createSpecializedTypeReference_3 field each
            // time. When it is null, the delegate's createSpecializedTypeReference is called
            // directly; otherwise a new isHuaweiP30Lite wrapping the delegate is passed to that
            // object.
            isHuaweiMate10 autoCloser = db.createSpecializedTypeReference_3;
            if (autoCloser == null) {
                db.createSpecializedTypeReference();
                int b1 = stateB;
                int i5 = b1 & 0x77;
                int i6 = -(-(b1 | 0x77));
                int i7 = (i5 & i6) + (i6 | i5);
                stateA = i7 % 128;
                int i8 = i7 % 2;
            } else {
                autoCloser.containsTypeVariable(new isHuaweiP30Lite(db));
                int b1 = stateB;
                int i5 = b1 ^ 0x39;
                int i6 = ((b1 & 0x39 | i5) << 1) - ~-i5 - 1;
                stateA = i6 % 128;
                int i7 = i6 % 2;
            }
            // Rethrows the original error after the finishing step, so callers still see the
            // failure.
            throw th;
        }
        isHuaweiP30All db = this.delegate;
        if (odd) {
            int i7 = 31 / 0;
        }
        // The success path repeats the same null check and finishing step as the catch block.
        isHuaweiMate10 autoCloser = db.createSpecializedTypeReference_3;
        if (autoCloser == null) {
            int b2 = stateB;
            int i9 = b2 | 0x7b;
            int i7 = (i9 << 1) - ~-(~(b2 & 0x7b) & i9) - 1;
            stateA = i7 % 128;
            if (i7 % 2 == 0) {
                db.createSpecializedTypeReference();
                int length = ((Object[]) null).length;
            } else {
                db.createSpecializedTypeReference();
            }
            return;
        }
        autoCloser.containsTypeVariable(new isHuaweiP30Lite(db));
        int i7 = stateB + 121;
        stateA = i7 % 128;
        if (i7 % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    @Override
    public final void delete(AppEventListener appEventListener) {
        // Follows the same order as insert: two delegate calls, the adapter write, a read() on the
        // getRawType helper, then the finishing step. The only difference is that the delete
        // adapter is used.
        int a = stateA;
        int i1 = a & 0x75;
        int i2 = (a | 0x75) & ~i1;
        int i3 = -(-(i1 << 1));
        // This works out to stateA + 117. From stateA 1 it is 118, which is even, so the else
        // branch runs.
        int i4 = (i2 & i3) + (i2 | i3);
        stateB = i4 % 128;
        if (i4 % 2 != 0) {
            this.delegate.containsTypeVariable();
            this.delegate.getComponentType();
            int i7 = 79 / 0;
        } else {
            this.delegate.containsTypeVariable();
            this.delegate.getComponentType();
        }
        try {
            // The delete adapter binds tagId and pictureId, so only the link row matching both
            // values is targeted.
            this.deleteAdapter.createSpecializedTypeReference(appEventListener);
            isHuaweiP30All db = this.delegate;
            int b = stateB;
            int i9 = b & 0x1b;
            int i10 = (b ^ 0x1b | i9) << 1;
            int i11 = -((b | 0x1b) & ~i9);
            int i7 = (i10 & i11) + (i11 | i10);
            stateA = i7 % 128;
            int i8 = i7 % 2;
            db.getRawType.createSpecializedTypeReference().read();
        } catch (Throwable th) {
            // The failure path chooses between the direct call and the wrapped call by the same
            // null test as insert.
            isHuaweiP30All db = this.delegate;
            isHuaweiMate10 autoCloser = db.createSpecializedTypeReference_3;
            if (autoCloser != null) {
                autoCloser.containsTypeVariable(new isHuaweiP30Lite(db));
                int a1 = stateA;
                int i10 = a1 & 0x43;
                int i11 = -(-(a1 ^ 0x43 | i10));
                int i7 = (i10 & i11) + (i11 | i10);
                stateB = i7 % 128;
                int i9 = i7 % 2;
            } else {
                db.createSpecializedTypeReference();
                int a1 = stateA;
                int i8 = a1 & 0xf;
                int i9 = -(-(a1 ^ 0xf | i8));
                int i10 = (i8 & i9) + (i9 | i8);
                stateB = i10 % 128;
                int i11 = i10 % 2;
            }
            // Rethrows the original error after the finishing step, leaving it unchanged for the
            // caller.
            throw th;
        }
        int a2 = stateA;
        int i10 = ((a2 | 0x67) << 1) - (a2 ^ 0x67);
        stateB = i10 % 128;
        isHuaweiP30All db;
        isHuaweiMate10 autoCloser;
        if (i10 % 2 != 0) {
            db = this.delegate;
            autoCloser = db.createSpecializedTypeReference_3;
            int length = ((Object[]) null).length;
        } else {
            db = this.delegate;
            autoCloser = db.createSpecializedTypeReference_3;
        }
        // The field is read again on the success path, so a value set during the write is
        // honoured.
        if (autoCloser == null) {
            db.createSpecializedTypeReference();
            int b3 = stateB;
            int i11 = b3 & 0x3b;
            int i12 = b3 | 0x3b;
            int i13 = (i11 & i12) + (i12 | i11);
            stateA = i13 % 128;
            if (i13 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        autoCloser.containsTypeVariable(new isHuaweiP30Lite(db));
        int a3 = stateA;
        int i12 = (a3 & 0x13) + (a3 | 0x13);
        stateB = i12 % 128;
        int i13 = i12 % 2;
    }
}
