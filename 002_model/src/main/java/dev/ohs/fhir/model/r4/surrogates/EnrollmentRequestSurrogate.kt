/*
 * Maps an EnrollmentRequest to and from a flat serializable form, where each primitive field is
 * split into a raw value and a parallel underscore-prefixed Element. toModel joins each pair back
 * into a typed wrapper, and the companion's fromModel splits the model apart again. Lists are null
 * here when empty but are never null in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.EnrollmentRequest
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Each primitive is held as a String plus its underscore Element, and complex fields name their
 * own serializer, so this class fixes the wire shape that the model is converted through.
 */
@Serializable
public data class EnrollmentRequestSurrogate(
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
   * Uri.of, Code.of and DateTime.of each join a raw value with its underscore Element. Any null
   * list becomes an empty list, so a missing "identifier" and an empty one give the same model.
   */
  public fun toModel(): EnrollmentRequest =
    EnrollmentRequest(
      id = id,
      meta = meta,
      implicitRules = Uri.of(value = implicitRules, element = _implicitRules),
      language = Code.of(value = language, element = _language),
      text = text,
      contained = contained ?: listOf(),
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      identifier = identifier ?: listOf(),
      status =
        status?.let {
          // The enumeration is built only when the status string is present, so a _status element
          // that comes with a null status is not carried into the model.
          Enumeration.of(
            value = EnrollmentRequest.FinancialResourceStatusCodes.fromCode(code = it),
            element = _status
          )
        },
      created = DateTime.of(value = FhirDateTime.fromString(value = created), element = _created),
      insurer = insurer,
      provider = provider,
      candidate = candidate,
      coverage = coverage
    )

  public companion object {
    // This reverses toModel. takeIf turns each empty list into null, so a model with no
    // identifiers yields identifier = null. Status is written back as the code of its enum value,
    // and created is written as the text its value's toString gives.
    public fun fromModel(model: EnrollmentRequest): EnrollmentRequestSurrogate =
      EnrollmentRequestSurrogate(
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
        coverage = model.coverage
      )
  }
}
