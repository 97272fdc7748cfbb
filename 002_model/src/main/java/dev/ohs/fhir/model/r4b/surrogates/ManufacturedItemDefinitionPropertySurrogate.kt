/*
 * Converts a ManufacturedItemDefinition.Property to and from a serializable form with nullable
 * extension lists: fromModel turns empty lists into null, and toModel turns null back into empty
 * lists, so the two calls round-trip these fields.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ManufacturedItemDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class ManufacturedItemDefinitionPropertySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var value: ManufacturedItemDefinition.Property.Value? = null,
) {
  fun toModel(): ManufacturedItemDefinition.Property =
    ManufacturedItemDefinition.Property(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      type,
      value,
    )

  companion object {
    fun fromModel(model: ManufacturedItemDefinition.Property): ManufacturedItemDefinitionPropertySurrogate {
      val id = model.id
      // An empty list becomes null, so the field can be left out when encoded.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val type = model.type
      val value = model.value
      return ManufacturedItemDefinitionPropertySurrogate(id, extension, modifierExtension, type, value)
    }
  }
}
