/*
 * Declares the Retrofit interface for posting event packets and builds it over OkHttp with a
 * lenient Moshi converter, using the string from the given BaseUrl as the root for every request.
 */
package o

import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The API service that the clients will use.
 */
interface ApiService {
    /**
     * The leading slash resolves this path against the host root of the base URL, and the url
     * argument fills the {bspId} segment.
     */
    @POST("/v2/public/apps/{bspId}/events")
    suspend fun getEvents(@Path("bspId") url: String, @Body packet: NetworkPacket): Response<Unit>

    companion object Factory {
        fun create(baseUrl: BaseUrl): ApiService {
            val okHttpClient = OkHttpClient.Builder().build()
            // A null adapter stops creation with an IllegalArgumentException.
            val doubleAdapter = requireNotNull(DoubleAdapters.create()) { "adapter == null" }

            return Retrofit.Builder()
                .baseUrl(baseUrl.baseUrl())
                .client(okHttpClient)
                .addConverterFactory(
                    MoshiConverterFactory.create(
                        Moshi.Builder()
                            .add(JsonAdapterFactories.forAdapter(doubleAdapter))
                            .add(zaao())
                            .build()
                    ).asLenient()
                )
                .build()
                .create(ApiService::class.java)
        }
    }
}
