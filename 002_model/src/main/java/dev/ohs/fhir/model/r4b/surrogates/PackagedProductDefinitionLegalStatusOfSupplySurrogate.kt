/*
 * Carries a packaged product's legal status of supply between the FHIR model and its serialized
 * form: fromModel builds this class for encoding, and toModel rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.PackagedProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Extension and CodeableConcept values are each written with their own named serializer.
 */
@Serializable
internal data class PackagedProductDefinitionLegalStatusOfSupplySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /** The actual status of supply. In what situation this package type may be supplied for use */
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  /** The place where the legal status of supply applies */
  @Serializable(with = CodeableConceptSerializer::class) var jurisdiction: CodeableConcept? = null,
) {
  /**
   * Null extension lists become empty lists because the model holds non-null lists, while id, code
   * and jurisdiction pass through as they are, nulls included.
   */
  fun toModel() =
    PackagedProductDefinition.LegalStatusOfSupply(
      id = id,
      `extension` = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = code,
      jurisdiction = jurisdiction,
    )

  companion object {
    // Empty extension lists map to null here, so an element with no extensions holds null in this
    // class and gets empty lists back from toModel.
    fun fromModel(model: PackagedProductDefinition.LegalStatusOfSupply) =
      PackagedProductDefinitionLegalStatusOfSupplySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        jurisdiction = model.jurisdiction,
      )
  }
}
