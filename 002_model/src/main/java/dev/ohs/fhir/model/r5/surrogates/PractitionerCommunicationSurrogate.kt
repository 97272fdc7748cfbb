/*
 * Converts a practitioner communication entry between its model form and a flat serializable form,
 * in which the preferred flag is stored as two fields: its plain Boolean value and a separate
 * element object.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

@Serializable
public data class PractitionerCommunicationSurrogate(
  var id: kotlin.String? = null,
  var extension: kotlin.collections.List<dev.ohs.fhir.model.r5.Extension>? = null,
  var modifierExtension: kotlin.collections.List<dev.ohs.fhir.model.r5.Extension>? = null,
  var language: dev.ohs.fhir.model.r5.CodeableConcept,
  var preferred: kotlin.Boolean? = null,
  var _preferred: dev.ohs.fhir.model.r5.Element? = null
) {
  /**
   * Missing extension lists become empty lists, and preferred is rebuilt by passing both the plain
   * value and its element to Boolean.of.
   */
  public fun toModel(): dev.ohs.fhir.model.r5.Practitioner.Communication =
      dev.ohs.fhir.model.r5.Practitioner.Communication(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          language = language,
          preferred = dev.ohs.fhir.model.r5.Boolean.of(value = preferred, element = _preferred)
      )

  public companion object {
    // Language is copied unchanged, and a null preferred leaves both preferred and _preferred
    // null.
    public fun fromModel(model: dev.ohs.fhir.model.r5.Practitioner.Communication):
        PractitionerCommunicationSurrogate = PractitionerCommunicationSurrogate(
        id = model.id,
        // Empty lists are stored as null so they are omitted when serialized
        extension = model.extension.takeIf { !it.isEmpty() },
        modifierExtension = model.modifierExtension.takeIf { !it.isEmpty() },
        language = model.language,
        preferred = model.preferred?.value,
        _preferred = model.preferred?.toElement()
    )
  }
}
