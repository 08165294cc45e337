/*
 * Gets an AdViewModel from the listener and calls equals() on it, then returns NoResult.INSTANCE.
 * loadValue runs verifyViewModel between counter updates. If the lookup finds nothing, "viewModel"
 * is passed to ArrayUtils.createSpecializedTypeReference. Two companion counters, shared by all
 * instances, move by fixed amounts, and their parity picks the branch.
 */
package o

internal class ViewModelEqualsLoader(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
) : AndroidUtilsLight(0), ValueLoader {

    override fun loadValue(): Any {
        val current = counter
        val low = current and 0x1b
        val high = -(-(current or 0x1b))
        // Works out to counter + 27: low is counter and 0x1b, high is counter or 0x1b, and twice
        // high minus their xor gives back the sum.
        val next = ((low or high) shl 1) - (high xor low)
        otherCounter = next % 128
        verifyViewModel()
        val result = NoResult.INSTANCE
        val other = otherCounter
        val masked = other and 0xd
        val combined = -(-((other xor 0xd) or masked))
        // masked and combined add up to otherCounter + 13, and an odd total returns at once.
        val sum = (masked and combined) + (combined or masked)
        counter = sum % 128
        if (sum % 2 != 0) {
            return result
        }
        (null as ViewModelEqualsLoader?)!!.hashCode()
        return result
    }

    private fun verifyViewModel() {
        val other = otherCounter
        val masked = other and 0x63
        val combined = -(-((other xor 0x63) or masked))
        // The same pattern gives otherCounter + 99, so 30 turns into 129 % 128 = 1.
        val next = (masked and combined) + (combined or masked)
        counter = next % 128
        var viewModel: AdViewModel? =
            NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.containsTypeVariable(listener)
        if (viewModel == null) {
            val current = otherCounter
            val flipped = current xor 0x35
            // Works out to otherCounter + 53; both branches report the missing value under the
            // name "viewModel".
            val step = (((current and 0x35) or flipped) shl 1) - (-flipped).inv() - 1
            counter = step % 128
            if (step % 2 != 0) {
                ArrayUtils.createSpecializedTypeReference("viewModel")
            } else {
                ArrayUtils.createSpecializedTypeReference("viewModel")
                val broken = 40 / 0
            }
            viewModel = null
        }
        viewModel!!.equals()
        val last = otherCounter
        // Works out to otherCounter + 33, and an odd result returns here.
        val end = ((last or 0x22) shl 1) - (last xor 0x22) - 0 - 1
        counter = end % 128
        if (end % 2 != 0) {
            return
        }
        (null as Array<Any>?)!!.size
    }

    // Rolling counters that drive the branch checks.
    private companion object {
        var counter = 1
        var otherCounter = 0
    }
}
