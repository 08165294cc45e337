/*
 * Gets an AdViewModel from the listener and calls getType() on it, then returns NoResult.INSTANCE.
 * loadValue runs prepareViewModel between counter updates. If the lookup finds nothing,
 * "viewModel" is passed to ArrayUtils.createSpecializedTypeReference. Two companion counters,
 * shared by all instances, move by fixed amounts each call.
 */
package o

internal class ViewModelTypeLoader(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
) : AndroidUtilsLight(0), ValueLoader {

    override fun loadValue(): Any {
        val other = otherCounter
        val masked = other and 0x65
        val combined = (other xor 0x65) or masked
        // Works out to otherCounter + 101, so 27 turns into 128 % 128 = 0.
        val next = (masked and combined) + (combined or masked)
        counter = next % 128
        prepareViewModel()
        val result = NoResult.INSTANCE
        val step = counter + 33
        otherCounter = step % 128
        return result
    }

    private fun prepareViewModel() {
        val start = counter + 26
        // The net change sets otherCounter to counter + 25.
        val next = start - 0 - 1
        otherCounter = next % 128
        var viewModel: AdViewModel? =
            NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.containsTypeVariable(listener)
        if (viewModel == null) {
            val current = counter
            val masked = current and 0x5b
            // Works out to counter + 91; both parity branches pass "viewModel" to the same call.
            val step = (((current xor 0x5b) or masked) shl 1) -
                (-((current or 0x5b) and masked.inv())).inv() - 1
            otherCounter = step % 128
            if (step % 2 == 0) {
                ArrayUtils.createSpecializedTypeReference("viewModel")
            } else {
                ArrayUtils.createSpecializedTypeReference("viewModel")
                (null as ViewModelTypeLoader?)!!.hashCode()
            }
            val latest = counter
            val low = latest and 0x45
            val high = -(-((latest xor 0x45) or low))
            // low plus high gives counter + 69.
            val sum = (low xor high) + ((high and low) shl 1)
            otherCounter = sum % 128
            viewModel = null
        }
        viewModel!!.getType()
        val last = otherCounter
        val shifted = (last or 0x23) shl 1
        val negated = -((last.inv() and 0x23) or (last and 0x23.inv()))
        // shifted is twice (last or 0x23) and negated is minus (last xor 0x23); end is their sum,
        // last + 35, so 100 turns into 135 % 128 = 7.
        val end = ((shifted or negated) shl 1) - (negated xor shifted)
        counter = end % 128
    }

    // Rolling counters that drive the branch checks.
    private companion object {
        var counter = 1
        var otherCounter = 0
    }
}
