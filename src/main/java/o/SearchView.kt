/*
 * Holds a round, a count and a listener as public mutable fields, defines four one-argument
 * exponential curve functions, and looks up a MAC address. findMacAddress tries the sysfs address
 * file of wlan0, then eth0, and only then the WifiManager connection info, returning the first
 * non-null result.
 */
package o

import android.content.Context
import android.net.wifi.WifiManager
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class SearchView {
    @JvmField
    var round: Round? = null
    @JvmField
    var count = 0
    @JvmField
    var listener: ValueListener<Any>? = null

    constructor(round: Round, count: Int, listener: ValueListener<Any>?) {
        this.round = round
        this.count = count
        this.listener = listener
    }

    constructor() {}

    class Curve1(val a: Double, val b: Double, val c: Double) : AndroidUtilsLight(1), (Any?) -> Any? {
        /**
         * The input must be a Number, and any other value throws ClassCastException. With a=1,
         * b=0, c=0 and v=2 the result is (1*(1+0)+0)*exp(0) = 1.
         */
        override fun invoke(v1: Any?): Double {
            val v = (v1 as Number).toDouble()
            return (a * (1 + v * b) + c * b) * Math.exp(v * b)
        }
    }

    class Curve2(val a: Double, val k: Double, val l: Double, val p: Double, val t: Double) : AndroidUtilsLight(1), (Any?) -> Any? {

        override fun invoke(v1: Any?): Double {
            val v = (v1 as Number).toDouble()
            return a * Math.exp(k * v) + (l * Math.exp(p * v)) + t
        }

    }

    class Curve4(val a: Double, val k: Double, val l: Double, val p: Double) : AndroidUtilsLight(1), (Any?) -> Any? {
        override fun invoke(v1: Any?): Double {
            val v = (v1 as Number).toDouble()
            // This equals the derivative with respect to v of Curve2's expression, whose constant
            // t drops out.
            return a * k * Math.exp(k * v) + (l * p * Math.exp(p * v))
        }

    }

    class Curve3(val a: Double, val k: Double, val m: Double, val t: Double) : AndroidUtilsLight(1), (Any?) -> Any? {

        override fun invoke(v1: Any?): Double {
            val v = (v1 as Number).toDouble()
            return (a + k * v) * Math.exp(m * v) + t
        }

    }

    companion object {

        @JvmStatic
        fun findMacAddress(context: Context): String? {
            var macAddress = readAddress("wlan0")
            if (macAddress != null) {
                return macAddress
            }

            macAddress = readAddress("eth0")
            if (macAddress != null) {
                return macAddress
            }

            // Any exception here, including the NullPointerException from !! on a null service, is
            // swallowed, so the method falls through to null.
            try {
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                macAddress = wifiManager!!.connectionInfo.macAddress
                if (macAddress != null) {
                    return macAddress
                }
            } catch (ex: Exception) {
            }

            return null
        }

        /**
         * Returns the file content exactly as read, without trimming, and a missing or unreadable
         * file yields null through IOException.
         */
        private fun readAddress(type: String): String? {
            try {
                val filePath = StringBuilder().append("/sys/class/net/").append(type).append("/address").toString()
                val fileSize = 1000
                val buffer = StringBuilder(fileSize)
                val f = BufferedReader(FileReader(filePath), 1024)
                val chars = CharArray(1024)
                // Reads in chunks of up to 1024 chars until read returns -1, appending only the
                // count actually read.
                while (true) {
                    val line = f.read(chars)
                    if (line == -1) {
                        break
                    }
                    buffer.append(String(chars, 0, line))
                }
                f.close()
                return buffer.toString()
            } catch (ex: IOException) {
                return null
            }
        }

    }
}
