/*
 * Sends one Pico packet per call as a JSON POST over OkHttp and turns the HTTP answer into a
 * PicoResponse. The URL joins the configured base URL with the organization id from the
 * parameters, and the User-Agent header is read from the environment on each send. A successful
 * answer with a body is parsed as a success response, and any other status keeps its raw text as
 * the error body. NetworkClient is built only through create.
 */
package shared

import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.MoshiProvider
import o.PicoResponse
import o.PicoService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** How Pico's network client is set up: the server, and the parameters of its requests. */
object NetworkModule {
    object Setup {
        object Server {
            interface Config {
                val baseUrl: String
            }
        }

        interface Parameters {
            val organizationId: String
        }
    }
}

/** What the app tells the events server about itself on each request. */
fun interface NetworkEnvironment {
    fun userAgent(): String
}

/** The implementation of Pico's network interface, on the client that NetworkClient makes. */
internal typealias PicoNetworkService = o.PicoNetworkInterfaceImpl

/** Posts Pico's packets as JSON to `v1/organizations/{organization}/events` of the server. */
internal class NetworkClient private constructor(
    private val config: NetworkModule.Setup.Server.Config,
    private val parameters: NetworkModule.Setup.Parameters,
    private val environment: NetworkEnvironment
) : PicoService {
    private val client = OkHttpClient()
    private val moshi = MoshiProvider.getMoshi()

    /**
     * withContext moves the blocking execute() off the caller's dispatcher onto the IO pool.
     */
    override suspend fun send(packet: PicoNetworkPacket): PicoResponse = withContext(Dispatchers.IO) {
        // trimEnd leaves one slash at the join: a base URL ending in "/api/" with organization
        // "o1" gives ".../api/v1/organizations/o1/events".
        val request = Request.Builder()
            .url(config.baseUrl.trimEnd('/') + "/v1/organizations/${parameters.organizationId}/events")
            .header("User-Agent", environment.userAgent())
            .post(moshi.moshi.adapter(PicoNetworkPacket::class.java).toJson(packet).toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response whether parsing succeeds or throws.
        client.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            // A success fills only the parsed body, which stays null when the body is empty; a
            // failure fills only the error body, whose text may be empty.
            PicoResponse(
                PicoResponse.Status(response.code),
                if (response.isSuccessful) body.takeIf { it.isNotEmpty() }?.let { moshi.TypeReference(PicoNetworkInterface.SuccessResponse::class.java, emptySet(), null).fromJson(it) } else null,
                if (response.isSuccessful) null else PicoResponse.ErrorBody(body)
            )
        }
    }

    companion object {
        fun create(config: NetworkModule.Setup.Server.Config, parameters: NetworkModule.Setup.Parameters, environment: NetworkEnvironment) =
            NetworkClient(config, parameters, environment)
    }
}
