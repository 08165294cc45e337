package o;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A query and the values bound to its parameters (Room's RoomSQLiteQuery), under the names that the
 * first commit's DAO code calls: containsTypeVariable holds each parameter's binding type (1 null,
 * 2 long, 4 string), getArrayClass the longs, strings the strings.
 */
public final class isHuaweiWLZ implements SupportSQLiteQuery {
    private final String sql;
    public final int[] containsTypeVariable;
    public final long[] getArrayClass;
    public final String[] strings;

    private isHuaweiWLZ(String sql, int argCount) {
        this.sql = sql;
        this.containsTypeVariable = new int[argCount + 1];
        this.getArrayClass = new long[argCount + 1];
        this.strings = new String[argCount + 1];
    }

    /** A query of [sql] with [argCount] parameters. */
    public static isHuaweiWLZ getComponentType(String sql, int argCount) {
        return new isHuaweiWLZ(sql, argCount);
    }

    /** Done with the query. */
    public void containsTypeVariable() {
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return containsTypeVariable.length - 1;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int index = 1; index < containsTypeVariable.length; index++) {
            switch (containsTypeVariable[index]) {
                case 2: program.bindLong(index, getArrayClass[index]); break;
                case 4: program.bindString(index, strings[index]); break;
                default: program.bindNull(index);
            }
        }
    }
}
