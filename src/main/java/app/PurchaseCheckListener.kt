/*
 * Handles the outcome of a billing connection and resumes a waiting caller with Unit after either
 * a failure or a completed check. On success it reads purchases from the billing listener through
 * reflection, converts each item to a Purchase the same way, and looks for a SKU that the
 * companion's decrypt deciphers at runtime. A match calls onMatchingPurchaseFound on
 * AppDependencies before the caller resumes.
 */
package app

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchaseCheckListener internal constructor(
    private val billingListener: PurchasesUpdatedListener,
    private val enabled: AppDependencies,
    resume: ResumeCallback<in UnitValue>
) : BillingConnection.Listener {
    /**
     * The callback is stored with a narrowed type parameter; resumeWith is only called with Unit,
     * so the unchecked cast holds.
     */
    @Suppress("UNCHECKED_CAST")
    private val resume: ResumeCallback<UnitValue> = resume as ResumeCallback<UnitValue>

    /**
     * A failed connection is not treated as an error: the caller resumes normally, with no
     * purchase check and no call to onMatchingPurchaseFound.
     */
    override fun onFailure(s: String) {
        this.resume.resumeWith(ResultValue.success(UnitValue.INSTANCE))
    }

    override fun onSuccess(s: String) {
        // found stays false unless a purchase carries the deciphered SKU; the loop breaks at the
        // first match, so onMatchingPurchaseFound runs at most once per call.
        var found = false
        // The purchases are read through a method looked up by name on a class resolved at runtime
        val result = try {
            (ClassResolver.resolve(
                (MotionEvent.axisFromString("") + 59734).toChar(),
                TextUtils.indexOf("", '0', 0) + 211,
                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 29
            ) as Class<*>)
                .getMethod("getComponentType")
                .invoke(this.billingListener)
        } catch (e: Throwable) {
            // Method.invoke wraps exceptions thrown by the target, so the underlying cause is
            // rethrown when there is one, otherwise the throwable itself.
            throw e.cause ?: e
        }
        val purchases = result as Iterable<*>

        if (!(purchases is Collection<*> && purchases.isEmpty())) {
            val it = purchases.iterator()
            while (it.hasNext()) {
                val item = it.next()
                val purchase = try {
                    (ClassResolver.resolve(
                        (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                        -16776367 - Color.rgb(0, 0, 0),
                        Drawable.resolveOpacity(0, 0) + 26
                    ) as Class<*>)
                        .getMethod("getArrayClass")
                        .invoke(item) as Purchase
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // decrypt hands back its string through this one-slot array instead of a return
                // value, filling os[0] before it returns.
                val os = arrayOfNulls<Any>(1)
                decrypt(
                    intArrayOf(
                        706793360,
                        1576219706,
                        1446505151,
                        730919575,
                        -334759729,
                        -1220030266,
                        1052721260,
                        -1420872674,
                        1673567373,
                        -83694419,
                        -1941520603,
                        -1623802036,
                        983438344,
                        -211402442,
                        -427043683,
                        -1649213393
                    ),
                    29 - TextUtils.indexOf("", ""),
                    os
                )
                if (purchase.skus.contains((os[0] as String).intern())) {
                    found = true
                    break
                }
            }
        }
        if (found) {
            this.enabled.onMatchingPurchaseFound()
        }

        // The caller is resumed whether or not a match was found, on every path through onSuccess
        // that does not throw.
        this.resume.resumeWith(ResultValue.success(UnitValue.INSTANCE))
    }

    companion object {
        // Key words used by decrypt
        private val keys = IntArray(18)

        // Deciphers two ints into four chars per step and stores the first length chars in os[0]
        private fun decrypt(
            ints: IntArray,
            length: Int,
            os: Array<Any?>
        ) {
            // The lock guards the shared index, left and right fields of CipherState, which every
            // step reads and writes; concurrent calls would otherwise mix their state.
            synchronized(CipherState.lock) {
                val cs = CharArray(4)
                // The output holds two chars per input int, so the 16 ints here give 32 chars,
                // from which only the first length are kept.
                val cs1 = CharArray(ints.size shl 1)
                // The key words are cloned so that updateKey changes only this run's copy, and
                // every call starts from the same keys.
                val keyState = keys.clone()
                CipherState.index = 0
                while (CipherState.index < ints.size) {
                    cs[0] = (ints[CipherState.index] shr 16).toChar()
                    cs[1] = ints[CipherState.index].toChar()
                    cs[2] = (ints[CipherState.index + 1] shr 16).toChar()
                    cs[3] = ints[CipherState.index + 1].toChar()
                    // Each pair of ints is split into four 16-bit chars and rejoined as two 32-bit
                    // halves for the 16 rounds that follow.
                    CipherState.left =
                        (cs[0]
                            .code shl 16) + cs[1].code
                    CipherState.right =
                        (cs[2]
                            .code shl 16) + cs[3].code
                    CipherState.updateKey(keyState)
                    for (i1 in 0 until 16) {
                        CipherState.left = CipherState.left xor keyState[i1]
                        CipherState.right =
                            CipherState.feistel(CipherState.left) xor CipherState.right
                        val i2 = CipherState.left
                        CipherState.left = CipherState.right
                        CipherState.right = i2
                    }
                    val i1 = CipherState.left
                    CipherState.left = CipherState.right
                    CipherState.right = i1
                    CipherState.right = i1 xor keyState[16]
                    CipherState.left = CipherState.left xor keyState[17]
                    cs[0] = (CipherState.left ushr 16).toChar()
                    cs[1] = CipherState.left.toChar()
                    cs[2] = (CipherState.right ushr 16).toChar()
                    cs[3] = CipherState.right.toChar()
                    CipherState.updateKey(keyState)
                    cs1[CipherState.index shl 1] = cs[0]
                    cs1[(CipherState.index shl 1) + 1] = cs[1]
                    cs1[(CipherState.index shl 1) + 2] = cs[2]
                    cs1[(CipherState.index shl 1) + 3] = cs[3]
                    // Two ints are consumed per step, so ints needs an even length for ints[index
                    // + 1] to stay in bounds.
                    CipherState.index += 2
                }

                String(cs1, 0, length)
            }.also {
                os[0] = it
            }
        }
    }
}
