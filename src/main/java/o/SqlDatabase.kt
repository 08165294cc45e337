package o

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * A database under the names that its callers use: the one that a migration changes (Room's
 * SupportSQLiteDatabase), or, for the tags' DAO o/TagDaoImpl.kt, the Room database whose
 * transactions and queries it runs (its auto-closer is none: the app's databases don't close by
 * themselves).
 */
class SqlDatabase private constructor(private val database: SupportSQLiteDatabase?, internal val room: RoomDatabase?) {
    constructor(database: SupportSQLiteDatabase) : this(database, null)

    constructor(room: RoomDatabase) : this(null, room)

    private fun writable(): SupportSQLiteDatabase = database ?: room!!.openHelper.writableDatabase

    fun execSQL(sql: String) = writable().execSQL(sql)

    fun rawQuery(sql: String): Cursor = writable().query(sql)

    val openHelper = SqlOpenHelper(this)

    val autoCloser: SqlAutoCloser? = null

    fun compileStatement(sql: String): SupportSQLiteStatement = room?.compileStatement(sql) ?: writable().compileStatement(sql)

    fun assertNotSuspendingTransaction() = room!!.assertNotSuspendingTransaction()

    @Suppress("DEPRECATION")
    fun beginTransaction() = room!!.beginTransaction()

    @Suppress("DEPRECATION")
    fun internalEndTransaction() = room!!.endTransaction()

    fun query(query: SqlQuery, signal: CancellationSignal?): Cursor = room!!.query(query, signal)
}
