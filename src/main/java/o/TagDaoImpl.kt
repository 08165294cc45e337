/*
 * Reads and writes Tag rows through SqlDatabase. insert wraps the upsert adapter in a transaction,
 * so a tag whose id already exists replaces that row. findByName binds the name to a reusable
 * query and maps at most the first row to a Tag.
 */
package o

import android.database.Cursor
import java.util.Collections

class TagDaoImpl(private val __db: SqlDatabase) : TagDao {
    private val __upsertAdapterOfTag: InsertionAdapter<Tag>

    init {
        TagInsertAdapter(__db)
        // Only the upsert adapter is kept, so insert replaces rows rather than aborting.
        this.__upsertAdapterOfTag = TagUpsertAdapter(__db)
        TagDeletionAdapter(__db)
    }

    override fun insert(tag: Tag) {
        this.__db.assertNotSuspendingTransaction()
        this.__db.beginTransaction()
        try {
            this.__upsertAdapterOfTag.insert(tag)
            // If insert throws, this is skipped and ending the transaction does not commit it.
            this.__db.openHelper.getWritableDatabase().setTransactionSuccessful()
        } finally {
            // Ends the transaction directly, or through the auto-closer when one is set
            val autoCloser = this.__db.autoCloser
            if (autoCloser == null) {
                this.__db.internalEndTransaction()
            } else {
                autoCloser.executeRefCountingFunction(EndTransactionTask(this.__db))
            }
        }
    }

    override fun findByName(name: String?): Tag? {
        val sql: String = "SELECT * FROM tag WHERE name = ?"
        val statement: SqlQuery = SqlQuery.acquire(sql, 1)
        // A null name binds SQL NULL, and "name = NULL" matches no row, so the result is null.
        if (name == null) {
            // binding type 1 = NULL
            statement.bindingTypes[1] = 1
        } else {
            // binding type 4 = STRING
            statement.bindingTypes[1] = 4
            statement.stringBindings[1] = name
        }
        this.__db.assertNotSuspendingTransaction()
        val cursor: Cursor = this.__db.query(statement, null)
        try {
            // Throws if the result lacks the column.
            val idIndex: Int = CursorUtils.Columns.getColumnIndexOrThrow(cursor, "id")
            val nameIndex: Int = CursorUtils.Columns.getColumnIndexOrThrow(cursor, "name")
            val result: Tag?
            if (cursor.moveToFirst()) {
                result = Tag(cursor.getInt(idIndex), if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex))
            } else {
                result = null
            }
            return result
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the statement released.
            cursor.close()
            statement.release()
        }
    }

    companion object {
        @JvmStatic
        fun requiredConverters(): List<Class<*>> {
            // Tag needs no type converters.
            return Collections.emptyList()
        }
    }
}
