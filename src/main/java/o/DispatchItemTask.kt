/*
 * Wraps one DispatchItem in a list and passes it, with the activity from HostConfiguration, to
 * ItemDispatcher.dispatch. create builds a fresh instance bound to a new completion,
 * createSpecializedTypeReference runs that instance's invokeSuspend straight away, and
 * invokeSuspend does the dispatch.
 */
package o

import com.calmezo.firstlight.MainActivity
import java.util.ArrayList

// Coroutine body that hands the item to the dispatcher together with the host's activity.
@Suppress("UNCHECKED_CAST")
internal class DispatchItemTask(
    private val configuration: HostConfiguration,
    private val ad: DispatchItem,
    completion: getBytesDownloaded<in DispatchItemTask>
) : setStringMapInternal(2, completion as getBytesDownloaded<Any?>),
    parse<zzayx, getBytesDownloaded<in validate>, Any?> {

    override fun create(value: Any?, completion: getBytesDownloaded<*>): getBytesDownloaded<validate> {
        // Each call yields a new instance carrying the same configuration and ad but bound to the
        // given completion.
        return DispatchItemTask(configuration, ad, completion as getBytesDownloaded<in DispatchItemTask>) as getBytesDownloaded<validate>
    }

    override fun createSpecializedTypeReference(p1: zzayx, p2: getBytesDownloaded<in validate>): Any? {
        return (create(p1, p2) as DispatchItemTask).invokeSuspend(validate.createSpecializedTypeReference)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Rethrow the failure the coroutine was resumed with
        if (result is writeStringSparseArray.getComponentType) {
            throw result.containsTypeVariable
        }
        val activity: MainActivity = configuration.activity()
        // ItemDispatcher.dispatch takes a list, so the single item goes in a one-element
        // ArrayList.
        val arrayList = ArrayList<DispatchItem>()
        arrayList.add(ad)
        ItemDispatcher.dispatch(activity, arrayList)
        return validate.createSpecializedTypeReference
    }
}
