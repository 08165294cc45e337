package oracle

import android.content.Context
import o.OracleResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The Retrofit client of the Oracle server at the configured base URL. Requests name the user by
 * the concierge's persistent ids; OracleResponse bodies keep their raw JSON.
 */
internal class OracleRetrofit(context: Context, config: OracleConfig, installManager: InstallManager) {
    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val ids = config.concierge.persistentIds()
            chain.proceed(
                chain.request().newBuilder()
                    .header("Backup-Persistent-Id", ids.backup)
                    .header("Non-Backup-Persistent-Id", ids.nonBackup)
                    .header("Platform", "Android")
                    .build()
            )
        }
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(config.baseUrl)
        .client(client)
        .addConverterFactory(OracleResponseAdapterFactory(config.moshi))
        .addConverterFactory(MoshiConverterFactory.create(config.moshi).asLenient())
        .build()
}
