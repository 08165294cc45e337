package common

import androidx.room.DatabaseConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** Room's database class, under the name that Pico's event database extends. */
typealias EventDatabase = androidx.room.RoomDatabase

/** The rows of Pico's event database, as its event store reads and writes them. */
internal interface EventCursor : o.EventDao

/**
 * The open helper of a hand-written Room database of one table (Pico's events, spidersense's debug
 * events): [createTable] makes it, and an upgrade drops it and makes it again.
 */
internal fun oneTableOpenHelper(config: DatabaseConfiguration, table: String, createTable: String): SupportSQLiteOpenHelper =
    config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(createTable)

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                db.execSQL("DROP TABLE IF EXISTS $table")
                onCreate(db)
            }
        }).build()
    )
