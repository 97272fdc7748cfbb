/*
 * Maps the FHIR R4 EnrollmentResponse resource to and from a flat, serializable shape that follows
 * its JSON layout. Each primitive field is split into two properties: the plain value, and an
 * underscore-prefixed Element that carries that value's own id and extensions. The toModel method
 * joins each pair back into one typed primitive, and fromModel splits them apart again. Nested
 * structures such as Meta, Narrative, Extension, Identifier and Reference pass through unchanged,
 * using the serializers named on each property.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.EnrollmentResponse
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
import dev.ohs.fhir.model.r4.terminologies.ClaimProcessingCodes

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key missing from the input decodes without error. The
 * value and underscore properties of a pair are set independently.
 */
@Serializable
data class EnrollmentResponseSurrogate(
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
  @Serializable(with = ReferenceSerializer::class) var request: Reference? = null,
  var outcome: String? = null,
  var _outcome: Element? = null,
  var disposition: String? = null,
  var _disposition: Element? = null,
  var created: String? = null,
  var _created: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var organization: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var requestProvider: Reference? = null,
) {
  /**
   * Null lists become empty lists. Status and outcome are built only when their code string is
   * present, so a _status or _outcome without its code is dropped. Codes are looked up through
   * each enum's fromCode.
   */
  fun toModel(): EnrollmentResponse {
    return EnrollmentResponse(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = status?.let { Enumeration.of(dev.ohs.fhir.model.r4.EnrollmentResponse.FinancialResourceStatusCodes.fromCode(it), _status) },
      request = request,
      outcome = outcome?.let { Enumeration.of(ClaimProcessingCodes.fromCode(it), _outcome) },
      disposition = dev.ohs.fhir.model.r4.String.of(disposition, _disposition),
      created = DateTime.of(FhirDateTime.fromString(created), _created),
      organization = organization,
      requestProvider = requestProvider,
    )
  }

  companion object {
    /**
     * The inverse of toModel. An empty list is written as null, so emptyList() → null →
     * emptyList() survives a round trip. Enumerations are written as their code string, and
     * created as the toString of its value. Each primitive also writes its toElement() into the
     * matching underscore property.
     */
    fun fromModel(model: EnrollmentResponse): EnrollmentResponseSurrogate {
      return EnrollmentResponseSurrogate(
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
        request = model.request,
        outcome = model.outcome?.value?.code,
        _outcome = model.outcome?.toElement(),
        disposition = model.disposition?.value,
        _disposition = model.disposition?.toElement(),
        created = model.created?.value?.toString(),
        _created = model.created?.toElement(),
        organization = model.organization,
        requestProvider = model.requestProvider,
      )
    }
  }
}
