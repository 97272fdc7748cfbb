/*
 * Converts an ImmunizationRecommendation to and from a flat serializable form that matches its
 * JSON layout. Each primitive field is split into a value string and an underscore-prefixed
 * Element sibling: fromModel splits them and toModel joins them back. Empty lists become null on
 * the way out, and null lists become empty on the way in, so both directions give the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.ImmunizationRecommendation
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * patient has no default, so kotlinx.serialization treats it as a required property and decoding
 * fails without it.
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
   * Raw strings are joined with their sibling Elements through the of factories, and the date
   * string is parsed by FhirDateTime.fromString first.
   */
  fun toModel(): ImmunizationRecommendation {
    // The !! on date throws a NullPointerException whenever DateTime.of returns null.
    return ImmunizationRecommendation(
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
      date = DateTime.of(FhirDateTime.fromString(date), _date)!!,
      authority = authority,
      recommendation = recommendation.orEmpty(),
    )
  }

  companion object {
    /**
     * model.date is read without a safe call, while its value may be null, so _date is still
     * written even when date is null.
     */
    fun fromModel(model: ImmunizationRecommendation): ImmunizationRecommendationSurrogate {
      return ImmunizationRecommendationSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.ifEmpty { null },
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier.ifEmpty { null },
        patient = model.patient,
        date = model.date.value?.toString(),
        _date = model.date.toElement(),
        authority = model.authority,
        recommendation = model.recommendation.ifEmpty { null },
      )
    }
  }
}
