/*
 * Maps a Patient.Communication to and from a flat serializable form that splits the preferred flag
 * into a plain Boolean value and a separate Element, and back again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Patient
import kotlinx.serialization.Serializable

@Serializable
internal data class PatientCommunicationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var language: CodeableConcept,
  var preferred: Boolean? = null,
  var _preferred: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and Boolean.of merges the split preferred value and
   * its Element back into one model Boolean.
   */
  fun toModel(): Patient.Communication =
    Patient.Communication(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      language = language,
      preferred = dev.ohs.fhir.model.r4b.Boolean.of(value = preferred, element = _preferred),
    )

  companion object {
    // Empty extension lists become null, and a missing preferred flag leaves both preferred and
    // _preferred null.
    fun fromModel(model: Patient.Communication): PatientCommunicationSurrogate =
      PatientCommunicationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        language = model.language,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement(),
      )
  }
}
