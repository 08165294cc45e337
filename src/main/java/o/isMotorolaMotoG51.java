package o;

import androidx.sqlite.db.SupportSQLiteStatement;

/** A compiled statement, under the name that the first commit's DAO code binds values with. */
public final class isMotorolaMotoG51 {
    final SupportSQLiteStatement statement;

    isMotorolaMotoG51(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** Binds [value] to the parameter at [index] (from 1). */
    public void containsTypeVariable(int index, long value) {
        statement.bindLong(index, value);
    }
}
