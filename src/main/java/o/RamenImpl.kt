/*
 * Holds a host, an identity-based set of LiveData instances, and a function object that returns
 * TypeRegistry.types whatever Context it is given.
 */
package o

import android.content.Context
import androidx.lifecycle.LiveData
import java.util.Collections
import java.util.IdentityHashMap

class RamenImpl(val host: LiveDataHost) {
    val liveDatas: MutableSet<LiveData<*>> = Collections.newSetFromMap(IdentityHashMap())
    object ContextTypeList : (Context) -> List<*> {
        override fun invoke(context: Context): List<*> = TypeRegistry.types as List<*>
    }
}
