/*
 * Supplies a fresh random UUID string on every call, with nothing cached.
 */
package o

import java.util.UUID

internal object DeviceIdSupplier : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()
}
