/*
 * An SslPlatform for Android that delegates per-socket TLS work to the first supported adapter
 * that claims the socket. The adapter list is fixed at construction. Cleartext permission comes
 * from NetworkSecurityPolicy, and trust-manager wrapping prefers PlatformTrustManagerWrapper and
 * falls back to the superclass.
 */
package o

import android.os.Build
import android.security.NetworkSecurityPolicy

import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class PlatformSslProvider : SslPlatform() {
    /**
     * List order sets priority, because both protocol selection and configuration take the first
     * matching adapter; the platform adapter is present only on Dalvik at API 29 or higher.
     */
    private val adapters = listOfNotNull<SocketAdapter>(
        if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) {
            PlatformSocketAdapter()
        } else {
            null
        },
        DeferredAdapter(PrimaryProviderAdapter.factory()),
        DeferredAdapter(SecondaryProviderAdapter.factory()),
        DeferredAdapter(FallbackProviderAdapter.factory())
    ).filter { it.isSupported() }

    /**
     * Returns null when no adapter matches the socket.
     */
    override fun selectedProtocol(sslSocket: SSLSocket): String? =
        adapters.firstOrNull { it.matches(sslSocket) }
            ?.selectedProtocol(sslSocket)

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // When no adapter matches, the socket is left unconfigured.
        adapters.firstOrNull { it.matches(sslSocket) }
            ?.configure(sslSocket, hostname, protocols)
    }

    override fun isCleartextPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    override fun wrapTrustManager(trustManager: X509TrustManager): TrustManagerWrapper {
        // tryCreate returning null falls back to the superclass wrapper.
        return PlatformTrustManagerWrapper.tryCreate(trustManager) ?: super.wrapTrustManager(trustManager)
    }

    companion object {

        @JvmStatic
        val isSupported: Boolean = "Dalvik" == System.getProperty("java.vm.name") &&
            Build.VERSION.SDK_INT >= 29
    }
}
