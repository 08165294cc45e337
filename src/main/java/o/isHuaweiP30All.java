package o;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;

/**
 * Room's database, under the names that the first commit's DAO code calls (o/AdManagerAdViewOptions.java):
 * its open helper, its auto-closer (none: the app's databases don't close by themselves), its
 * transactions and its queries.
 */
public abstract class isHuaweiP30All extends RoomDatabase {
    public final isLGV60 getRawType = new isLGV60(this);
    public final isHuaweiMate10 createSpecializedTypeReference_3 = null;

    /** Room's assertNotSuspendingTransaction. */
    public void containsTypeVariable() {
        assertNotSuspendingTransaction();
    }

    /** Begins a transaction. */
    @SuppressWarnings("deprecation")
    public void getComponentType() {
        beginTransaction();
    }

    /** Ends the transaction, committed if it was marked successful. */
    @SuppressWarnings("deprecation")
    public void createSpecializedTypeReference() {
        endTransaction();
    }

    public Cursor containsTypeVariable(isHuaweiWLZ query, CancellationSignal signal) {
        return query(query, signal);
    }
}
