/*
 * Read-only properties: activity flag, sample rate, channel layout and keyed metrics.
 */
package o

interface Camera {
    val isActive: Boolean
    val sampleRate: Long
    val channelCount: ChannelLayout
    val metrics: Map<Long, Metric>

    companion object
}
