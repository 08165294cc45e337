/*
 * Builds a provider whose single method gathers device details from a context and returns one of
 * two result types. The lambda collects name, code, description, level and two tag values from
 * getSonyAvailableCinemaProfiles and `R$bool`, and builds a set3dLUT.getComponentType from them. A
 * result that carries a throwable is rewrapped as a CubiformRequest$Gamma record with a fixed
 * source, category and severity.
 */
package o

import android.content.Context

fun interface setCrossPolynomialFilter {
    fun getArrayClass(): `R$id`<`CubiformRequest$Gamma`, set3dLUT.getComponentType>

    companion object containsTypeVariable {
        private val TypeReference: writeStringArray<`R$bool`> = writeTypedArray { `R$bool`() }

        fun TypeReference(context: Context): setCrossPolynomialFilter {
            return setCrossPolynomialFilter {
                val deviceInfo = `R$bool`.containsTypeVariable {
                    // Forces the lazily created instance to be initialised.
                    getArrayClass()
                    val name = getSonyAvailableCinemaProfiles.getComponentType(context)
                    val code = getSonyAvailableCinemaProfiles.createSpecializedTypeReference(context)
                    val description = getSonyAvailableCinemaProfiles.TypeReference() ?: ""
                    val level = getSonyAvailableCinemaProfiles.getArrayClass().toString()
                    val tag = `R$bool`.createSpecializedTypeReference()
                    // tagPart comes from a second call to
                    // `R$bool`.createSpecializedTypeReference(), split with "_", rather than from
                    // tag. The two values agree only if that call returns the same value both
                    // times.
                    val tagPart = serializeIterableToIntentExtraSafe.TypeReference(
                        StringSplitter.containsTypeVariable(`R$bool`.createSpecializedTypeReference(), arrayOf("_"), false, 0)
                    )
                    set3dLUT.getComponentType(name, code, description, level, tag, tagPart)
                }
                // The first branch keeps the throwable from deviceInfo inside the new record, and
                // the other subtype is returned as it is.
                when (deviceInfo) {
                    is `R$id`.createSpecializedTypeReference -> `R$id`.createSpecializedTypeReference(
                        `CubiformRequest$Gamma`(
                            "DeviceInfoProvider",
                            `CubiformRequest$Gamma`.createSpecializedTypeReference.OTHER,
                            `CubiformRequest$Gamma`.containsTypeVariable.CRITICAL,
                            "Device info could not be retrieved. More info in throwable.",
                            deviceInfo.getComponentType
                        )
                    )
                    is `R$id`.containsTypeVariable -> deviceInfo
                }
            }
        }

        fun getArrayClass(): `R$bool` {
            return TypeReference.containsTypeVariable()
        }
    }
}
