package analyzer

import filters.HistogramFilter
import java.nio.ByteBuffer

/** What a histogram analyzer outputs: the histogram's stage, which draws the bins of its buffer. */
typealias HistogramData = HistogramFilter

/** The histogram's bins as the stage's texture takes them. */
val HistogramData.buffer: ByteBuffer
    get() = lutBuffer
