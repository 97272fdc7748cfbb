/*
 * Converts a QuestionnaireResponse to and from a flat data class whose fields mirror the
 * serialized shape: each primitive is split into a raw string plus an `_`-prefixed Element, and
 * each list is nullable. toModel and fromModel are inverse directions. An empty list in the model
 * is written as null and read back as an empty list, so an absent list and an empty list end up
 * the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Canonical
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.QuestionnaireResponse
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4b.serializers.MetaSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.QuestionnaireResponseItemSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Flat serialized form of [QuestionnaireResponse]: primitive values are kept as strings next to their
 * `_`-prefixed [Element] companions, and empty lists are stored as null.
 */
@Serializable
internal data class QuestionnaireResponseSurrogate(
  var id: String? = null,
  @Serializable(with = MetaSerializer::class) var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = IdentifierSerializer::class) var identifier: Identifier? = null,
  var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var partOf: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  var questionnaire: String? = null,
  var _questionnaire: Element? = null,
  var status: String? = null,
  var _status: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var encounter: Reference? = null,
  var authored: String? = null,
  var _authored: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var author: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var source: Reference? = null,
  var item: List<@Serializable(with = QuestionnaireResponseItemSerializer::class) QuestionnaireResponse.Item>? = null,
) {
  // Rebuilds the model by passing arguments positionally, so their order must match the
  // QuestionnaireResponse constructor exactly. Each string is rejoined with its `_` Element
  // through the target type's of factory, and each null list becomes an empty list.
  fun toModel(): QuestionnaireResponse {
    // status is required: if it is null, the `!!` throws a NullPointerException before fromCode
    // runs. authored is parsed by FhirDateTime.fromString before being paired with _authored.
    return QuestionnaireResponse(
      id,
      meta,
      Uri.of(implicitRules, _implicitRules),
      Code.of(language, _language),
      text,
      contained ?: emptyList(),
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      identifier,
      basedOn ?: emptyList(),
      partOf ?: emptyList(),
      Canonical.of(questionnaire, _questionnaire),
      Enumeration.of(QuestionnaireResponse.QuestionnaireResponseStatus.fromCode(status!!), _status),
      subject,
      encounter,
      DateTime.of(FhirDateTime.fromString(authored), _authored),
      author,
      source,
      item ?: emptyList(),
    )
  }

  companion object {
    /**
     * Arguments are positional and must follow the surrogate's field order. Each primitive is
     * split into its value and its toElement companion: for status the value is the enum's code,
     * and for authored it is the toString of its date-time value. Empty lists are turned into
     * null.
     */
    fun fromModel(model: QuestionnaireResponse): QuestionnaireResponseSurrogate {
      return QuestionnaireResponseSurrogate(
        model.id,
        model.meta,
        model.implicitRules?.value,
        model.implicitRules?.toElement(),
        model.language?.value,
        model.language?.toElement(),
        model.text,
        model.contained.ifEmpty { null },
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.identifier,
        model.basedOn.ifEmpty { null },
        model.partOf.ifEmpty { null },
        model.questionnaire?.value,
        model.questionnaire?.toElement(),
        model.status.value?.code,
        model.status.toElement(),
        model.subject,
        model.encounter,
        model.authored?.value?.toString(),
        model.authored?.toElement(),
        model.author,
        model.source,
        model.item.ifEmpty { null },
      )
    }
  }
}
