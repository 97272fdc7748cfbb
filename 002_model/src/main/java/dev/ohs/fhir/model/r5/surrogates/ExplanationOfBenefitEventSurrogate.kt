/*
 * Converts an ExplanationOfBenefit.Event to and from a flat serializable form. fromModel builds
 * the surrogate before encoding, and toModel rebuilds the event after decoding. Empty extension
 * lists become null on the way out, and null becomes an empty list on the way in, so both
 * directions treat a missing list the same way.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExplanationOfBenefitEventWhenSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * type and `when` have no defaults, so decoding fails if either is absent; the other three fields
 * may be left out.
 */
@Serializable
public data class ExplanationOfBenefitEventSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept,
  @Serializable(ExplanationOfBenefitEventWhenSerializer::class) var `when`: ExplanationOfBenefit.Event.When,
) {
  public fun toModel(): ExplanationOfBenefit.Event {
    val id = id
    // A null list from decoding becomes emptyList(), so the event gets a list here rather than
    // null.
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    return ExplanationOfBenefit.Event(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      type = type,
      `when` = `when`,
    )
  }

  public companion object {
    public fun fromModel(model: ExplanationOfBenefit.Event): ExplanationOfBenefitEventSurrogate {
      val id = model.id
      val extension = model.extension
      // isNullOrEmpty sends both null and [] to null, so an empty list is encoded as null and
      // comes back as [] through toModel.
      val extension_ = if (extension.isNullOrEmpty()) null else extension
      val modifierExtension = model.modifierExtension
      val modifierExtension_ = if (modifierExtension.isNullOrEmpty()) null else modifierExtension
      val type = model.type
      val `when` = model.`when`
      return ExplanationOfBenefitEventSurrogate(
        id = id,
        extension = extension_,
        modifierExtension = modifierExtension_,
        type = type,
        `when` = `when`,
      )
    }
  }
}
