package o;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** The open helper of a Room database (o.isHuaweiP30All), under the names that the first commit's DAO code calls. */
public final class isLGV60 {
    private final isHuaweiP30All database;

    isLGV60(isHuaweiP30All database) {
        this.database = database;
    }

    /** The writable database. */
    public Writable createSpecializedTypeReference() {
        return new Writable(database.getOpenHelper().getWritableDatabase());
    }

    public static final class Writable {
        private final SupportSQLiteDatabase database;

        Writable(SupportSQLiteDatabase database) {
            this.database = database;
        }

        /** Marks the transaction successful. */
        public void read() {
            database.setTransactionSuccessful();
        }
    }
}
