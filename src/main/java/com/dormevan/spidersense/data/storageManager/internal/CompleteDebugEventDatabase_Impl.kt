/*
 * Stores spidersense's debug events in one SQLite table through a hand-built Room database whose
 * Dao issues SQL directly, with each event turned into JSON by a Moshi adapter. Rows are read and
 * trimmed in storedAt order, so the earliest stored events are the first returned and the first
 * deleted.
 */
package com.dormevan.spidersense.data.storageManager.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.dormevan.spidersense.data.storageManager.entities.CompleteDebugEventEntity
import com.dormevan.spidersense.domain.entities.CompleteDebugEvent
import com.squareup.moshi.Moshi
import common.DebugEventDao
import common.oneTableOpenHelper
import o.zaao

/**
 * The database that Room.databaseBuilder finds for [CompleteDebugEventDatabase] (Room's annotation
 * processor reads no Kotlin classes of this compiler): one table of the stored events, each row an
 * event's id, when it was stored and the event as JSON.
 */
class CompleteDebugEventDatabase_Impl : CompleteDebugEventDatabase() {
    /**
     * Built on the first read call, then shared by every caller.
     */
    private val dao by lazy { Dao(this) }

    override fun read(): DebugEventDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        oneTableOpenHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS $TABLE (id TEXT NOT NULL PRIMARY KEY, storedAt REAL NOT NULL, completeDebugEventData TEXT NOT NULL)")

    override fun createInvalidationTracker() = InvalidationTracker(this, TABLE)

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM $TABLE")
    }

    private class Dao(private val database: CompleteDebugEventDatabase_Impl) : DebugEventDao {
        private val adapter = Moshi.Builder().add(zaao()).build().adapter(CompleteDebugEvent::class.java)
        private val db get() = database.openHelper.writableDatabase

        /**
         * Returns the inserted row's id; a repeated id replaces the earlier row instead of
         * failing.
         */
        override suspend fun insert(event: CompleteDebugEventEntity): Long = db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("id", event.id)
            put("storedAt", event.storedAt)
            put("completeDebugEventData", adapter.toJson(event.completeDebugEventData))
        })

        /**
         * COUNT(*) always yields exactly one row, so moveToFirst needs no check; an empty table
         * gives 0.
         */
        override suspend fun count(): Long = db.query("SELECT COUNT(*) FROM $TABLE").use { it.moveToFirst(); it.getLong(0) }

        /**
         * An empty collection returns 0 without touching the database; otherwise each id gets its
         * own placeholder and the number of deleted rows comes back.
         */
        override suspend fun deleteByIds(ids: Collection<String>): Int =
            if (ids.isEmpty()) 0 else db.delete(TABLE, "id IN (${ids.joinToString(",") { "?" }})", ids.toTypedArray())

        override suspend fun getEvents(limit: Long): List<CompleteDebugEventEntity> =
            db.query(SimpleSQLiteQuery("SELECT id, storedAt, completeDebugEventData FROM $TABLE ORDER BY storedAt LIMIT ?", arrayOf(limit))).use {
                generateSequence { if (it.moveToNext()) CompleteDebugEventEntity(it.getString(0), it.getDouble(1), adapter.fromJson(it.getString(2))!!) else null }.toList()
            }

        /**
         * The subquery picks the count earliest rows by storedAt, and the number deleted is
         * returned; with storedAt 1.0, 2.0 and 3.0 and count 2, the rows at 1.0 and 2.0 go, and
         * count 0 deletes nothing.
         */
        override suspend fun deleteOldest(count: Long): Int =
            db.delete(TABLE, "id IN (SELECT id FROM $TABLE ORDER BY storedAt LIMIT ?)", arrayOf(count))
    }

    private companion object {
        const val TABLE = "complete_debug_events"
    }
}
