/*
 * Wraps an InterceptorProvider function as a zzbie, delegating each chain straight to it.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response

class NamedFunctionInterceptor(
    private val function: (Interceptor.Chain) -> Response,
) : zzbie {
    override fun getArrayClass(chain: Interceptor.Chain): Response = function(chain)
}
