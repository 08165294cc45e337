package com.dormevan.ramen

import com.dormevan.oracle.api.OracleService
import o.zzbco

/**
 * Forwards the settings of each collected oracle response to [flowCollector].
 */
internal class WarmupContinuation<T2>(
    private val flowCollector: zzbco<OracleService.Settings>
) : zzbco<T2> {

    /**
     * The cast throws ClassCastException if a collected value is not an OracleResponse.
     */
    override suspend fun getComponentType(value: T2) {
        (value as OracleService.OracleResponse).also {
            flowCollector.getComponentType(it.settings)
        }
    }
}
