/*
 * Converts a SupplyRequest.Item choice value to and from a serializable shape that has one
 * nullable field for each alternative, so kotlinx.serialization can encode it through the listed
 * custom serializers.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.SupplyRequest
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SupplyRequestItemSurrogate(
  @Serializable(with = CodeableConceptSerializer::class)
  var itemCodeableConcept: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var itemReference: Reference? = null,
) {
  /**
   * The !! throws a NullPointerException if Item.from returns null for the decoded pair of fields.
   */
  fun toModel(): SupplyRequest.Item =
    SupplyRequest.Item.from(
      codeableConceptValue = itemCodeableConcept,
      referenceValue = itemReference,
    )!!

  companion object {
    /**
     * A field stays null whenever the matching as-call returns null.
     */
    fun fromModel(model: SupplyRequest.Item) =
      SupplyRequestItemSurrogate(
        itemCodeableConcept = model.asCodeableConcept()?.value,
        itemReference = model.asReference()?.value,
      )
  }
}
