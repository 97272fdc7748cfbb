/*
 * Holds a flat, serializable form of ManufacturedItemDefinition.Property for kotlinx.serialization
 * and converts it to and from the model. The fields use the named serializers for extensions, the
 * type concept and the value. A decoded surrogate becomes a model through toModel, and a model
 * becomes a surrogate for encoding through fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ManufacturedItemDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ManufacturedItemDefinitionPropertyValueSerializer
import kotlinx.serialization.Serializable

/** A property of the manufactured item, as a discreet substance. */
@Serializable
data class ManufacturedItemDefinitionPropertySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** A code expressing the type of property. */
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  /**
   * A value for the property.
   *
   * Allowed Data types: - [ManufacturedItemDefinition.Property.Value.CodeableConcept] - [ManufacturedItemDefinition.Property.Value.Quantity] - [ManufacturedItemDefinition.Property.Value.Date]
   * - [ManufacturedItemDefinition.Property.Value.Boolean] - [ManufacturedItemDefinition.Property.Value.Markdown] - [ManufacturedItemDefinition.Property.Value.Attachment] -
   * [ManufacturedItemDefinition.Property.Value.Reference]
   */
  @Serializable(with = ManufacturedItemDefinitionPropertyValueSerializer::class)
  var value: ManufacturedItemDefinition.Property.Value? = null,
) {
  /**
   * Replaces a null extension or modifierExtension list with an empty list, so the model never
   * holds null lists. The type and value fields pass through as they are.
   */
  fun toModel(): ManufacturedItemDefinition.Property {
    return ManufacturedItemDefinition.Property(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )
  }

  companion object {
    /**
     * ifEmpty turns an empty list into null. For example, a model with zero extensions gives
     * extension = null, and toModel turns that back into an empty list, so the lists survive a
     * round trip unchanged.
     */
    fun fromModel(model: ManufacturedItemDefinition.Property): ManufacturedItemDefinitionPropertySurrogate {
      return ManufacturedItemDefinitionPropertySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
    }
  }
}
