/*
 * Converts a shelf-life storage entry of a product package between the model class and a
 * serializable surrogate, so kotlinx.serialization can read and write it with a named serializer
 * for each field. fromModel turns each empty list into null, and toModel turns null back into an
 * empty list, so a missing list and an empty list give the same model value. The id, type and
 * period fields pass through unchanged in both directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.PackagedProductDefinitionPackageShelfLifeStoragePeriodSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that leaves out a property still decodes.
 */
@Serializable
data class PackagedProductDefinitionPackageShelfLifeStorageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = PackagedProductDefinitionPackageShelfLifeStoragePeriodSerializer::class)
  var period: PackagedProductDefinition.Package.ShelfLifeStorage.Period? = null,
  var specialPrecautionsForStorage: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * For example, an extension decoded as null becomes emptyList(), while a missing id, type or
   * period stays null.
   */
  fun toModel(): PackagedProductDefinition.Package.ShelfLifeStorage {
    return PackagedProductDefinition.Package.ShelfLifeStorage(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      period = period,
      specialPrecautionsForStorage = specialPrecautionsForStorage ?: emptyList(),
    )
  }

  companion object {
    /**
     * ifEmpty gives null for an empty list, so an empty model list is stored the same way as one
     * that was never set.
     */
    fun fromModel(model: PackagedProductDefinition.Package.ShelfLifeStorage) = PackagedProductDefinitionPackageShelfLifeStorageSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type,
      period = model.period,
      specialPrecautionsForStorage = model.specialPrecautionsForStorage.ifEmpty { null },
    )
  }
}
