/*
 * A serializable intermediate that holds an ImmunizationRecommendation in its wire shape, where
 * each primitive is split into a plain value and an underscore-prefixed Element carrying that
 * value's id and extensions. toModel merges each pair into a typed model value, and fromModel
 * splits them again, so the two functions are mirror images and a change to one field usually
 * needs both.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.ImmunizationRecommendation
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Only patient lacks a default, so decoding fails when it is absent, while every other field may
 * be missing and falls back to null.
 */
@Serializable
internal data class ImmunizationRecommendationSurrogate(
  var id: String? = null,
  var meta: Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: List<Identifier>? = null,
  var patient: Reference,
  var date: String? = null,
  var _date: Element? = null,
  var authority: Reference? = null,
  var recommendation: List<ImmunizationRecommendation.Recommendation>? = null,
) {
  /**
   * Null lists become empty lists here, and the non-null assertion on date throws if DateTime.of
   * returns null for the given value and element.
   */
  fun toModel(): ImmunizationRecommendation =
    ImmunizationRecommendation(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      patient = patient,
      date =
        DateTime.of(
          value = FhirDateTime.fromString(date),
          element = _date,
        )!!,
      authority = authority,
      recommendation = recommendation.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null, and toModel turns that null back into an empty list, so an
    // empty contained list survives a round trip unchanged.
    fun fromModel(model: ImmunizationRecommendation) = ImmunizationRecommendationSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf { it.isNotEmpty() },
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      identifier = model.identifier.takeIf { it.isNotEmpty() },
      patient = model.patient,
      date = model.date.value?.toString(),
      _date = model.date.toElement(),
      authority = model.authority,
      recommendation = model.recommendation.takeIf { it.isNotEmpty() },
    )
  }
}
