/*
 * Converts a cited-artifact part between the model type and a flat serializable form. Its FHIR
 * string is split into a plain Kotlin value plus a separate `_value` element. toModel rebuilds the
 * model, and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Citation
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.String as FhirString
import kotlin.String as KotlinString
import kotlinx.serialization.Serializable

@Serializable
data class CitationCitedArtifactPartSurrogate(
  var id: KotlinString? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var value: KotlinString? = null,
  var _value: Element? = null,
  var baseCitation: Reference? = null,
) {
  /**
   * Null extension lists become empty lists, and `value` is rebuilt from both `value` and `_value`
   * through FhirString.of.
   */
  fun toModel(): Citation.CitedArtifact.Part =
    Citation.CitedArtifact.Part(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      value = FhirString.of(value, _value),
      baseCitation = baseCitation,
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of toModel's defaulting, so a round
    // trip still gives empty lists. `value` and `_value` are both null when the model has no
    // value.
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
