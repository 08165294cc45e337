package o

import android.content.Context
import java.io.File

/**
 * Both members suspend. create returns the implementation kept in a file in app storage.
 */
interface LVRangeProvider {

    suspend fun prepare()

    suspend fun isReady(): Boolean

    companion object {

        /**
         * Creates a [LVRangeProvider] backed by the "crash.pb" file in the files directory of [context].
         */
        fun create(context: Context): LVRangeProvider =
            DataStoreLVRangeProvider(
                DataStoreFactory.create(CrashSerializer) { File(context.filesDir, "crash.pb") }
            )
    }
}
