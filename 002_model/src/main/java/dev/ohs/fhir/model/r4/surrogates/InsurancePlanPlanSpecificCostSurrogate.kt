package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.InsurancePlan.Plan.SpecificCost
import dev.ohs.fhir.model.r4.InsurancePlan.Plan.SpecificCost.Benefit
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.InsurancePlanPlanSpecificCostBenefitSerializer
import kotlinx.serialization.Serializable

/**
 * Details of the costs associated with the plan.
 *
 * Details of the costs associated with the plan.
 *
 * @property id Unique id for the element within a resource (for internal references). This may be
 * any string value that does not contain spaces.
 * @property extension May be used to represent additional information that is not part of the basic
 * definition of the element. To make the use of extensions safe and manageable, there is a strict
 * set of governance applied to the definition and use of extensions. Though any implementer can
 * define an extension, there is a set of requirements that SHALL be met as part of the definition
 * of the extension.
 * @property modifierExtension May be used to represent additional information that is not part of
 * the basic definition of the element and that modifies the understanding of the element in which
 * it is contained and/or the understanding of the containing element's descendants. Usually
 * modifier elements provide negation or qualification. To make the use of extensions safe and
 * manageable, there is a strict set of governance applied to the definition and use of extensions.
 * Though any implementer can define an extension, there is a set of requirements that SHALL be met
 * as part of the definition of the extension. Applications processing a resource are required to
 * check for modifier extensions.
 *
 * Modifier extensions SHALL NOT change the meaning of any elements on Resource or DomainResource
 * (including cannot change the meaning of modifierExtension itself).
 * @property category General category of benefit.
 * @property benefit Benefits list.
 */
@Serializable
data class InsurancePlanPlanSpecificCostSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept,
  var benefit: List<@Serializable(with = InsurancePlanPlanSpecificCostBenefitSerializer::class) Benefit>? = null
) {
  /**
   * Builds the model from the decoded surrogate; absent lists (null) become empty lists, so the
   * model never holds null for extension, modifierExtension or benefit.
   */
  fun toModel(): SpecificCost {
    val id = id
    val extension = extension.orEmpty()
    val modifierExtension = modifierExtension.orEmpty()
    val category = category
    val benefit = benefit.orEmpty()
    return SpecificCost(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      category = category,
      benefit = benefit
    )
  }

  /**
   * Serializers call fromModel before encoding and toModel after decoding, keeping the wire shape
   * separate from the model's non-null collections.
   */
  companion object {
    /**
     * Inverse of toModel: the model's non-null lists are collapsed to null when empty, while id is
     * passed through as is, including null.
     */
    fun fromModel(model: SpecificCost): InsurancePlanPlanSpecificCostSurrogate {
      val id = model.id
      // Empty lists are turned back into null so the serialized form omits the field instead of
      // writing an empty array; a round trip therefore maps null and empty to the same model
      // value.
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      // category is required in both the surrogate and the model, so it is copied without a
      // default or null check.
      val category = model.category
      val benefit = model.benefit.ifEmpty { null }
      return InsurancePlanPlanSpecificCostSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        category = category,
        benefit = benefit
      )
    }
  }
}
