package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.RegulatedAuthorization
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.RegulatedAuthorizationCaseSerializer

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a JSON object that leaves out any key still
 * decodes. Complex fields name their serializer explicitly, either on the property or on the
 * list's element type. The `contained` field names none, so its Resource elements use whatever
 * serializer the Resource type itself resolves to. The pairs implicitRules/_implicitRules,
 * language/_language, description/_description and statusDate/_statusDate must stay in step with
 * the primitive fields of the model.
 */
@Serializable
data class RegulatedAuthorizationSurrogate(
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
  var subject: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
  var region: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var status: CodeableConcept? = null,
  var statusDate: String? = null,
  var _statusDate: Element? = null,
  @Serializable(with = PeriodSerializer::class) var validityPeriod: Period? = null,
  var indication: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var intendedUse: CodeableConcept? = null,
  var basis: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  @Serializable(with = ReferenceSerializer::class) var holder: Reference? = null,
  @Serializable(with = ReferenceSerializer::class) var regulator: Reference? = null,
  var attachedDocument: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = RegulatedAuthorizationCaseSerializer::class)
  var case: RegulatedAuthorization.Case? = null,
) {
  // Builds the model by passing each raw value together with its underscore Element to the
  // matching primitive factory (Uri, Code, Markdown, DateTime). The statusDate string is first
  // parsed with FhirDateTime.fromString. Every null list becomes emptyList, so the model never
  // holds a null list. For example, a surrogate with identifier = null and region = null yields a
  // model whose identifier and region are both empty. Complex single-valued fields such as meta,
  // type, holder and case are passed through unchanged.
  fun toModel(): RegulatedAuthorization =
    RegulatedAuthorization(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      subject = subject ?: emptyList(),
      type = type,
      description = Markdown.of(description, _description),
      region = region ?: emptyList(),
      status = status,
      statusDate = DateTime.of(FhirDateTime.fromString(statusDate), _statusDate),
      validityPeriod = validityPeriod,
      indication = indication ?: emptyList(),
      intendedUse = intendedUse,
      basis = basis ?: emptyList(),
      holder = holder,
      regulator = regulator,
      attachedDocument = attachedDocument ?: emptyList(),
      case = case,
    )

  // Holds the reverse mapping, which is kept beside the constructor rather than on the model.
  companion object {
    // Each primitive is split into its value and its toElement() form, and a missing primitive
    // leaves both fields null. Each empty list is mapped to null through ifEmpty, so a round trip
    // from an empty model list to JSON and back yields an empty list again. The statusDate value
    // is written with toString(), so it survives a round trip only as far as
    // FhirDateTime.fromString reads back what that toString produces.
    fun fromModel(model: RegulatedAuthorization): RegulatedAuthorizationSurrogate =
      RegulatedAuthorizationSurrogate(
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
        subject = model.subject.ifEmpty { null },
        type = model.type,
        description = model.description?.value,
        _description = model.description?.toElement(),
        region = model.region.ifEmpty { null },
        status = model.status,
        statusDate = model.statusDate?.value?.toString(),
        _statusDate = model.statusDate?.toElement(),
        validityPeriod = model.validityPeriod,
        indication = model.indication.ifEmpty { null },
        intendedUse = model.intendedUse,
        basis = model.basis.ifEmpty { null },
        holder = model.holder,
        regulator = model.regulator,
        attachedDocument = model.attachedDocument.ifEmpty { null },
        case = model.case,
      )
  }
}
