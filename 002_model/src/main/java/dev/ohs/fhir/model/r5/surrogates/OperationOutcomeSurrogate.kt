/*
 * Converts OperationOutcome to and from a flat serializable shape that holds each primitive as a
 * raw value plus a separate Element field, such as implicitRules and _implicitRules. fromModel
 * splits the model into this shape and toModel rebuilds it, so the two are used as a pair around
 * serialization.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.OperationOutcome
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.OperationOutcomeIssueSerializer
import kotlinx.serialization.Serializable

/**
 * Nested types use their custom serializers, while contained uses the default Resource
 * serialization.
 */
@Serializable
internal data class OperationOutcomeSurrogate(
  var id: String? = null,
  var meta: @Serializable(with = MetaSerializer::class) Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: @Serializable(with = NarrativeSerializer::class) Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var issue: List<@Serializable(with = OperationOutcomeIssueSerializer::class) OperationOutcome.Issue>? = null,
) {
  companion object {
    fun fromModel(model: OperationOutcome): OperationOutcomeSurrogate =
      with(model) {
        OperationOutcomeSurrogate(
          id,
          meta,
          implicitRules?.value,
          implicitRules?.toElement(),
          language?.value,
          language?.toElement(),
          text,
          contained.takeIf { it.isNotEmpty() },
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          issue.takeIf { it.isNotEmpty() },
        )
      }
  }

  fun toModel() =
    OperationOutcome(
      id,
      meta,
      Uri.of(implicitRules, _implicitRules),
      Code.of(language, _language),
      text,
      contained.orEmpty(),
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      issue.orEmpty(),
    )
}
