/*
 * Opens the SQLite database of presets and their key-value settings, creates both tables on first
 * use, and reads one preset's settings into a map.
 */
package app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public final class PresetDatabaseHelper extends SQLiteOpenHelper
{
    public SQLiteDatabase db;

    public PresetDatabaseHelper(final Context context) {
        // Version 2 makes SQLiteOpenHelper call onUpgrade on databases created at version 1.
        super(context, "calmezo_cloud.db", null, 2);
        // Opening here runs onCreate or onUpgrade at construction, so db is ready before
        // getPresetConfig.
        this.db = this.getWritableDatabase();
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // A profile cannot hold two presets with the same name.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS preset (presetID INTEGER PRIMARY KEY ASC, profileID INTEGER NOT NULL, presetName TEXT NOT NULL, platformUsed TEXT NOT NULL, versionUsed TEXT NOT NULL, createdAt TIMESTAMP, updatedAt TIMESTAMP, UNIQUE(presetName, profileID))");
        // Each preset holds at most one value per configKey.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS preset_config (presetID INTEGER, configKey TEXT NOT NULL, value TEXT NOT NULL, PRIMARY KEY (presetID, configKey)) WITHOUT ROWID;");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        // Adds the timestamp columns on any upgrade; onCreate already includes them for new
        // databases.
        if (n2 > n) {
            sqLiteDatabase.execSQL("ALTER TABLE preset ADD COLUMN createdAt TIMESTAMP;");
            sqLiteDatabase.execSQL("ALTER TABLE preset ADD COLUMN updatedAt TIMESTAMP;");
        }
    }

    public final Map<String, String> getPresetConfig(final int n) {
        final SQLiteDatabase db = this.db;
        final String[] array = { "configKey", "value" };
        final String s = "presetID=" + n;
        final Cursor query = db.query("preset_config", array, s, (String[])null, (String)null, (String)null, (String)null);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // A null cursor or no matching rows yields an empty map, never null.
        if (query != null) {
            final int columnIndex = query.getColumnIndex("configKey");
            final int columnIndex2 = query.getColumnIndex("value");
            if (query.moveToFirst()) {
                do {
                    hashMap.put(query.getString(columnIndex), query.getString(columnIndex2));
                } while (query.moveToNext());
            }
            query.close();
        }
        return hashMap;
    }
}
