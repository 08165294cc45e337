/*
 * Answers getMap by taking a snapshot of the held MapHolder and returning it as a map.
 */
package com.dormevan.ramen

import common.MapHolder
import common.MapProvider

internal class MapHolderProvider(
    private val pool: MapHolder
) : MapProvider {

    override suspend fun getMap(): Map<String, Any> {
        return pool.snapshot().asMap()
    }
}
