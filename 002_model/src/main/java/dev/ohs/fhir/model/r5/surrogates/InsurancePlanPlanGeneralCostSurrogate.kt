/*
 * Converts InsurancePlan.Plan.GeneralCost to and from a flat serializable form. Each primitive
 * field is split into a raw value and an underscore-prefixed Element that holds its id and
 * extensions. toModel joins each pair back together, and the companion's fromModel splits them
 * apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.InsurancePlan
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so input that leaves out any key still decodes.
 */
@Serializable
public data class InsurancePlanPlanGeneralCostSurrogate(
  /**
   * unique id for inter-element referencing
   */
  public var id: kotlin.String? = null,
  /**
   * Additional Content defined by implementations
   */
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * Extensions that cannot be ignored even if unrecognized
   */
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * Type of cost
   */
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  /**
   * Number of enrollees
   */
  public var groupSize: kotlin.Int? = null,
  public var _groupSize: Element? = null,
  /**
   * Cost value
   */
  @Serializable(with = MoneySerializer::class)
  public var cost: Money? = null,
  /**
   * Additional cost information
   */
  public var comment: kotlin.String? = null,
  public var _comment: Element? = null,
) {
  /**
   * Each value is joined with its underscore twin through PositiveInt.of or String.of. A null
   * extension list becomes an empty list, so the model never holds a null list.
   */
  public fun toModel(): InsurancePlan.Plan.GeneralCost = InsurancePlan.Plan.GeneralCost(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    type = type,
    groupSize = PositiveInt.of(groupSize, _groupSize),
    cost = cost,
    comment = dev.ohs.fhir.model.r5.String.of(comment, _comment)
  )

  public companion object {
    // An empty extension list becomes null here, and toModel turns it back into an empty list. For
    // example, a groupSize of 3 yields groupSize = 3 and _groupSize = its toElement(). An absent
    // groupSize leaves both fields null.
    public fun fromModel(model: InsurancePlan.Plan.GeneralCost): InsurancePlanPlanGeneralCostSurrogate =
        InsurancePlanPlanGeneralCostSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type,
      groupSize = model.groupSize?.value,
      _groupSize = model.groupSize?.toElement(),
      cost = model.cost,
      comment = model.comment?.value,
      _comment = model.comment?.toElement()
    )
  }
}
