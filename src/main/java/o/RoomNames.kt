package o

/** Room's database class, under the name that spidersense's database extends. */
typealias isHuaweiP30All = androidx.room.RoomDatabase
