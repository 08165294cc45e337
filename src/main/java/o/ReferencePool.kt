/*
 * Holds a vector of references, started from a 16-slot null array, beside a ReferenceQueue.
 */
package o

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue

class ReferencePool<T> {
    @JvmField
    val references: ObjectVector<Reference<T>> = ObjectVector(arrayOfNulls<Reference<T>>(16))
    @JvmField
    val queue = ReferenceQueue<T>()
}
