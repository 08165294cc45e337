package o

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** A step of the pictures database from one version to the next (Room's Migration); its subclasses write it as [getArrayClass]. */
abstract class PotentialAssignment(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    abstract fun getArrayClass(db: SqlDatabase)

    override fun migrate(db: SupportSQLiteDatabase) = getArrayClass(SqlDatabase(db))
}
