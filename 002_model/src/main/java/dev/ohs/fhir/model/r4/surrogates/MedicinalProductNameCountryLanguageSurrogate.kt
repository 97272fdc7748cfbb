/*
 * Holds the serialized shape of a medicinal product name's country and language entry and converts
 * it to and from the model class. toModel and fromModel mirror each other except for the extension
 * lists: the model always keeps them as lists, while here an empty list and a missing one both
 * become null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProduct
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * country and language have no default value, so the serializer rejects any input that lacks
 * either field.
 */
@Serializable
public data class MedicinalProductNameCountryLanguageSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var country: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class) public var jurisdiction: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var language: CodeableConcept,
) {
  /**
   * A null extension list becomes empty; for example, a decoded entry with no extension field
   * yields a model with an empty list.
   */
  public fun toModel(): MedicinalProduct.Name.CountryLanguage =
    MedicinalProduct.Name.CountryLanguage(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      country = country,
      jurisdiction = jurisdiction,
      language = language,
    )

  public companion object {
    public fun fromModel(model: MedicinalProduct.Name.CountryLanguage):
      MedicinalProductNameCountryLanguageSurrogate {
        val id = model.id
        // An empty list maps to null, which equals the field's default value.
        val extension = model.extension.takeIf { it.isNotEmpty() }
        val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
        val country = model.country
        val jurisdiction = model.jurisdiction
        val language = model.language

        return MedicinalProductNameCountryLanguageSurrogate(
          id = id,
          extension = extension,
          modifierExtension = modifierExtension,
          country = country,
          jurisdiction = jurisdiction,
          language = language,
        )
      }
  }
}
