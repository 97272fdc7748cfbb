/*
 * Converts a packaged product package property between its domain model and a serializable
 * surrogate whose extension lists may be null. An empty model list and a null surrogate list stand
 * for each other.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PackagedProductDefinitionPackagePropertyValueSerializer
import kotlinx.serialization.Serializable

/**
 * Type is the only field without a default, so decoding input that lacks it fails. Each field uses
 * its named serializer.
 */
@Serializable
public data class PackagedProductDefinitionPackagePropertySurrogate(
  public var id: String? = null,
  public var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  public var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  @Serializable(with = PackagedProductDefinitionPackagePropertyValueSerializer::class)
  public var value: PackagedProductDefinition.Package.Property.Value? = null,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null there; id, type and
   * value pass through unchanged.
   */
  fun toModel(): PackagedProductDefinition.Package.Property =
    PackagedProductDefinition.Package.Property(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )

  companion object {
    // Empty lists turn back into null, so extension = emptyList() in the model gives extension =
    // null here, the reverse of toModel.
    fun fromModel(model: PackagedProductDefinition.Package.Property):
        PackagedProductDefinitionPackagePropertySurrogate =
      PackagedProductDefinitionPackagePropertySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
  }
}
