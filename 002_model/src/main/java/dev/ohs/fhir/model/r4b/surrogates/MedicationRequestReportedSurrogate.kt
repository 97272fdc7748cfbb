/*
 * Converts the MedicationRequest.Reported choice to and from flat serializable fields, holding
 * either a boolean value with its element data or a reference.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.MedicationRequest
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationRequestReportedSurrogate(
  var reportedBoolean: Boolean? = null,
  var _reportedBoolean: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var reportedReference: Reference? = null,
) {
  fun toModel(): MedicationRequest.Reported {
    // The boolean value and its element are merged into one Boolean before the variant is chosen,
    // and the non-null assertion throws if from returns null.
    return MedicationRequest.Reported.from(dev.ohs.fhir.model.r4b.Boolean.of(reportedBoolean, _reportedBoolean), reportedReference)!!
  }
  companion object {
    /**
     * Only the fields of the variant the model holds are filled, and the others stay null.
     */
    fun fromModel(model: MedicationRequest.Reported): MedicationRequestReportedSurrogate {
      return MedicationRequestReportedSurrogate(
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
        model.asReference()?.value,
      )
    }
  }
}
