/*
 * Abstract base that stores an optional visitor, which the no-argument constructor leaves null.
 */
package o

abstract class setCustomMetric{
    private var visitor: forString<`PlaybackStateCompat$CustomAction`.equals, validate>? = null

    constructor()

    constructor(visitor: forString<`PlaybackStateCompat$CustomAction`.equals, validate>) {
        this.visitor = visitor
    }
}
