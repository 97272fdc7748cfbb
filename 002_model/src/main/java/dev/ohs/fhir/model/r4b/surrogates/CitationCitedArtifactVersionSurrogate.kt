/*
 * Converts a cited-artifact version of a citation between its domain model and a flat serializable
 * shape. The version string is split into a plain value and a sibling _value element. fromModel
 * flattens the model and toModel rebuilds it, with empty extension lists written as null and read
 * back as empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field has a null default, so kotlinx.serialization treats each key as optional when
 * decoding.
 */
@Serializable
internal data class CitationCitedArtifactVersionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var value: kotlin.String? = null,
  var _value: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var baseCitation: Reference? = null,
) {
  companion object {
    fun fromModel(model: Citation.CitedArtifact.Version): CitationCitedArtifactVersionSurrogate =
      CitationCitedArtifactVersionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        value = model.value.value,
        _value = model.value.toElement(),
        baseCitation = model.baseCitation,
      )
  }

  /**
   * The !! throws a NullPointerException whenever String.of returns null for the value and _value
   * pair.
   */
  fun toModel(): Citation.CitedArtifact.Version =
    Citation.CitedArtifact.Version(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      value = dev.ohs.fhir.model.r4b.String.of(value, _value)!!,
      baseCitation = baseCitation,
    )
}
