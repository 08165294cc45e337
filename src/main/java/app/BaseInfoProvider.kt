/*
 * Declares callback-based fetching of base info; create supplies the implementation with a lambda
 * returning a fresh Date each call.
 */
package app

import java.util.Date

interface BaseInfoProvider {
    fun fetchBaseInfo(callback: ResultCallback<in InfoPair<InfoMeta, com.dormevan.pico.domain.internal.PicoBaseInfo>>): Any?

    companion object {
        fun create(context: BaseInfoSource): BaseInfoProvider =
            BaseInfoProviderImpl(context) { Date() }
    }
}
