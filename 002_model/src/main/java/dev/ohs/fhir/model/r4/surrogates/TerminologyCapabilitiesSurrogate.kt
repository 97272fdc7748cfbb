/*
 * Converts a TerminologyCapabilities resource to and from a flat, serializable surrogate, so
 * kotlinx.serialization can read and write it without serializing the model classes directly. Each
 * FHIR primitive field becomes two properties: a raw value such as a String or Boolean, and an
 * underscore-prefixed Element that holds that primitive's id and extensions, as FHIR JSON does for
 * primitives. Decoding fills the surrogate first, and toModel then rebuilds the typed wrappers.
 * Encoding goes the other way: fromModel splits each wrapper back into its value and Element
 * before serialization. The file-level UseSerializers list makes kotlinx.serialization use the
 * listed custom serializers wherever those types appear as surrogate properties.
 */
@file:UseSerializers(
  CodeableConceptSerializer::class,
  ContactDetailSerializer::class,
  ExtensionSerializer::class,
  MetaSerializer::class,
  NarrativeSerializer::class,
  TerminologyCapabilitiesClosureSerializer::class,
  TerminologyCapabilitiesCodeSystemSerializer::class,
  TerminologyCapabilitiesExpansionSerializer::class,
  TerminologyCapabilitiesImplementationSerializer::class,
  TerminologyCapabilitiesSoftwareSerializer::class,
  TerminologyCapabilitiesTranslationSerializer::class,
  TerminologyCapabilitiesValidateCodeSerializer::class,
  UsageContextSerializer::class,
)

package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.ContactDetail
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.TerminologyCapabilities.CapabilityStatementKind
import dev.ohs.fhir.model.r4.TerminologyCapabilities.Closure
import dev.ohs.fhir.model.r4.TerminologyCapabilities.CodeSearchSupport
import dev.ohs.fhir.model.r4.TerminologyCapabilities.CodeSystem
import dev.ohs.fhir.model.r4.TerminologyCapabilities.Expansion
import dev.ohs.fhir.model.r4.TerminologyCapabilities.Implementation
import dev.ohs.fhir.model.r4.TerminologyCapabilities.Software
import dev.ohs.fhir.model.r4.TerminologyCapabilities.Translation
import dev.ohs.fhir.model.r4.TerminologyCapabilities.ValidateCode
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.UsageContext
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ContactDetailSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesClosureSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesCodeSystemSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesExpansionSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesImplementationSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesSoftwareSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesTranslationSerializer
import dev.ohs.fhir.model.r4.serializers.TerminologyCapabilitiesValidateCodeSerializer
import dev.ohs.fhir.model.r4.serializers.UsageContextSerializer
import dev.ohs.fhir.model.r4.terminologies.PublicationStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/**
 * Every property is nullable and defaults to null, so a JSON object that omits a field still
 * decodes. Whether required fields are really present is checked only later, in toModel. List
 * properties stay null rather than empty, so an empty list and an absent one look the same here.
 */
