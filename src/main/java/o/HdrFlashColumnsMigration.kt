/*
 * Adds hdr and flash integer columns to the picture table, each non-null and defaulting to 0.
 */
package o

class HdrFlashColumnsMigration internal constructor() : PotentialAssignment(1, 2) {

    override fun getArrayClass(db: SqlDatabase) {
        db.execSQL("ALTER TABLE 'picture' ADD COLUMN 'hdr' INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE 'picture' ADD COLUMN 'flash' INTEGER NOT NULL DEFAULT 0")
    }
}
