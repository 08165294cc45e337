/*
 * Provides static check hooks keyed on a RealCall, a small vibration helper and a factory type for
 * per-call instances. Each companion hook takes the call plus, in some overloads, a connection,
 * exception, address, proxy, request, response, string or protocol, and returns nothing. Every
 * hook body here is empty, so calls have no effect and need no order. Factory yields a NullGuards
 * for a given call, while the companion exposes one shared instance.
 */
package o

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

abstract class NullGuards {

    companion object {

        @JvmField
        val instance: NullGuards = object : NullGuards() {}

        @JvmStatic
        fun checkCall(call: RealCall) {
        }

        @JvmStatic
        fun checkCall(call: RealCall, connection: Connection) {
        }

        @JvmStatic
        fun checkCall(call: RealCall, e: IOException) {
        }

        @JvmStatic
        fun checkCall(call: RealCall, address: InetSocketAddress, proxy: Proxy) {
        }

        @JvmStatic
        fun checkCallBase(call: RealCall) {
        }

        @JvmStatic
        fun checkCallSpecialized(call: RealCall) {
        }

        @JvmStatic
        fun checkFailure(call: RealCall) {
        }

        @JvmStatic
        fun checkFailure(call: RealCall, e: IOException) {
        }

        @JvmStatic
        fun checkFailure(call: RealCall, address: InetSocketAddress, proxy: Proxy, e: IOException) {
        }

        @JvmStatic
        fun checkArgs(call: RealCall) {
        }

        @JvmStatic
        fun checkArgs(call: RealCall, connection: Connection) {
        }

        @JvmStatic
        fun checkArgs(call: RealCall, response: Response) {
        }

        @JvmStatic
        fun checkArgs(call: RealCall, request: Request) {
        }

        @JvmStatic
        fun checkArgs(call: RealCall, request: Request, proxies: List<Proxy>) {
        }

        @JvmStatic
        fun checkArgs(call: RealCall, s: String, addresses: List<InetAddress>) {
        }

        @JvmStatic
        fun checkEquals(call: RealCall) {
        }

        @JvmStatic
        fun checkArray(call: RealCall) {
        }

        @JvmStatic
        fun checkArray(call: RealCall, response: Response) {
        }

        @JvmStatic
        fun checkArray(call: RealCall, connection: Connection) {
        }

        @JvmStatic
        fun checkComponent(call: RealCall) {
        }

        @JvmStatic
        fun checkComponent(call: RealCall, e: IOException) {
        }

        @JvmStatic
        fun checkComponent(call: RealCall, s: String) {
        }

        @JvmStatic
        fun checkComponent(call: RealCall, address: InetSocketAddress, proxy: Proxy) {
        }

        @JvmStatic
        fun checkComponent(call: RealCall, protocol: Protocol) {
        }

        @JvmStatic
        fun checkComponent(call: RealCall, connection: Connection) {
        }

        @JvmStatic
        fun checkRaw(call: RealCall) {
        }

        @JvmStatic
        fun checkType(call: RealCall) {
        }

        @JvmStatic
        fun checkHash(call: RealCall) {
        }

        @JvmStatic
        fun checkString(call: RealCall) {
        }
    }

    /**
     * Wraps the system Vibrator so callers can request a short buzz without checking setup or API
     * level themselves.
     */
    class VibrationGuard {

        /**
         * Only the two-argument constructor sets this; vibrate checks it first because reading the
         * lateinit vibrator before assignment would throw.
         */
        private var initialized = false

        private lateinit var vibrator: Vibrator

        private var duration = 0L

        /**
         * Leaves initialized false, so an instance built this way ignores every vibrate call.
         */
        private constructor()

        private constructor(context: Context, vibrationDuration: Long) {
            duration = vibrationDuration
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            initialized = true
        }

        /**
         * Fixes the duration at 5, which both branches of vibrate pass to the platform as
         * milliseconds.
         */
        constructor(context: Context) : this(context, 5L)

        fun vibrate() {
            if (initialized) {
                // Uses VibrationEffect where supported, otherwise the legacy call.
                if (SdkChecks.supportsVibrationEffect()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, -1))
                } else {
                    vibrator.vibrate(duration)
                }
            }
        }
    }

    interface Factory {
        /**
         * Produces the NullGuards a caller should use for the given call.
         */
        fun create(call: RealCall): NullGuards
    }

}
