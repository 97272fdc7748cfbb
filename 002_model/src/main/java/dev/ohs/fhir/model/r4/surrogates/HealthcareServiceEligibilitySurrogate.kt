/*
 * Holds a healthcare service eligibility entry in a flat serializable form and converts it to and
 * from the model class. The markdown comment is stored as two fields: a plain string value and a
 * separate `_comment` element. toModel and fromModel are inverses: toModel turns null extension
 * lists into empty lists, and fromModel turns empty lists back into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.HealthcareService
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class HealthcareServiceEligibilitySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  public var comment: String? = null,
  public var _comment: Element? = null,
) {
  /**
   * Missing extension lists become empty lists. Markdown.of joins the comment string and its
   * `_comment` element back into one value.
   */
  public fun toModel(): HealthcareService.Eligibility = HealthcareService.Eligibility(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    code = code,
    comment = Markdown.of(value = comment, element = _comment)
  )

  public companion object {
    // Empty extension lists become null, so an unset list and an empty list look the same in this
    // form. When the model has no comment, both comment fields stay null.
    public fun fromModel(model: HealthcareService.Eligibility): HealthcareServiceEligibilitySurrogate =
        HealthcareServiceEligibilitySurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            code = model.code,
            comment = model.comment?.value,
            _comment = model.comment?.toElement()
    )
  }
}
