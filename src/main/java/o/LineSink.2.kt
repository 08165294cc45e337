package o

interface LineSink {
    val chartreuse: Chartreuse
    val stream: ValueStream<String>
}
