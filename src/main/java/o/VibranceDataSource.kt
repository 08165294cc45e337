/*
 * Declares suspend storage for CompleteDebugEventEntity records: inserting, counting, reading a
 * limited batch, and two kinds of deletion that return a count.
 */
package o

import com.dormevan.spidersense.data.storageManager.entities.CompleteDebugEventEntity

interface VibranceDataSource {
    public suspend fun insert(event: CompleteDebugEventEntity): Long
    public suspend fun count(): Long
    public suspend fun deleteByIds(ids: Collection<String>): Int
    public suspend fun getEvents(limit: Long): List<CompleteDebugEventEntity>
    public suspend fun deleteOldest(count: Long): Int
}