@Serializable
public data class TerminologyCapabilitiesSurrogate(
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
  public var url: String? = null,
  public var _url: Element? = null,
  public var version: String? = null,
  public var _version: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var title: String? = null,
  public var _title: Element? = null,
  public var status: String? = null,
  public var _status: Element? = null,
  public var experimental: Boolean? = null,
  public var _experimental: Element? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  public var publisher: String? = null,
  public var _publisher: Element? = null,
  public var contact: List<ContactDetail>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var useContext: List<UsageContext>? = null,
  public var jurisdiction: List<CodeableConcept>? = null,
  public var purpose: String? = null,
  public var _purpose: Element? = null,
  public var copyright: String? = null,
  public var _copyright: Element? = null,
  public var kind: String? = null,
  public var _kind: Element? = null,
  public var software: Software? = null,
  public var implementation: Implementation? = null,
  public var lockedDate: Boolean? = null,
  public var _lockedDate: Element? = null,
  public var codeSystem: List<CodeSystem>? = null,
  public var expansion: Expansion? = null,
  public var codeSearch: String? = null,
  public var _codeSearch: Element? = null,
  public var validateCode: ValidateCode? = null,
  public var translation: Translation? = null,
  public var closure: Closure? = null,
) {
  // Rebuilds the model by pairing each raw value with its underscore Element through the wrapper
  // type's of factory, and turns null lists into empty lists with orEmpty. status and kind are
  // forced with !!, so a surrogate missing either code throws NullPointerException instead of
  // returning a model. The DateTime built for date is also forced with !!, so that result must be
  // non-null. All other fields pass through as nullable. For example, url = null with _url = null
  // goes to Uri.of(null, null), and whatever that returns becomes the model's url. Enumeration
  // codes are looked up by fromCode on their enum types, so an unknown code string fails inside
  // that lookup.
  public fun toModel(): TerminologyCapabilities = TerminologyCapabilities(
    id = id,
    meta = meta,
    implicitRules = Uri.of(implicitRules, _implicitRules),
    language = Code.of(language, _language),
    text = text,
    contained = contained.orEmpty(),
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    url = Uri.of(url, _url),
    version = dev.ohs.fhir.model.r4.String.of(version, _version),
    name = dev.ohs.fhir.model.r4.String.of(name, _name),
    title = dev.ohs.fhir.model.r4.String.of(title, _title),
    status = Enumeration.of(PublicationStatus.fromCode(status!!), _status),
    experimental = dev.ohs.fhir.model.r4.Boolean.of(experimental, _experimental),
    date = DateTime.of(FhirDateTime.fromString(date), _date)!!,
    publisher = dev.ohs.fhir.model.r4.String.of(publisher, _publisher),
    contact = contact.orEmpty(),
    description = Markdown.of(description, _description),
    useContext = useContext.orEmpty(),
    jurisdiction = jurisdiction.orEmpty(),
    purpose = Markdown.of(purpose, _purpose),
    copyright = Markdown.of(copyright, _copyright),
    kind = Enumeration.of(CapabilityStatementKind.fromCode(kind!!), _kind),
    software = software,
    implementation = implementation,
    lockedDate = dev.ohs.fhir.model.r4.Boolean.of(lockedDate, _lockedDate),
    codeSystem = codeSystem.orEmpty(),
    expansion = expansion,
    codeSearch = codeSearch?.let {
      // The codeSearch Enumeration is built only when the code string is present. If the string is
      // null, the field becomes null and any _codeSearch Element is not carried into the model.
      Enumeration.of(CodeSearchSupport.fromCode(it), _codeSearch)
    },
    validateCode = validateCode,
    translation = translation,
    closure = closure
  )

  // Holds the encoding direction, which is the reverse of toModel on the instance.
  public companion object {
    // Splits each primitive wrapper into value and toElement(), so extensions on primitives
    // survive the round trip. Empty model lists are stored as null through takeUnless. This means
    // contact = emptyList() becomes null here and comes back as emptyList() from toModel, and the
    // serialized output then leaves the field out. status, kind and date are read without a safe
    // call, so the model must always hold them. Their inner value may still be null, and then the
    // raw code or date string is null while the Element is kept. Enum fields store their code
    // string, and date stores the result of toString on the FhirDateTime value.
    public fun fromModel(model: TerminologyCapabilities): TerminologyCapabilitiesSurrogate =
        TerminologyCapabilitiesSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      // PrimitiveTypeExtension
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      // PrimitiveTypeExtension
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeUnless { it.isEmpty() },
      extension = model.extension.takeUnless { it.isEmpty() },
      modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
      url = model.url?.value,
      // PrimitiveTypeExtension
      _url = model.url?.toElement(),
      version = model.version?.value,
      // PrimitiveTypeExtension
      _version = model.version?.toElement(),
      name = model.name?.value,
      // PrimitiveTypeExtension
      _name = model.name?.toElement(),
      title = model.title?.value,
      // PrimitiveTypeExtension
      _title = model.title?.toElement(),
      status = model.status.value?.code,
      // PrimitiveTypeExtension
      _status = model.status.toElement(),
      experimental = model.experimental?.value,
      // PrimitiveTypeExtension
      _experimental = model.experimental?.toElement(),
      date = model.date.value?.toString(),
      // PrimitiveTypeExtension
      _date = model.date.toElement(),
      publisher = model.publisher?.value,
      // PrimitiveTypeExtension
      _publisher = model.publisher?.toElement(),
      contact = model.contact.takeUnless { it.isEmpty() },
      description = model.description?.value,
      // PrimitiveTypeExtension
      _description = model.description?.toElement(),
      useContext = model.useContext.takeUnless { it.isEmpty() },
      jurisdiction = model.jurisdiction.takeUnless { it.isEmpty() },
      purpose = model.purpose?.value,
      // PrimitiveTypeExtension
      _purpose = model.purpose?.toElement(),
      copyright = model.copyright?.value,
      // PrimitiveTypeExtension
      _copyright = model.copyright?.toElement(),
      kind = model.kind.value?.code,
      // PrimitiveTypeExtension
      _kind = model.kind.toElement(),
      software = model.software,
      implementation = model.implementation,
      lockedDate = model.lockedDate?.value,
      // PrimitiveTypeExtension
      _lockedDate = model.lockedDate?.toElement(),
      codeSystem = model.codeSystem.takeUnless { it.isEmpty() },
      expansion = model.expansion,
      codeSearch = model.codeSearch?.value?.code,
      // PrimitiveTypeExtension
      _codeSearch = model.codeSearch?.toElement(),
      validateCode = model.validateCode,
      translation = model.translation,
      closure = model.closure
    )
  }
}
