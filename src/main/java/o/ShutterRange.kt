/*
 * Declares suspending storage for PicoEventEntity records: a counted request that returns a list,
 * saves, and deletes either with no arguments or by a collection of string ids.
 */
package o

import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity

public interface ShutterRange {

    public suspend fun request(count: Int): List<PicoEventEntity>

    public suspend fun save()

    public suspend fun save(event: PicoEventEntity)

    public suspend fun delete()

    public suspend fun delete(ids: Collection<String>)
}
