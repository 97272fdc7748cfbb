/*
 * Maps the DeviceRequest.Code choice to and from two nullable fields, one per variant, so
 * kotlinx.serialization can encode it with the Reference and CodeableConcept serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DeviceRequest
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceRequestCodeSurrogate(
  @Serializable(with = ReferenceSerializer::class) var codeReference: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var codeCodeableConcept: CodeableConcept? = null,
) {

  /**
   * Rebuilds the choice from whichever fields were decoded; if from returns null, the !! throws
   * NullPointerException.
   */
  fun toModel(): DeviceRequest.Code {
    return DeviceRequest.Code.from(codeReference, codeCodeableConcept)!!
  }

  companion object {

    /**
     * Each field takes the wrapped value of its matching accessor, so a null accessor result
     * leaves that field null.
     */
    fun fromModel(model: DeviceRequest.Code): DeviceRequestCodeSurrogate {
      return DeviceRequestCodeSurrogate(
        codeReference = model.asReference()?.value,
        codeCodeableConcept = model.asCodeableConcept()?.value,
      )
    }
  }
}
