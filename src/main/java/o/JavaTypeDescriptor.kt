/*
 * Extends TypeDescriptor with access to the underlying reflective java Type.
 */
package o

import java.lang.reflect.Type

interface JavaTypeDescriptor : TypeDescriptor {

    fun javaType(): Type
}
