/*
 * Contract for storing event records and fetching one back by its name.
 */
package app

interface AppEventRegistry {
    fun put(event: AppEventRecord)
    fun get(name: String): AppEventRecord
}
