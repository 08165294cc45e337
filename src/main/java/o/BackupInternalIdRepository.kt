/*
 * Declares an InternalIdRepository whose companion factory builds one backed by a data store, with
 * a protobuf serializer and context-specific migrations, over a file in the app's files directory.
 */
package o

import android.content.Context
import java.io.File

interface BackupInternalIdRepository : InternalIdRepository {

    public companion object {
        public fun create(context: Context): BackupInternalIdRepository {
            // The file name is fixed, so every instance created for the same context points at the
            // same file.
            return IdStorage.Store(
                DataStores.create(
                    serializer = PersistentIdsSerializer,
                    migrations = PersistentIdMigrations.forContext(context),
                    produceFile = {
                        File(
                            context.filesDir,
                            "internal_backup_persistent_ids.pb"
                        )
                    },
                )
            )
        }
    }
}
