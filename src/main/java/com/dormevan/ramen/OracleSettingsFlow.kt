package com.dormevan.ramen

import com.dormevan.oracle.api.OracleService
import o.zzbcj
import o.zzbco

/**
 * Emits the settings of each oracle response collected from [flow].
 */
internal class OracleSettingsFlow(
    private val flow: zzbcj<OracleService.OracleResponse>
) : zzbcj<OracleService.Settings> {

    override suspend fun createSpecializedTypeReference(collector: zzbco<OracleService.Settings>) {
        // Each collection wraps the given collector anew, so nothing is shared between collectors
        // of this flow.
        flow.createSpecializedTypeReference(
            WarmupContinuation(
                collector
            )
        )
    }
}
