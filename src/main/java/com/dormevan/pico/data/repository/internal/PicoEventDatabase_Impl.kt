/*
 * Stores Pico's events in one SQLite table through a hand-built Room database whose Dao writes SQL
 * directly. Events arrive through insert, upload marks every row committed, drop discards the
 * uncommitted rows, loadAll reads committed rows oldest first, and insertIds deletes rows by id.
 */
package com.dormevan.pico.data.repository.internal

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity
import common.EventCursor
import common.oneTableOpenHelper
import o.PicoEventAdapter

/**
 * The database that Room.databaseBuilder finds for [PicoEventDatabase] (Room's annotation processor
 * reads no Kotlin classes of this compiler): one table of the events, each row an event's id, the
 * event as JSON and whether it is committed for upload, in the order they were stored.
 */
internal class PicoEventDatabase_Impl : PicoEventDatabase() {
    /**
     * Created on the first read call and then reused, so every caller shares one Dao.
     */
    private val cursor by lazy { Dao(this) }

    override fun read(): EventCursor = cursor

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        oneTableOpenHelper(config, TABLE, "CREATE TABLE IF NOT EXISTS $TABLE (id TEXT NOT NULL PRIMARY KEY, eventData TEXT NOT NULL, committed INTEGER NOT NULL)")

    override fun createInvalidationTracker() = InvalidationTracker(this, TABLE)

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM $TABLE")
    }

    private class Dao(private val database: PicoEventDatabase_Impl) : EventCursor {
        private val adapter = PicoEventAdapter().adapter
        private val db get() = database.openHelper.writableDatabase

        override suspend fun upload() {
            db.execSQL("UPDATE $TABLE SET committed = 1")
        }

        override suspend fun drop() {
            db.delete(TABLE, "committed = 0", null)
        }

        override suspend fun insert(entity: PicoEventEntity) {
            // CONFLICT_REPLACE makes a repeated id replace its row; SQLite deletes and reinserts
            // that row with a new rowid, so the event moves to the end of loadAll's order.
            db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("id", entity.id)
                put("eventData", adapter.toJson(entity.eventData))
                put("committed", entity.committed)
            })
        }

        /**
         * Reads at most limit committed rows in rowid order; with limit 2 and three committed
         * rows, the two stored first come back, each built with committed true because the query
         * keeps no other rows.
         */
        override suspend fun loadAll(limit: Int): List<PicoEventEntity> =
            db.query(SimpleSQLiteQuery("SELECT id, eventData FROM $TABLE WHERE committed = 1 ORDER BY rowid LIMIT ?", arrayOf(limit))).use {
                generateSequence { if (it.moveToNext()) PicoEventEntity(it.getString(0), adapter.fromJson(it.getString(1))!!, true) else null }.toList()
            }

        override suspend fun insertIds(ids: List<String>) {
            // One placeholder per id, so three ids give id IN (?,?,?); an empty list sends no
            // query at all.
            if (ids.isNotEmpty()) db.delete(TABLE, "id IN (${ids.joinToString(",") { "?" }})", ids.toTypedArray())
        }
    }

    private companion object {
        const val TABLE = "pico_events"
    }
}
