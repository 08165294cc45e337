package o

interface LineStreamSink {
    val chartreuse: Chartreuse
    val stream: ValueStream<String>
}

/** What a [LineStreamSink] holds beside its stream; no file names a member. */
interface Chartreuse

/** A stream of values, as [LineStreamSink.stream] holds lines; no file names a member. */
interface ValueStream<T>
