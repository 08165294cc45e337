package common

/** Room's database class, under the name that Pico's event database extends. */
typealias EventDatabase = androidx.room.RoomDatabase

/** The rows of Pico's event database, as its event store reads and writes them. */
internal interface EventCursor : o.EventDao
