/*
 * Batches consecutive list-range notifications before passing them to a RangeSink delegate. Each
 * onChanged, onInserted or onRemoved call either merges into the single pending range of the same
 * kind or flushes that range and starts a new one. onMoved always flushes and forwards at once.
 * Callers must call flush at the end, or the last pending range is never delivered.
 */
package o

import kotlin.math.max
import kotlin.math.min

class RangeCoalescer(val delegate: RangeSink) : RangeSink {
    private var state = IDLE
    private var start = -1
    private var count = -1
    private var tag: Any? = null

    fun flush() {
        when (state) {
            // Only a CHANGE carries its tag; clearing the tag afterward stops the delegate's
            // object from being held.
            CHANGE -> delegate.onChanged(start, count, tag)
            INSERT -> delegate.onInserted(start, count)
            REMOVE -> delegate.onRemoved(start, count)
            else -> return
        }
        tag = null
        state = IDLE
    }

    override fun onChanged(start: Int, count: Int, tag: Any) {
        // Merges only touching or overlapping ranges with an identical tag. Pending (5,3) followed
        // by (7,4) yields start 5 and count 11 - 5 = 6.
        if (state == CHANGE &&
            start <= this.start + this.count &&
            start + count >= this.start &&
            this.tag === tag
        ) {
            // Coalesce call with *this*.
            val previousEnd = this.start + this.count
            this.start = min(start, this.start)
            this.count = max(start + count, previousEnd) - this.start
        } else {
            flush()
            this.start = start
            this.count = count
            tag.let { this.tag = it }
            state = CHANGE
        }
    }

    override fun onInserted(start: Int, count: Int) {
        // An insert inside the pending block, or at its end, extends it: (10,2) followed by (11,3)
        // gives (10,5).
        if (state == INSERT &&
            start >= this.start &&
            start <= this.start + this.count
        ) {
            // Coalesce call w/ *this*.
            this.count += count
            this.start = min(start, this.start)
        } else {
            flush()
            this.start = start
            this.count = count
            state = INSERT
        }
    }

    override fun onRemoved(start: Int, count: Int) {
        // A removal whose span reaches the pending start absorbs it: (5,2) followed by (4,1) gives
        // (4,3).
        if (state == REMOVE && this.start >= start && this.start <= start + count) {
            // Coalesce call w/ *this*.
            this.count += count
            this.start = start
        } else {
            flush()
            this.start = start
            this.count = count
            state = REMOVE
        }
    }

    override fun onMoved(from: Int, to: Int) {
        flush()
        delegate.onMoved(from, to)
    }

    private companion object {
        private const val IDLE = 0
        private const val INSERT = 1
        private const val REMOVE = 2
        private const val CHANGE = 3
    }
}
