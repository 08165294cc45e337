/*
 * Runs two cursor passes over the picture table. The first rewrites each row's path to what
 * StringSplitter.substringAtDelimiter returns for '.'. The second, for each row whose format
 * passes the jpg or heic check, rescans the table for dng rows whose path passes the check against
 * that row's path. It appends dng to that row's format and deletes each such dng row. The first
 * pass must finish first so the second compares rewritten paths.
 */
package o

class PictureFormatMigration internal constructor() : PotentialAssignment(2, 3) {

    override fun getArrayClass(db: SqlDatabase) {
        val cursor = db.rawQuery("SELECT * FROM picture")
        while (cursor.moveToNext()) {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
            val path: String = cursor.getString(cursor.getColumnIndexOrThrow("path"))
            val fileName = StringSplitter.substringAtDelimiter(path, ".", path)
            // Single quotes are doubled so a quote in the file name cannot end the SQL string
            // literal.
            db.execSQL("UPDATE " + "Picture" + " SET path = '" + fileName.replace("'", "''") + "' WHERE id = " + id + ' ')
        }
        cursor.close()
        val cursor2 = db.rawQuery("SELECT * FROM picture")
        while (cursor2.moveToNext()) {
            val idIndex = cursor2.getColumnIndexOrThrow("id")
            val id = cursor2.getInt(idIndex)
            val formatIndex = cursor2.getColumnIndexOrThrow("format")
            val format = cursor2.getString(formatIndex)
            val pathIndex = cursor2.getColumnIndexOrThrow("path")
            val path = cursor2.getString(pathIndex)
            if (ArrayUtils.getArrayClass(format, "jpg") || ArrayUtils.getArrayClass(format, "heic")) {
                // Every DNG row with the same path is folded into this row's format and then deleted.
                val cursor3 = db.rawQuery("SELECT * FROM picture")
                while (cursor3.moveToNext()) {
                    // The column indexes taken from cursor2 fit cursor3 because both come from the
                    // same SELECT * query.
                    val dngId = cursor3.getInt(idIndex)
                    val dngFormat = cursor3.getString(formatIndex)
                    val dngPath = cursor3.getString(pathIndex)
                    if (ArrayUtils.getArrayClass(dngFormat, "dng")) {
                        if (ArrayUtils.getArrayClass(dngPath, path)) {
                            // The value is built from cursor2's stored format, so 'jpg' becomes
                            // 'jpg,dng'.
                            val formats = cursor2.getString(formatIndex) + "," + "dng"
                            db.execSQL("UPDATE " + "Picture" + " SET format = '" + formats + "' WHERE id = " + id + ' ')
                            db.execSQL("DELETE FROM " + "Picture" + " WHERE id = " + dngId)
                        }
                    }
                }
                cursor3.close()
            }
        }
        cursor2.close()
    }
}
