/*
 * Maps a HealthcareService.Eligibility to and from a flat serializable shape. It splits the
 * Markdown comment into its string value and a companion Element, and it stores empty extension
 * lists as null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.HealthcareService
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class HealthcareServiceEligibilitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var comment: String? = null,
  var _comment: Element? = null,
) {
  companion object {
    fun fromModel(model: HealthcareService.Eligibility) =
      model.run {
        HealthcareServiceEligibilitySurrogate(
          id,
          extension.ifEmpty { null },
          modifierExtension.ifEmpty { null },
          code,
          comment?.value,
          comment?.toElement(),
        )
      }
  }

  fun toModel(): HealthcareService.Eligibility =
    HealthcareService.Eligibility(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      code,
      Markdown.of(comment, _comment),
    )
}
