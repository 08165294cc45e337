/*
 * Adds up to five identifier headers to a request being built, looking each ID up through the
 * provider's idProvider one after another. A header is added only when its lookup returns
 * Outcome.Success, and any other outcome leaves it out silently. Every header goes through
 * addHeaderSafely, so a value the builder rejects is also dropped without failing the request.
 */
package o

import com.dormevan.concierge.domain.entities.Id

internal suspend fun IdentifierHeaders(
    provider: ApiClientProvider,
    requestBuilder: zzbil.createSpecializedTypeReference,
) {

    provider.idProvider.getInternalId(Id.Predefined.Internal.BackupPersistentId::class)
        .let { result ->

            if (result is Outcome.Success) {
                // The cast assumes the success value has the requested type, and a mismatch throws
                // ClassCastException out of the interceptor.
                ApiClientProvider.addHeaderSafely(
                    requestBuilder,
                    "Backup-Persistent-Id",
                    (result.value as Id.Predefined.Internal.BackupPersistentId)
                        .value
                )
            }
        }

    provider.idProvider.getInternalId(Id.Predefined.Internal.NonBackupPersistentId::class)
        .let { result ->

            if (result is Outcome.Success) {
                ApiClientProvider.addHeaderSafely(
                    requestBuilder,
                    "Non-Backup-Persistent-Id",
                    (result.value as Id.Predefined.Internal.NonBackupPersistentId)
                        .value
                )
            }
        }


    provider.idProvider.getExternalId(Id.Predefined.External.AAID::class)
        .let { result ->

            if (result is Outcome.Success && result.value != null) {
                ApiClientProvider.addHeaderSafely(
                    requestBuilder,
                    "Aaid",
                    (result.value as Id.Predefined.External.AAID)
                        .value
                )
            }
        }


    provider.idProvider.getInternalId(Id.Predefined.Internal.AndroidId::class)
        .let { result ->

            if (result is Outcome.Success) {
                ApiClientProvider.addHeaderSafely(
                    requestBuilder,
                    "Android-Id",
                    (result.value as Id.Predefined.Internal.AndroidId)
                        .value
                )
            }
        }


    // Looked up by the custom key adid, and its success value is cast to Id.CustomId.
    provider.idProvider.getCustomId("adid")
        .let { result ->

            if (result is Outcome.Success) {
                ApiClientProvider.addHeaderSafely(
                    requestBuilder,
                    "Adid",
                    (result.value as Id.CustomId)
                        .value
                )
            }
        }
}
