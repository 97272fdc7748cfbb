/*
 * Holds the serializable form of a PackagedProductDefinition LegalStatusOfSupply element and
 * converts it to and from the model class. Lists are nullable here but not in the model, so
 * toModel and fromModel convert between null and empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.PackagedProductDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class PackagedProductDefinitionLegalStatusOfSupplySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var jurisdiction: CodeableConcept? = null,
) {
  /**
   * orEmpty turns a missing extension list into an empty one; id, code and jurisdiction, nulls
   * included, pass through unchanged.
   */
  public fun toModel(): PackagedProductDefinition.LegalStatusOfSupply =
      PackagedProductDefinition.LegalStatusOfSupply(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      jurisdiction = jurisdiction,
    )

  public companion object {
    // ifEmpty { null } stores empty lists as null, so a round trip starting from emptyList() ends
    // with null, not an empty list.
    public fun fromModel(model: PackagedProductDefinition.LegalStatusOfSupply):
        PackagedProductDefinitionLegalStatusOfSupplySurrogate =
        PackagedProductDefinitionLegalStatusOfSupplySurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      code = model.code,
      jurisdiction = model.jurisdiction,
    )
  }
}
