/*
 * Adapts a one-argument call to a boolean callback: invoke casts its argument to Boolean and
 * passes it to createSpecializedTypeReference on containsTypeVariable, cast to
 * onAdManagerAdViewLoaded.
 */
package o

final class CheckedChangeAdapter(receiver: Any?) :
    getPackageCertificateHashBytes(1, receiver, onAdManagerAdViewLoaded::class.java, "onCheckedChanged", "onCheckedChanged(Z)V"),
    forString {

    private fun getArrayClass(z: Boolean) {
        (containsTypeVariable as onAdManagerAdViewLoaded).createSpecializedTypeReference(z)
    }

    override fun invoke(o1: Any?): Any? {
        // A non-Boolean argument fails this cast, so nothing is forwarded.
        val booleanValue = o1 as Boolean
        getArrayClass(booleanValue)
        return validate.createSpecializedTypeReference
    }
}
