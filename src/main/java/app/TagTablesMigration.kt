package app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Version 3 to 4 of the pictures database: the tables of the pictures' tags. */
class TagTablesMigration : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tag_picture_join` (`tagId` INTEGER NOT NULL, `pictureId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `pictureId`))")
    }
}
