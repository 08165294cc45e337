/*
 * Builds a store for getAppLifecycleObserver values by passing the serializer, migrations and
 * scope to getSession.containsTypeVariable, together with a file producer that validates whatever
 * produceFile yields. The result is then wrapped by getConcierge.
 */
package o

import java.io.File

object DataStoreFactory {
    @JvmStatic
    fun create(
        serializer: PicoNetworkInterface_ErrorResponseJsonAdapter<getAppLifecycleObserver>?,
        migrations: List<PicoNetworkUserJsonAdapter<getAppLifecycleObserver>>,
        scope: zzayx,
        produceFile: forStringMap<out File>
    ): PicoNetworkTimezoneInfoJsonAdapter<getAppLifecycleObserver> {
        val delegate = getSession.containsTypeVariable(
            `access$initDependencies`.createSpecializedTypeReference_3 as getTimestamp,
            serializer,
            migrations,
            scope,
            // Produces the file and checks that it has the required extension.
            object : AndroidUtilsLight(0), forStringMap<File> {
                override fun L_(): File {
                    val file = produceFile.L_()
                    val name = file.name
                    val extension = zzaxx.containsTypeVariable(name, '.', "")
                    // The check runs each time L_ is called, not during create. If the extension
                    // taken from the name by splitting on '.' differs from
                    // access$initDependencies.getArrayClass(), check throws IllegalStateException
                    // and no file is returned.
                    check(extension == `access$initDependencies`.getArrayClass()) {
                        "File extension for file: $file does not match required extension for Preferences file: ${`access$initDependencies`.getArrayClass()}"
                    }
                    return file
                }
            }
        )
        return getConcierge(delegate)
    }
}
