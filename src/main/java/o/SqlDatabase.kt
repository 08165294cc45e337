package o

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

/** The database that a migration changes (Room's SupportSQLiteDatabase), under the names the migrations call. */
class SqlDatabase(private val database: SupportSQLiteDatabase) {
    fun execSQL(sql: String) = database.execSQL(sql)

    fun rawQuery(sql: String): Cursor = database.query(sql)
}
