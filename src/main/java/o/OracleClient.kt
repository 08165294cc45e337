/*
 * Contract for a client that is set up and started, then serves typed settings channels, the
 * current settings, setup responses, a repository and an install manager.
 */
package o

import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

interface OracleClient {
    fun isSetup(): Boolean
    fun start()
    fun <T> appSettings(key: SettingsKey<T>): ActionChannel<T>
    fun getCurrentSettings(): OracleService.Settings
    fun getSafeSetup(): ActionChannel<OracleService.OracleResponse>
    fun getSetup(): ActionChannel<OracleService.OracleResponse>

    fun getRepository(): SettingsRepository
    fun getInstallManager(): InstallManager

    /**
     * Setup completion is signalled through the given continuation; the return value is untyped.
     */
    fun setup(continuation: Resumable<in Unit>): Any?

    fun downloadSettings(
        timeout: Int,
        reachability: (ResponseResult<OracleService.OracleResponse, ErrorResponse>) -> Unit,
        continuation: Resumable<in ResponseResult<OracleService.OracleResponse, ErrorResponse>>
    ): Any?

    enum class Environment { DEVELOPMENT, PRODUCTION }

    companion object
}
