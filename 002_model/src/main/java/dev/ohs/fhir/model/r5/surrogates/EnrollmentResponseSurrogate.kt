/*
 * Converts an EnrollmentResponse between the library model and a flat, serializable shape in both
 * directions: fromModel runs before writing, toModel after reading. Each primitive-typed field is
 * split into two parts: a plain string value, plus an Element under the matching underscore name
 * that holds its id and extensions. toModel joins each pair back together through the type's of
 * factory. Lists are the only fields whose form changes: a null list in the surrogate becomes an
 * empty list in the model. So an absent contained or identifier field and an empty one both come
 * back empty. The status and outcome enumerations are built only when their code string is
 * non-null, because of the let calls, so a lone _status or _outcome Element does not produce a
 * value.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EnrollmentResponse
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * A serialization surrogate for [EnrollmentResponse].
 *
 * Primitive values are kept as plain strings, with their extensions and ids in the matching `_`-prefixed
 * [Element] fields. Empty lists are written as absent fields.
 */
@Serializable
public data class EnrollmentResponseSurrogate(
  public var id: String? = null,
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var _implicitRules: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var identifier: List<Identifier>? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var request: Reference? = null,
  public var outcome: String? = null,
  public var _outcome: Element? = null,
  public var disposition: String? = null,
  public var _disposition: Element? = null,
  public var created: String? = null,
  public var _created: Element? = null,
  public var organization: Reference? = null,
  public var requestProvider: Reference? = null
) {
  /**
   * Converts this [EnrollmentResponseSurrogate] instance into the actual [EnrollmentResponse] class that can be used
   * through the FHIR library.
   */
  public fun toModel(): EnrollmentResponse = EnrollmentResponse(
    id = this.id,
    meta = this.meta,
    implicitRules = Uri.of(this.implicitRules, this._implicitRules),
    language = Code.of(this.language, this._language),
    text = this.text,
    contained = this.contained ?: emptyList(),
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    identifier = this.identifier ?: emptyList(),
    status = this.status?.let { Enumeration.of(EnrollmentResponse.FinancialResourceStatusCodes.fromCode(it), this._status) },
    request = this.request,
    outcome = this.outcome?.let { Enumeration.of(EnrollmentResponse.EnrollmentOutcome.fromCode(it), this._outcome) },
    disposition = dev.ohs.fhir.model.r5.String.of(this.disposition, this._disposition),
    created = DateTime.of(FhirDateTime.fromString(this.created), this._created),
    organization = this.organization,
    requestProvider = this.requestProvider
    )

  /**
   * fromModel mirrors toModel field by field. An empty model list is turned into null by ifEmpty,
   * so it is left out of the output, and toModel later turns that null back into an empty list.
   * Each enumeration is written as its code string through value.code, which is the string that
   * fromCode parses on the way back. created is written with toString on the FhirDateTime, which
   * is the string toModel passes to FhirDateTime.fromString.
   */
  public companion object {
    /**
     * Converts a [EnrollmentResponse] class into its surrogate that can be used to serialize this resource using
     * a surrogate.
     */
    public fun fromModel(model: EnrollmentResponse): EnrollmentResponseSurrogate =
        EnrollmentResponseSurrogate(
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
    requestProvider = model.requestProvider
    )
  }
}
