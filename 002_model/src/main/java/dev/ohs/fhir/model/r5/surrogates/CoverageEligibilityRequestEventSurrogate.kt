/*
 * Converts a coverage eligibility request event between its model class and a flat form that
 * kotlinx.serialization can encode. fromModel builds this form before encoding, and toModel
 * rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CoverageEligibilityRequest
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CoverageEligibilityRequestEventWhenSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * type and when have no defaults, so decoding fails when either field is absent.
 */
@Serializable
data class CoverageEligibilityRequestEventSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(with = CoverageEligibilityRequestEventWhenSerializer::class) var `when`: CoverageEligibilityRequest.Event.When,
) {
  /**
   * A missing extension list decodes as null, and orEmpty turns it back into an empty list for the
   * model.
   */
  fun toModel(): CoverageEligibilityRequest.Event = CoverageEligibilityRequest.Event(
    id = id, extension = extension.orEmpty(), modifierExtension = modifierExtension.orEmpty(),
    type = type, `when` = `when`,
  )

  companion object {
    // Empty lists become null here, which matches the fields' null default.
    fun fromModel(model: CoverageEligibilityRequest.Event): CoverageEligibilityRequestEventSurrogate = CoverageEligibilityRequestEventSurrogate(
      id = model.id, extension = model.extension.ifEmpty { null }, modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type, `when` = model.`when`,
    )
  }
}
