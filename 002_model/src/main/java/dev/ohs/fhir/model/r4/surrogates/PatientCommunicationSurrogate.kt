/*
 * Converts Patient.Communication to and from a flat serializable form, where the preferred flag is
 * split into a raw value and a sibling `_preferred` Element. toModel rebuilds the model and
 * fromModel flattens it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Patient
import kotlinx.serialization.Serializable

@Serializable
public data class PatientCommunicationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var language: CodeableConcept,
  public var preferred: Boolean? = null,
  public var _preferred: Element? = null
) {
  /**
   * Null extension lists become empty lists, and Boolean.of merges `preferred` with `_preferred`.
   */
  public fun toModel(): Patient.Communication {
    return Patient.Communication(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      language = language,
      preferred = dev.ohs.fhir.model.r4.Boolean.of(preferred, _preferred)
    )
  }
  public companion object {
    /**
     * Empty extension lists become null. A null `preferred` leaves both `preferred` and
     * `_preferred` null.
     */
    public fun fromModel(model: Patient.Communication): PatientCommunicationSurrogate {
      return PatientCommunicationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        language = model.language,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement()
      )
    }
  }
}
