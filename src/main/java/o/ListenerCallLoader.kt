/*
 * Implements ValueLoader by running one listener-derived call and returning NoResult.INSTANCE.
 * loadValue hands off to callListener, and each step moves two companion counters shared by every
 * instance of the class; their parity picks which branch runs.
 */
package o

internal class ListenerCallLoader(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener
) : AndroidUtilsLight(0), ValueLoader {

    override fun loadValue(): Any {
        val other = otherCounter
        // The two masked terms add up to otherCounter + 24, and the next line takes one off, so
        // next is otherCounter + 23; from 0 it is 23, which is odd.
        val sum = (other and 0x18) + (other or 0x18)
        val next = sum.inv() + ((sum and 0.inv()) shl 1)
        counter = next % 128
        val result: NoResult
        if (next % 2 != 0) {
            callListener()
            result = NoResult.INSTANCE
        } else {
            callListener()
            result = NoResult.INSTANCE
            (null as Array<Any>?)!!.size
        }
        val current = counter
        val flipped = current xor 0x65
        val carry = (current and 0x65) shl 1
        val step = (flipped xor carry) + ((carry and flipped) shl 1)
        otherCounter = step % 128
        return result
    }

    private fun callListener() {
        val other = otherCounter
        val masked = other and 0x41
        // This works out to otherCounter + 65, so a start of 0 gives 65.
        val next = ((other or 0x41) and masked.inv()) + (masked shl 1)
        counter = next % 128
        // The value comes from the listener through the static getArrayClass, and its
        // containsTypeVariable result is thrown away.
        NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.getArrayClass(listener)
            .containsTypeVariable()
        val step = otherCounter + 34 - 1
        counter = step % 128
        if (step % 2 != 0) {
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
