package o

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow as columnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/** The tags (o/TagDaoImpl.kt, the first commit's DAO code of the table Tag). */
interface TagDao {
    /** Adds [tag], or replaces the tag of its id. */
    fun insert(tag: Tag)

    fun findByName(name: String?): Tag?
}

/** A compiled statement (Room's SupportSQLiteStatement), under the name that the tags' adapters bind with. */
typealias SqlStatement = SupportSQLiteStatement

/** Room's EntityInsertionAdapter, under the names that the tags' adapters and DAO call. */
abstract class InsertionAdapter<T>(private val db: SqlDatabase) {
    protected abstract fun createQuery(): String

    protected abstract fun bind(statement: SqlStatement, entity: T)

    fun insert(entity: T) {
        db.compileStatement(createQuery()).use { statement ->
            bind(statement, entity)
            statement.executeInsert()
        }
    }
}

/** Room's EntityDeletionOrUpdateAdapter, under the names that the tags' adapters call. */
abstract class DeletionAdapter<T>(private val db: SqlDatabase) {
    protected abstract fun createQuery(): String

    protected abstract fun bind(statement: SqlStatement, entity: T)

    /** Deletes [entity]; returns the number of rows deleted. */
    fun handle(entity: T): Int {
        db.compileStatement(createQuery()).use { statement ->
            bind(statement, entity)
            return statement.executeUpdateDelete()
        }
    }
}

/**
 * A query and the values bound to its parameters (Room's RoomSQLiteQuery), under the names that the
 * tags' DAO calls: [bindingTypes] holds each parameter's binding type (1 null, 4 string).
 */
class SqlQuery private constructor(override val sql: String, override val argCount: Int) : SupportSQLiteQuery {
    val bindingTypes = IntArray(argCount + 1)
    val stringBindings = arrayOfNulls<String>(argCount + 1)

    override fun bindTo(statement: SupportSQLiteProgram) {
        for (index in 1..argCount) {
            when (bindingTypes[index]) {
                4 -> statement.bindString(index, stringBindings[index]!!)
                else -> statement.bindNull(index)
            }
        }
    }

    /** Done with the query. */
    fun release() = Unit

    companion object {
        fun acquire(sql: String, argCount: Int): SqlQuery = SqlQuery(sql, argCount)
    }
}

/** Room's cursor helpers, under the names that the tags' DAO calls. */
object CursorUtils {
    object Columns {
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = columnIndexOrThrow(cursor, name)
    }
}

/** The task that ends a DAO's transaction through a database's auto-closer. */
class EndTransactionTask(private val db: SqlDatabase) : (SupportSQLiteDatabase) -> Any? {
    override fun invoke(database: SupportSQLiteDatabase): Any? = db.internalEndTransaction()
}

/** A database's auto-closer, under the name that the tags' DAO calls: it runs a task on the open database. */
class SqlAutoCloser(private val database: SupportSQLiteDatabase) {
    fun executeRefCountingFunction(task: (SupportSQLiteDatabase) -> Any?): Any? = task(database)
}

/** The open helper of a Room database, under the name that the tags' DAO calls. */
class SqlOpenHelper(private val db: SqlDatabase) {
    fun getWritableDatabase(): SupportSQLiteDatabase = db.room!!.openHelper.writableDatabase
}
