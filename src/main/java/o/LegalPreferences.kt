/*
 * Keeps first-run and acceptance flags in the ramen-preferences SharedPreferences file. The
 * constructor fixes isOldUser once: a stored value wins, and otherwise the opposite of
 * isFirstLaunch is written and returned. readFlag and setFlag share a key produced by
 * decodeString, which runs a 16-round Feistel-style transform over an int array using state held
 * in CipherState2. ActivityTask wraps an activity and a count in a Runnable that calls
 * MainActivity.runAction.
 */
package o

import android.content.Context
import android.content.SharedPreferences
import com.calmezo.firstlight.MainActivity

class LegalPreferences(context: Context, isFirstLaunch: Boolean) {

    private val prefs: SharedPreferences = context.getSharedPreferences("ramen-preferences", 0)
    val isOldUser: Boolean

    init {
        isOldUser = if (prefs.contains("is-old-user-key")) {
            prefs.getBoolean("is-old-user-key", false)
        } else {
            prefs.edit().apply {
                putBoolean("is-old-user-key", !isFirstLaunch)
                // commit writes synchronously. A first launch therefore stores false before the
                // constructor returns, and every later launch reads that false back.
                commit()
            }
            !isFirstLaunch
        }
    }

    /**
     * The key is decoded again on every call; intern only makes equal results share one String
     * instance.
     */
    fun readFlag(): Boolean =
        prefs.getBoolean(decodeString(methodInfo, 28).intern(), false)

    // The flag is always stored as true, whatever is passed in.
    fun setFlag(approve: Boolean) {
        prefs.edit().apply {
            val key: String = decodeString(methodInfo, 28).intern()
            putBoolean(key, true)
            commit()
        }
    }

    val isLegalAccepted: Boolean
        get() = prefs.getBoolean("is-legal-accepted-key", false)

    fun acceptLegal() {
        prefs.edit().putBoolean("is-legal-accepted-key", true).commit()
    }

    companion object {

        private val fileSize: IntArray = intArrayOf(
            -196768039, -2027898295, 538440664, 1018445307, -423869028, 582844864,
            2132086898, 1958419494, 470136859, 1102883892, -13870127, 2058712915,
            -604226187, 1093161991, 1480567570, -1974087856, 1375081628, 1661928102
        )

        private val methodInfo: IntArray = intArrayOf(
            1860737521, 382245024, -2112824828, 838613436, -1697361390, 1792541795,
            -1941042371, -2061718336, -917248537, 1437494166, 663243588, 2056476610,
            1345350185, -465027313
        )

        // Decodes an obfuscated string with the block cipher state kept in CipherState2.
        private fun decodeString(src: IntArray, length: Int): String {
            // left, right and index are fields of CipherState2 rather than locals, so the lock
            // keeps concurrent decoders from mixing their state.
            return synchronized(CipherState2.lock) {
                val chars1 = CharArray(4)
                // Each int yields two chars. The 14-int methodInfo therefore gives 28 chars,
                // exactly the length readFlag and setFlag ask for.
                val target1 = CharArray(src.size shl 1)
                // mixKeys is handed this copy of the 18 round keys, so the stored fileSize table
                // is not what it works on.
                val keys: IntArray = fileSize.clone()
                CipherState2.index = 0
                // Each pass consumes two ints, so src.size must be even or src[index + 1] runs
                // past the end.
                while (CipherState2.index < src.size) {
                    chars1[0] = (src[CipherState2.index] shr 0x10).toChar()
                    chars1[1] = src[CipherState2.index].toChar()
                    chars1[2] = (src[CipherState2.index + 1] shr 0x10).toChar()
                    chars1[3] = src[CipherState2.index + 1].toChar()

                    CipherState2.left = (chars1[0].code shl 0x10) + chars1[1].code
                    CipherState2.right = (chars1[2].code shl 0x10) + chars1[3].code

                    CipherState2.mixKeys(keys)

                    // Each of the sixteen rounds XORs left with keys[ix], feeds the result through
                    // roundFunction into right, and swaps the halves.
                    for (ix in 0..15) {
                        CipherState2.left = CipherState2.left xor keys[ix]

                        CipherState2.right = CipherState2.roundFunction(CipherState2.left) xor CipherState2.right

                        var temp: Int = CipherState2.left
                        CipherState2.left = CipherState2.right
                        CipherState2.right = temp
                    }

                    // This swap undoes the last round's swap, before keys[16] and keys[17] are
                    // XORed into the halves.
                    var temp: Int = CipherState2.left
                    CipherState2.left = CipherState2.right
                    CipherState2.right = temp

                    CipherState2.right = CipherState2.right xor keys[16]
                    CipherState2.left = CipherState2.left xor keys[17]

                    temp = CipherState2.left
                    val temp1: Int = CipherState2.right
                    chars1[0] = (temp ushr 0x10).toChar()
                    chars1[1] = temp.toChar()
                    chars1[2] = (temp1 ushr 0x10).toChar()
                    chars1[3] = temp1.toChar()

                    CipherState2.mixKeys(keys)

                    target1[CipherState2.index shl 1] = chars1[0]
                    target1[(CipherState2.index shl 1) + 1] = chars1[1]
                    target1[(CipherState2.index shl 1) + 2] = chars1[2]
                    target1[(CipherState2.index shl 1) + 3] = chars1[3]
                    CipherState2.index += 2
                }

                String(target1, 0, length)
            }
        }
    }

    /**
     * activity and count are captured at construction, so every run passes the same values to
     * MainActivity.runAction.
     */
    class ActivityTask(private val activity: MainActivity?, private val count: Int) : Runnable {

        override fun run() {
            MainActivity.runAction(activity, count)
        }
    }
}
