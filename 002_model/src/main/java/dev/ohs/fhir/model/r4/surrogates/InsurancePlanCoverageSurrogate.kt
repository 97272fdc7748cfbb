/*
 * Maps an insurance plan coverage between its serialized shape and the model class: toModel
 * replaces missing lists with empty ones, and fromModel turns empty lists back into null, so both
 * forms agree on "no items".
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.InsurancePlan
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class InsurancePlanCoverageSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept,
  var network: List<Reference>? = null,
  var benefit: List<InsurancePlan.Coverage.Benefit>? = null,
) {
  /**
   * The type field has no default, so input that lacks it fails to decode before this runs; id
   * passes through unchanged.
   */
  fun toModel(): InsurancePlan.Coverage =
    InsurancePlan.Coverage(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      network = network ?: listOf(),
      benefit = benefit ?: listOf(),
    )

  companion object {
    // An empty benefit list, for example, becomes null here and becomes an empty list again after
    // toModel.
    fun fromModel(model: InsurancePlan.Coverage) =
      InsurancePlanCoverageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        network = model.network.ifEmpty { null },
        benefit = model.benefit.ifEmpty { null },
      )
  }
}
