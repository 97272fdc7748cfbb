/*
 * Converts between SubstanceReferenceInformation.Classification and a serializable mirror of it.
 * fromModel turns empty lists into null and toModel turns null lists back into empty lists, so
 * list contents survive a round trip. Single-valued fields pass through unchanged.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.SubstanceReferenceInformation
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes to null instead of
 * failing.
 */
@Serializable
data class SubstanceReferenceInformationClassificationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var domain: CodeableConcept? = null,
  var classification: CodeableConcept? = null,
  var subtype: List<CodeableConcept>? = null,
  var source: List<Reference>? = null,
) {
  companion object {
    /**
     * For example, a model with extension = [] and subtype = [c] yields extension = null and
     * subtype = [c].
     */
    fun fromModel(
      model: SubstanceReferenceInformation.Classification
    ) = SubstanceReferenceInformationClassificationSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      domain = model.domain,
      classification = model.classification,
      subtype = model.subtype.takeIf { it.isNotEmpty() },
      source = model.source.takeIf { it.isNotEmpty() },
    )
  }

  /**
   * Null lists become emptyList(), so the built model never holds a null list.
   */
  fun toModel() =
    SubstanceReferenceInformation.Classification(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      domain = domain,
      classification = classification,
      subtype = subtype ?: emptyList(),
      source = source ?: emptyList(),
    )
}
