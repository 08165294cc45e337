package o

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

/** kotlin-reflect's JVM descriptor of a class (`ReflectClassUtilKt.getDesc`), under the name that its callers use. */
object ClassDescriptors {
    fun descriptorOf(type: Class<*>): String = ReflectClassUtilKt.getDesc(type)
}
