/*
 * Converts a Flag to and from a flat serializable form in which each wrapped primitive is split
 * into a value field and a matching underscore field holding its Element. toModel joins each pair
 * back into one typed value and turns absent lists into empty ones. fromModel splits each pair
 * apart and turns empty lists into null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Flag
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * code and subject have no defaults, so input that lacks either cannot be decoded into this class.
 */
@Serializable
internal data class FlagSurrogate(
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
  var status: String? = null,
  var _status: Element? = null,
  var category: List<CodeableConcept>? = null,
  var code: CodeableConcept,
  var subject: Reference,
  var period: Period? = null,
  var encounter: Reference? = null,
  var author: Reference? = null
) {
  /**
   * Uri.of and Code.of each join a value with its Element. Status has to be present: a null status
   * throws at the non-null assertion before fromCode runs, even when _status is set.
   */
  fun toModel(): Flag = Flag(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained ?: emptyList(),
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    identifier = identifier ?: emptyList(),
    status = Enumeration.of(Flag.FlagStatus.fromCode(status!!), _status),
    category = category ?: emptyList(),
    code = code,
    subject = subject,
    period = period,
    encounter = encounter,
    author = author
  )

  companion object {
    // takeUnless maps an empty list to null, so a Flag with no categories gets category = null
    // here, and toModel turns that back into an empty list. A null implicitRules or language
    // leaves both halves of its pair null.
    fun fromModel(model: Flag): FlagSurrogate = FlagSurrogate(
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
      identifier = model.identifier.takeUnless { it.isEmpty() },
      status = model.status.value?.code,
      _status = model.status.toElement(),
      category = model.category.takeUnless { it.isEmpty() },
      code = model.code,
      subject = model.subject,
      period = model.period,
      encounter = model.encounter,
      author = model.author
    )
  }
}
