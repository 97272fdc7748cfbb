/*
 * Converts a ChargeItemDefinition.PropertyGroup to and from a kotlinx.serialization form, where an
 * empty list in the model becomes a null field and a null field becomes an empty list again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ChargeItemDefinition
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
data class ChargeItemDefinitionPropertyGroupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var applicability: List<ChargeItemDefinition.Applicability>? = null,
  var priceComponent: List<ChargeItemDefinition.PropertyGroup.PriceComponent>? = null
) {
  /**
   * A null list becomes an empty list here, so a model built from decoded data never holds a null
   * collection, while id stays nullable.
   */
  fun toModel(): ChargeItemDefinition.PropertyGroup =
    ChargeItemDefinition.PropertyGroup(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      applicability = applicability ?: emptyList(),
      priceComponent = priceComponent ?: emptyList()
    )

  companion object {
    // Each empty list maps to null, so a round trip through the surrogate gives back an empty
    // list, not a null one.
    fun fromModel(model: ChargeItemDefinition.PropertyGroup):
        ChargeItemDefinitionPropertyGroupSurrogate =
      ChargeItemDefinitionPropertyGroupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        applicability = model.applicability.ifEmpty { null },
        priceComponent = model.priceComponent.ifEmpty { null }
      )
  }
}
