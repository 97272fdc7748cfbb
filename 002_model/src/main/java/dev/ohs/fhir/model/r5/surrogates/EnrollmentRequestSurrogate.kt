/*
 * Converts an EnrollmentRequest between its model form and a flat form that kotlinx.serialization
 * can encode. In the flat form, each primitive field is split into a raw value and an
 * underscore-prefixed Element that carries that value's extra data. toModel rebuilds the model by
 * recombining each pair through its type's factory, and it parses status and created from their
 * strings. fromModel does the reverse. Meta, Narrative, Extension, Identifier and Reference use
 * the serializers named on their fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EnrollmentRequest
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so input may leave out any field. Each
 * underscore property pairs with the plain property of the same name.
 */
@Serializable
internal data class EnrollmentRequestSurrogate(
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
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var created: String? = null,
  var _created: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var insurer: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var provider: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var candidate: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var coverage: Reference? = null,
) {
  /**
   * Lists that are null come back as empty lists. A model built by fromModel therefore keeps its
   * empty lists through a round trip.
   */
  fun toModel(): EnrollmentRequest {
    return EnrollmentRequest(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status =
        status?.run {
          // This runs only when status is non-null. If status is null, the model's status is null
          // and any _status element is not carried over.
          Enumeration.of(
            value = EnrollmentRequest.FinancialResourceStatusCodes.fromCode(this),
            element = _status
          )
        },
      created = DateTime.of(value = FhirDateTime.fromString(created), element = _created),
      insurer = insurer,
      provider = provider,
      candidate = candidate,
      coverage = coverage,
    )
  }

  companion object {
    /**
     * takeIf turns an empty list into null. For example, an empty identifier list is stored as
     * null, and toModel turns it back into an empty list. status is stored as its code string and
     * created as its toString text.
     */
    fun fromModel(model: EnrollmentRequest): EnrollmentRequestSurrogate {
      return EnrollmentRequestSurrogate(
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
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        created = model.created?.value?.toString(),
        _created = model.created?.toElement(),
        insurer = model.insurer,
        provider = model.provider,
        candidate = model.candidate,
        coverage = model.coverage,
      )
    }
  }
}
