/*
 * Converts a TerminologyCapabilities model to and from a flat, kotlinx-serializable shape in which
 * each primitive is held as a raw Kotlin value next to an optional `_`-prefixed Element. fromModel
 * splits each primitive wrapper into its value and toElement(), and toModel recombines the two
 * halves through the matching type's of factory. Lists are null in the surrogate but empty in the
 * model, so both directions translate between the two forms. Nested backbone types such as
 * Software, Expansion or Closure pass through unchanged in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean as FhirBoolean
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.ContactDetail
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.String as FhirString
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.UsageContext
import dev.ohs.fhir.model.r5.terminologies.PublicationStatus

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [TerminologyCapabilities]; primitive fields are split into a raw value
 * and an accompanying `_` element.
 */
@Serializable
public data class TerminologyCapabilitiesSurrogate
/**
 * Every parameter defaults to null, so kotlinx.serialization treats each key as optional, and a
 * decoded surrogate may lack fields that toModel needs. Each backticked `_name` parameter pairs
 * with the raw field before it, and either half may be present without the other.
 */
public constructor(
  public var id: String? = null,
  public var meta: Meta? = null,
  public var implicitRules: String? = null,
  public var `_implicitRules`: Element? = null,
  public var language: String? = null,
  public var `_language`: Element? = null,
  public var text: Narrative? = null,
  public var contained: List<Resource>? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var url: String? = null,
  public var `_url`: Element? = null,
  public var identifier: List<Identifier>? = null,
  public var version: String? = null,
  public var `_version`: Element? = null,
  public var versionAlgorithm: TerminologyCapabilities.VersionAlgorithm? = null,
  public var name: String? = null,
  public var `_name`: Element? = null,
  public var title: String? = null,
  public var `_title`: Element? = null,
  public var status: String? = null,
  public var `_status`: Element? = null,
  public var experimental: Boolean? = null,
  public var `_experimental`: Element? = null,
  public var date: String? = null,
  public var `_date`: Element? = null,
  public var publisher: String? = null,
  public var `_publisher`: Element? = null,
  public var contact: List<ContactDetail>? = null,
  public var description: String? = null,
  public var `_description`: Element? = null,
  public var useContext: List<UsageContext>? = null,
  public var jurisdiction: List<CodeableConcept>? = null,
  public var purpose: String? = null,
  public var `_purpose`: Element? = null,
  public var copyright: String? = null,
  public var `_copyright`: Element? = null,
  public var copyrightLabel: String? = null,
  public var `_copyrightLabel`: Element? = null,
  public var kind: String? = null,
  public var `_kind`: Element? = null,
  public var software: TerminologyCapabilities.Software? = null,
  public var implementation: TerminologyCapabilities.Implementation? = null,
  public var lockedDate: Boolean? = null,
  public var `_lockedDate`: Element? = null,
  public var codeSystem: List<TerminologyCapabilities.CodeSystem>? = null,
  public var expansion: TerminologyCapabilities.Expansion? = null,
  public var codeSearch: String? = null,
  public var `_codeSearch`: Element? = null,
  public var validateCode: TerminologyCapabilities.ValidateCode? = null,
  public var translation: TerminologyCapabilities.Translation? = null,
  public var closure: TerminologyCapabilities.Closure? = null,
) {
  // Rebuilds the model by passing each raw value and its `_` element to the target type's of
  // factory, and by turning null lists into empty ones. status and kind are asserted non-null with
  // !! before fromCode, so a surrogate lacking either throws a NullPointerException. date is
  // parsed with FhirDateTime.fromString, and the DateTime.of result is likewise forced non-null.
  // For example, a surrogate with status "active" and contact null yields a model whose status
  // wraps PublicationStatus.fromCode("active") and whose contact is an empty list.
  public fun toModel(): TerminologyCapabilities =
    TerminologyCapabilities(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, `_implicitRules`),
      language = Code.of(language, `_language`),
      text = text,
      contained = this.contained ?: emptyList(),
      `extension` = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      url = Uri.of(url, `_url`),
      identifier = this.identifier ?: emptyList(),
      version = FhirString.of(version, `_version`),
      versionAlgorithm = versionAlgorithm,
      name = FhirString.of(name, `_name`),
      title = FhirString.of(title, `_title`),
      status = Enumeration.of(PublicationStatus.fromCode(status!!), `_status`),
      experimental = FhirBoolean.of(experimental, `_experimental`),
      date = DateTime.of(FhirDateTime.fromString(date), `_date`)!!,
      publisher = FhirString.of(publisher, `_publisher`),
      contact = this.contact ?: emptyList(),
      description = Markdown.of(description, `_description`),
      useContext = this.useContext ?: emptyList(),
      jurisdiction = this.jurisdiction ?: emptyList(),
      purpose = Markdown.of(purpose, `_purpose`),
      copyright = Markdown.of(copyright, `_copyright`),
      copyrightLabel = FhirString.of(copyrightLabel, `_copyrightLabel`),
      kind =
        Enumeration.of(
          TerminologyCapabilities.CapabilityStatementKind.fromCode(kind!!),
          `_kind`
        ),
      software = software,
      implementation = implementation,
      lockedDate = FhirBoolean.of(lockedDate, `_lockedDate`),
      codeSystem = codeSystem ?: emptyList(),
      expansion = expansion,
      codeSearch =
        this.codeSearch?.let {
          // codeSearch is optional, unlike status and kind: the let runs only when the raw code is
          // non-null. A null code therefore yields a null codeSearch even when `_codeSearch` holds
          // an element.
          Enumeration.of(TerminologyCapabilities.CodeSearchSupport.fromCode(it), `_codeSearch`)
        },
      validateCode = validateCode,
      translation = translation,
      closure = closure,
    )

  // Holds fromModel, the inverse of toModel, so callers can build a surrogate from a model without
  // an existing surrogate instance.
  public companion object {
    // Splits each primitive wrapper into its value and toElement(), and maps empty lists to null
    // with takeIf. status, kind and date are read without ?. on the wrapper itself because the
    // model holds them non-null; only their inner value may be null. For example, a model with an
    // empty identifier and a set url gives identifier null, with url and `_url` filled; toModel
    // then restores identifier as an empty list.
    public fun fromModel(model: TerminologyCapabilities): TerminologyCapabilitiesSurrogate =
      TerminologyCapabilitiesSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        `_implicitRules` = model.implicitRules?.toElement(),
        language = model.language?.value,
        `_language` = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeIf { it.isNotEmpty() },
        `extension` = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        url = model.url?.value,
        `_url` = model.url?.toElement(),
        identifier = model.identifier.takeIf { it.isNotEmpty() },
        version = model.version?.value,
        `_version` = model.version?.toElement(),
        versionAlgorithm = model.versionAlgorithm,
        name = model.name?.value,
        `_name` = model.name?.toElement(),
        title = model.title?.value,
        `_title` = model.title?.toElement(),
        status = model.status.value?.code,
        `_status` = model.status.toElement(),
        experimental = model.experimental?.value,
        `_experimental` = model.experimental?.toElement(),
        date =
          model.date.value?.toString(),
        `_date` = model.date.toElement(),
        publisher = model.publisher?.value,
        `_publisher` = model.publisher?.toElement(),
        contact = model.contact.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        `_description` = model.description?.toElement(),
        useContext = model.useContext.takeIf { it.isNotEmpty() },
        jurisdiction = model.jurisdiction.takeIf { it.isNotEmpty() },
        purpose = model.purpose?.value,
        `_purpose` = model.purpose?.toElement(),
        copyright = model.copyright?.value,
        `_copyright` = model.copyright?.toElement(),
        copyrightLabel = model.copyrightLabel?.value,
        `_copyrightLabel` = model.copyrightLabel?.toElement(),
        kind = model.kind.value?.code,
        `_kind` = model.kind.toElement(),
        software = model.software,
        implementation = model.implementation,
        lockedDate = model.lockedDate?.value,
        `_lockedDate` = model.lockedDate?.toElement(),
        codeSystem = model.codeSystem.takeIf { it.isNotEmpty() },
        expansion = model.expansion,
        codeSearch = model.codeSearch?.value?.code,
        `_codeSearch` = model.codeSearch?.toElement(),
        validateCode = model.validateCode,
        translation = model.translation,
        closure = model.closure,
      )
  }
}
