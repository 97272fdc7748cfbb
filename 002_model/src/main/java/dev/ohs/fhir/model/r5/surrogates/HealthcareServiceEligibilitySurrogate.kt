/*
 * Mirrors HealthcareService.Eligibility in a flat serializable shape, where the markdown comment
 * is split into a plain `comment` string and a separate `_comment` Element. Decoded surrogates
 * become models through toModel, and models are flattened through fromModel before encoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.HealthcareService
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class HealthcareServiceEligibilitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var comment: String? = null,
  var _comment: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and Markdown.of rebuilds the comment from both the
   * string value and its `_comment` Element.
   */
  fun toModel(): HealthcareService.Eligibility {
    return HealthcareService.Eligibility(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      comment = Markdown.of(comment, _comment),
    )
  }

  internal companion object {
    /**
     * Empty extension lists are stored as null, and toModel turns them back into empty lists. A
     * null comment leaves both `comment` and `_comment` null.
     */
    fun fromModel(model: HealthcareService.Eligibility) =
      HealthcareServiceEligibilitySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code,
        comment = model.comment?.value,
        _comment = model.comment?.toElement(),
      )
  }
}
