/*
 * Holds a citation cited-artifact part in a flat shape for kotlinx serialization, with toModel and
 * fromModel converting between this shape and the model class.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Citation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CitationCitedArtifactPartSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var value: String? = null,
  var _value: Element? = null,
  @Serializable(ReferenceSerializer::class) var baseCitation: Reference? = null,
) {
  /**
   * Null extension lists become empty lists, and the model value is built by String.of from the
   * raw text in value together with its sibling _value element.
   */
  fun toModel(): Citation.CitedArtifact.Part =
    Citation.CitedArtifact.Part(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = dev.ohs.fhir.model.r5.String.of(value, _value),
      baseCitation = baseCitation,
    )

  companion object {
    // Empty extension lists are stored as null, and a null model value leaves both value and
    // _value null.
    fun fromModel(model: Citation.CitedArtifact.Part): CitationCitedArtifactPartSurrogate =
      CitationCitedArtifactPartSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        value = model.value?.value,
        _value = model.value?.toElement(),
        baseCitation = model.baseCitation,
      )
  }
}
