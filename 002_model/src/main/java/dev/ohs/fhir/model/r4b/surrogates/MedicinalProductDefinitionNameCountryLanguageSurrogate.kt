/*
 * Converts the MedicinalProductDefinition.Name.CountryLanguage model to and from a
 * kotlinx.serialization surrogate. Decoding goes through the surrogate and then toModel, and
 * encoding goes through fromModel. The two directions translate between null and empty extension
 * lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Country and language have no defaults, so decoding fails when either field is absent. The other
 * fields fall back to null.
 */
@Serializable
internal data class MedicinalProductDefinitionNameCountryLanguageSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var country: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  var jurisdiction: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var language: CodeableConcept
) {
  /**
   * Missing extension lists become empty lists. Every other field is passed through unchanged.
   */
  fun toModel(): MedicinalProductDefinition.Name.CountryLanguage =
    MedicinalProductDefinition.Name.CountryLanguage(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      country = country,
      jurisdiction = jurisdiction,
      language = language
    )

  companion object {
    // Empty extension lists become null, so a null list comes back as null after toModel and
    // fromModel.
    fun fromModel(model: MedicinalProductDefinition.Name.CountryLanguage) =
      MedicinalProductDefinitionNameCountryLanguageSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        country = model.country,
        jurisdiction = model.jurisdiction,
        language = model.language
      )
  }
}
