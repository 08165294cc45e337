/*
 * Host names are resolved to address lists through a lookup contract whose default implementation
 * asks the platform resolver and is shared as SYSTEM. A click listener that forwards its stored
 * values is also nested here.
 */
package o

import android.view.View

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {
    @Throws(UnknownHostException::class)
    fun lookup(str: String): List<InetAddress>

    internal class SystemResolver : DnsResolver {
        @Throws(UnknownHostException::class)
        override fun lookup(str: String): List<InetAddress> {
            ArrayUtils.checkNotNull(str, "")
            try {
                val allByName: Array<out InetAddress> = InetAddress.getAllByName(str)
                ArrayUtils.checkNotEmpty(allByName, "")
                return ListUtils.asList(allByName)
            } catch (e: NullPointerException) {
                val unknownHostException: Throwable =
                    UnknownHostException("Broken system behaviour for dns lookup of $str")
                unknownHostException.initCause(e)
                throw unknownHostException
            }
        }
    }

    class ClickHandler(
        private val resolver: AdLoader,
        private val adChoicesView: AdChoicesView,
        private val isoRange: IsoRange,
        private val componentType: Long
    ) : View.OnClickListener {

        /**
         * Each click passes the four constructor values and the clicked view to
         * AdChoicesViewHelper.show.
         */
        override fun onClick(view: View) {
            AdChoicesViewHelper.show(
                resolver,
                adChoicesView,
                isoRange,
                componentType,
                view
            )
        }
    }

    companion object {
        /**
         * SystemResolver holds no state, so one instance serves every caller.
         */
        val SYSTEM: DnsResolver = SystemResolver()
    }
}
