/*
 * Converts a manufactured item definition constituent between the model form, whose lists are
 * never null, and this serializable form, whose lists may be null.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ManufacturedItemDefinition
import dev.ohs.fhir.model.r5.Quantity
import kotlinx.serialization.Serializable

@Serializable
data class ManufacturedItemDefinitionComponentConstituentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var amount: List<Quantity>? = null,
  var location: List<CodeableConcept>? = null,
  var function: List<CodeableConcept>? = null,
  var hasIngredient: List<CodeableReference>? = null,
) {

  /**
   * A null list becomes an empty list, so a constituent decoded without an amount field gets
   * amount = emptyList() rather than null.
   */
  fun toModel() =
    ManufacturedItemDefinition.Component.Constituent(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      amount = amount ?: emptyList(),
      location = location ?: emptyList(),
      function = function ?: emptyList(),
      hasIngredient = hasIngredient ?: emptyList(),
    )

  companion object {

    // Empty lists map back to null, so an explicitly empty list and a missing one both end up null
    // here; id passes through unchanged in both directions.
    fun fromModel(
      model: ManufacturedItemDefinition.Component.Constituent
    ): ManufacturedItemDefinitionComponentConstituentSurrogate =
      ManufacturedItemDefinitionComponentConstituentSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        amount = model.amount.ifEmpty { null },
        location = model.location.ifEmpty { null },
        function = model.function.ifEmpty { null },
        hasIngredient = model.hasIngredient.ifEmpty { null },
      )
  }
}
