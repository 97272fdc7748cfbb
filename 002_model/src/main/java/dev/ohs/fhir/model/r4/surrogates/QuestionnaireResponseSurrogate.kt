/*
 * Converts between the QuestionnaireResponse model and a flat serializable form whose fields match
 * the model's one for one. Each primitive model field is held here as a plain value plus a
 * matching underscore-prefixed Element. fromModel splits each primitive into that pair, and
 * toModel joins the pair back through the wrapper type's of factory. Lists are nullable here but
 * non-null in the model, so empty lists become null going out and null lists become empty coming
 * in. No state is shared, and each call builds a new object.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.QuestionnaireResponse
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a decoder can skip any absent key; status is the one field that
 * toModel cannot do without.
 */
@Serializable
internal data class QuestionnaireResponseSurrogate(
  var id: String? = null,
  var meta: dev.ohs.fhir.model.r4.Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: dev.ohs.fhir.model.r4.Element? = null,
  var language: String? = null,
  var _language: dev.ohs.fhir.model.r4.Element? = null,
  var text: dev.ohs.fhir.model.r4.Narrative? = null,
  var contained: List<dev.ohs.fhir.model.r4.Resource>? = null,
  var extension: List<dev.ohs.fhir.model.r4.Extension>? = null,
  var modifierExtension: List<dev.ohs.fhir.model.r4.Extension>? = null,
  var identifier: dev.ohs.fhir.model.r4.Identifier? = null,
  var basedOn: List<dev.ohs.fhir.model.r4.Reference>? = null,
  var partOf: List<dev.ohs.fhir.model.r4.Reference>? = null,
  var questionnaire: String? = null,
  var _questionnaire: dev.ohs.fhir.model.r4.Element? = null,
  var status: String? = null,
  var _status: dev.ohs.fhir.model.r4.Element? = null,
  var subject: dev.ohs.fhir.model.r4.Reference? = null,
  var encounter: dev.ohs.fhir.model.r4.Reference? = null,
  var authored: String? = null,
  var _authored: dev.ohs.fhir.model.r4.Element? = null,
  var author: dev.ohs.fhir.model.r4.Reference? = null,
  var source: dev.ohs.fhir.model.r4.Reference? = null,
  var item: List<QuestionnaireResponse.Item>? = null,
) {
  /**
   * Rebuilds the model from the split fields, and a null status throws at the !! before the model
   * exists. A non-null status is resolved to an enum constant by fromCode. A surrogate decoded
   * with no basedOn key yields a model whose basedOn is an empty list.
   */
  fun toModel(): QuestionnaireResponse =
    QuestionnaireResponse(
      id = this.id,
      meta = this.meta,
      implicitRules = Uri.of(this.implicitRules, this._implicitRules),
      language = Code.of(this.language, this._language),
      text = this.text,
      contained = this.contained ?: listOf(),
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      identifier = this.identifier,
      basedOn = this.basedOn ?: listOf(),
      partOf = this.partOf ?: listOf(),
      questionnaire = Canonical.of(this.questionnaire, this._questionnaire),
      status =
        Enumeration.of(
          QuestionnaireResponse.QuestionnaireResponseStatus.fromCode(
            this.status!!,
          ),
          this._status,
        ),
      subject = this.subject,
      encounter = this.encounter,
      authored = DateTime.of(FhirDateTime.fromString(this.authored), this._authored),
      author = this.author,
      source = this.source,
      item = this.item ?: listOf(),
    )

  companion object {
    // Reads only value and toElement from each primitive wrapper, turns authored into text with
    // toString, and reads the status code through value?.code. A model with an empty partOf gives
    // a surrogate partOf of null, which toModel turns back into an empty list.
    fun fromModel(model: QuestionnaireResponse) =
      QuestionnaireResponseSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeUnless { it.isEmpty() },
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        identifier = model.identifier,
        basedOn = model.basedOn.takeUnless { it.isEmpty() },
        partOf = model.partOf.takeUnless { it.isEmpty() },
        questionnaire = model.questionnaire?.value,
        _questionnaire = model.questionnaire?.toElement(),
        status = model.status.value?.code,
        _status = model.status.toElement(),
        subject = model.subject,
        encounter = model.encounter,
        authored = model.authored?.value?.toString(),
        _authored = model.authored?.toElement(),
        author = model.author,
        source = model.source,
        item = model.item.takeUnless { it.isEmpty() },
      )
  }
}
