/*
 * Converts a ChargeItemDefinition property group between its model form and a serializable form
 * whose list fields may be null. toModel turns absent lists into empty ones and fromModel turns
 * empty lists into null, so an empty list and a missing list stand for the same thing.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ChargeItemDefinition
import dev.ohs.fhir.model.r4.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class ChargeItemDefinitionPropertyGroupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var applicability: List<ChargeItemDefinition.Applicability>? = null,
  var priceComponent: List<ChargeItemDefinition.PropertyGroup.PriceComponent>? = null,
) {
  /**
   * Each null list becomes an empty list, and id passes through as is, null included.
   */
  fun toModel(): ChargeItemDefinition.PropertyGroup {
    return ChargeItemDefinition.PropertyGroup(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      applicability = applicability.orEmpty(),
      priceComponent = priceComponent.orEmpty()
    )
  }

  companion object {
    fun fromModel(model: ChargeItemDefinition.PropertyGroup): ChargeItemDefinitionPropertyGroupSurrogate {
      return with(model) {
        // takeIf gives null for an empty list, so extension = [] becomes null; calling fromModel
        // then toModel returns the same lists.
        ChargeItemDefinitionPropertyGroupSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          applicability = applicability.takeIf { it.isNotEmpty() },
          priceComponent = priceComponent.takeIf { it.isNotEmpty() }
        )
      }
    }
  }
}
