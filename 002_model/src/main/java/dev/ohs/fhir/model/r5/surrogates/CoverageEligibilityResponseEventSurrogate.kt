/*
 * Converts a CoverageEligibilityResponse.Event to and from a serializable surrogate with the same
 * fields. On the way out, empty extension lists become null, and on the way back, null lists
 * become empty, so both directions agree. The type and when fields are required in both forms and
 * are copied unchanged.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CoverageEligibilityResponse
import dev.ohs.fhir.model.r5.Extension
import kotlinx.serialization.Serializable

@Serializable
public data class CoverageEligibilityResponseEventSurrogate(

  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var `when`: CoverageEligibilityResponse.Event.When
) {
  public fun toModel(): CoverageEligibilityResponse.Event {
    // A null list from decoding becomes empty here, so the model never receives null for either
    // extension list.
    val extension = this.extension ?: emptyList()
    val modifierExtension = this.modifierExtension ?: emptyList()
    return CoverageEligibilityResponse.Event(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        type = type,
        `when` = `when`
    )
  }

  public companion object {
    public fun fromModel(model: CoverageEligibilityResponse.Event):
        CoverageEligibilityResponseEventSurrogate {
      val id = model.id
      val extension = model.extension
      val modifierExtension = model.modifierExtension
      val type = model.type
      val `when` = model.`when`
      // Empty lists are stored as null, so an event with no extensions round-trips back to empty
      // lists.
      return CoverageEligibilityResponseEventSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          type = type,
          `when` = `when`
      )
    }
  }
}
