/*
 * Serializable flat form of a related person's communication entry, converted to the model by
 * toModel and built from it by fromModel, with the preferred flag split into a plain value and its
 * element metadata.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.RelatedPerson
import kotlinx.serialization.Serializable

@Serializable
public data class RelatedPersonCommunicationSurrogate(
  public var id: kotlin.String? = null,
  public var `extension`: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var language: CodeableConcept,
  public var preferred: kotlin.Boolean? = null,
  public var _preferred: Element? = null,
) {
  /**
   * Missing extension lists become empty lists in the model, and preferred is rebuilt from both
   * its value and its element part.
   */
  public fun toModel(): RelatedPerson.Communication = RelatedPerson.Communication(
    id = id,
    extension = `extension` ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    language = language,
    preferred = Boolean.of(preferred, _preferred),
  )

  public companion object {
    // Empty extension lists become null, reversing toModel's defaulting; a null preferred leaves
    // both preferred and _preferred null.
    public fun fromModel(model: RelatedPerson.Communication): RelatedPersonCommunicationSurrogate =
        RelatedPersonCommunicationSurrogate(
      id = model.id,
      `extension` = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      language = model.language,
      preferred = model.preferred?.value,
      _preferred = model.preferred?.toElement(),
    )
  }
}
