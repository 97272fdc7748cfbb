/*
 * Converts an insurance plan coverage benefit between its model class and a flat serializable
 * form. toModel builds the model from this form, and fromModel in the companion does the reverse.
 * The requirement primitive is held as a raw value plus a separate _requirement Element. Lists are
 * null here when the model has them empty.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.InsurancePlan
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.InsurancePlanCoverageBenefitLimitSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class InsurancePlanCoverageBenefitSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  var requirement: String? = null, // String
  var _requirement: Element? = null,
  var limit: List<@Serializable(with = InsurancePlanCoverageBenefitLimitSerializer::class) InsurancePlan.Coverage.Benefit.Limit>? =
    null,
) {
  fun toModel(): InsurancePlan.Coverage.Benefit {
    // Null lists become empty lists, and requirement is rebuilt from its value and its element
    // data.
    return InsurancePlan.Coverage.Benefit(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      requirement = dev.ohs.fhir.model.r4b.String.of(value = requirement, element = _requirement),
      limit = limit ?: emptyList(),
    )
  }

  companion object {
    fun fromModel(
      model: InsurancePlan.Coverage.Benefit,
    ): InsurancePlanCoverageBenefitSurrogate {
      val id = model.id
      // takeIf turns an empty list into null, so an absent list and an empty list map to the same
      // form.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val type = model.type
      val requirement = model.requirement
      val limit = model.limit.takeIf { it.isNotEmpty() }

      // Both requirement fields stay null when the model has no requirement.
      return InsurancePlanCoverageBenefitSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        type = type,
        requirement = requirement?.value,
        _requirement = requirement?.toElement(),
        limit = limit,
      )
    }
  }
}
