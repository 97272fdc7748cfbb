/*
 * Carries the same fields as InsurancePlan.Plan in a kotlinx.serialization-friendly shape, with
 * every list nullable. Decoding fills this class, and toModel then turns it into the model.
 * Encoding goes the other way: fromModel fills it from the model. Lists are null here but never
 * null in the model. The optional id and type pass through both directions unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.InsurancePlan
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.InsurancePlanPlanGeneralCostSerializer
import dev.ohs.fhir.model.r4.serializers.InsurancePlanPlanSpecificCostSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element and the type field name their own serializer, so the nested FHIR types are
 * encoded by those serializers rather than generated ones.
 */
@Serializable
data class InsurancePlanPlanSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var coverageArea: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var network: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var generalCost:
    List<
      @Serializable(with = InsurancePlanPlanGeneralCostSerializer::class)
      InsurancePlan.Plan.GeneralCost
    >? =
    null,
  var specificCost:
    List<
      @Serializable(with = InsurancePlanPlanSpecificCostSerializer::class)
      InsurancePlan.Plan.SpecificCost
    >? =
    null,
) {
  /**
   * Replaces each null list with emptyList(), so the model never sees null collections; a decoded
   * null list and an empty one both become empty.
   */
  fun toModel(): InsurancePlan.Plan =
    InsurancePlan.Plan(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      type = type,
      coverageArea = coverageArea ?: emptyList(),
      network = network ?: emptyList(),
      generalCost = generalCost ?: emptyList(),
      specificCost = specificCost ?: emptyList(),
    )

  companion object {
    // Turns empty lists into null, so a round trip of a surrogate with network = [] yields network
    // = null, since toModel gives an empty list and takeIf rejects it.
    fun fromModel(model: InsurancePlan.Plan): InsurancePlanPlanSurrogate =
      with(model) {
        InsurancePlanPlanSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          identifier = identifier.takeIf { it.isNotEmpty() },
          type = type,
          coverageArea = coverageArea.takeIf { it.isNotEmpty() },
          network = network.takeIf { it.isNotEmpty() },
          generalCost = generalCost.takeIf { it.isNotEmpty() },
          specificCost = specificCost.takeIf { it.isNotEmpty() },
        )
      }
  }
}
