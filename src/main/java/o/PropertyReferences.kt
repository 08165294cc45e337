package o

import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

/** Kotlin's Reflection, under the name that the features call it by. */
object uidHasPackageName {
    @JvmStatic
    fun createSpecializedTypeReference(reference: MutablePropertyReference1): KMutableProperty1<*, *> = Reflection.mutableProperty1(reference)
}

/** A reference to the property [name] of [owner] whose getter is [signature]. */
open class GooglePlayServicesNotAvailableException(owner: Class<*>, name: String, signature: String) :
    MutablePropertyReference1Impl(owner, name, signature, 0)
