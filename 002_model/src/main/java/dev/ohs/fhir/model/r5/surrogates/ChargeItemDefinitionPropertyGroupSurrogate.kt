package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ChargeItemDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MonetaryComponent
import dev.ohs.fhir.model.r5.serializers.ChargeItemDefinitionApplicabilitySerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MonetaryComponentSerializer
import kotlinx.serialization.Serializable

/**
* The ChargeItemDefinition resource provides the properties that apply to the (billing) codes
* necessary to calculate costs and prices. The properties may differ largely depending on type
* and realm, therefore this resource gives only a rough structure and requires profiling for
* each type of billing code system.
*/
@Serializable
internal data class ChargeItemDefinitionPropertyGroupSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
  * Expressions that describe applicability criteria for the priceComponent.
  */
  var applicability: List<@Serializable(with = ChargeItemDefinitionApplicabilitySerializer::class)
      ChargeItemDefinition.Applicability>? = null,
  /**
  * The price for a ChargeItem may be calculated as a base price with surcharges/deductions that
  * apply in certain conditions. A ChargeItemDefinition resource that defines the prices, factors
  * and conditions that apply to a billing code is played out over time and is represented by
  * ChargeItem resources. Each component has a code that identifies the specific component. Some
  * components, such as the base and surcharge components, are defined in the HL7 FHIR
  * codeSystem[ChargeItemPriceComponent (http://hl7.org/fhir/ValueSet/charge-item-price-component)].
  */
  var priceComponent: List<@Serializable(with = MonetaryComponentSerializer::class)
      MonetaryComponent>? = null
) {
  /**
   * Converts the wire form to the model. Each absent list (null) becomes an empty list, so the
   * model never holds null for a repeating element and callers can iterate without null checks.
   */
  fun toModel(): ChargeItemDefinition.PropertyGroup = ChargeItemDefinition.PropertyGroup(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    applicability = applicability ?: emptyList(),
    priceComponent = priceComponent ?: emptyList()
  )

  /**
   * Counterpart of toModel; the two must stay symmetric for each field.
   */
  companion object {
    // Builds the wire form from the model. Empty lists map to null, so with default-valued fields
    // left out of the output, an empty repeating element is omitted rather than written as an
    // empty array. A round trip of a missing list gives null, then an empty list, then null again.
    // The id is copied as is in both directions, including null.
    fun fromModel(model: ChargeItemDefinition.PropertyGroup):
      ChargeItemDefinitionPropertyGroupSurrogate =
        ChargeItemDefinitionPropertyGroupSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      applicability = model.applicability.takeIf { it.isNotEmpty() },
      priceComponent = model.priceComponent.takeIf { it.isNotEmpty() }
    )
  }
}
