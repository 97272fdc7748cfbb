/*
 * Converts SubstanceDefinition.Property to and from the form that kotlinx.serialization encodes,
 * with a named serializer for each extension, the type and the value, and toModel and fromModel
 * handling the conversion in each direction.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstanceDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.SubstanceDefinitionPropertyValueSerializer
import kotlinx.serialization.Serializable

/**
 * Only type has no default, so kotlinx.serialization rejects input where it is missing, while
 * every other field may be absent and decodes as null.
 */
@Serializable
internal data class SubstanceDefinitionPropertySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = SubstanceDefinitionPropertyValueSerializer::class)
  var value: SubstanceDefinition.Property.Value? = null,
) {
  /**
   * Missing extension lists become empty lists, so the model never holds null lists.
   */
  fun toModel(): SubstanceDefinition.Property =
    SubstanceDefinition.Property(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      value = value,
    )

  companion object {
    // Empty extension lists become null, matching the default, so toModel turns them back into
    // empty lists.
    fun fromModel(model: SubstanceDefinition.Property): SubstanceDefinitionPropertySurrogate =
      SubstanceDefinitionPropertySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value,
      )
  }
}
