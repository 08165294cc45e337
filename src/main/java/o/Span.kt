package o

/**
 * A range from [start] to [end], bounds as any Number; o/WidthComparator.kt orders spans by width.
 */
class Span(@JvmField val start: Any, @JvmField val end: Any)
