/*
 * Builds the internal id storage on a proto store that uses InternalIdsSerializer and the internal
 * id migrations, with its file in Android's no-backup files directory so the ids stay out of
 * automatic backup.
 */
package o

import android.content.Context
import java.io.File

internal interface NonBackupInternalIdStorage : InternalIdStorage {

    companion object {
        fun create(context: Context): NonBackupInternalIdStorage {
            val dataStore = ProtoStoreFactory.create(
                serializer = InternalIdsSerializer,
                migrations = InternalIdMigrations.create(
                    context
                ),
                produceFile = {
                    File(context.noBackupFilesDir, "internal_non_backup_persistent_ids.pb")
                }
            )
            return DsNonBackupInternalIdStorage(dataStore)
        }
    }
}
