/*
 * Converts a RegulatedAuthorization to and from a flat shape that kotlinx.serialization can read
 * and write. Each primitive field is held as two properties: its raw value and an
 * underscore-prefixed Element that carries the primitive's extra data, following the FHIR JSON
 * layout. toModel joins each pair back into a typed primitive, and the companion's fromModel
 * splits them apart again. Lists are empty in the model when absent and null in the surrogate when
 * empty, so a list that passes through both methods comes back as an empty list, not null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a surrogate can be decoded from input that
 * leaves out any property. Complex types are read and written through the serializers named in the
 * with arguments, including those placed on list element types, rather than through the model
 * classes' default serialization.
 */
@Serializable
public data class RegulatedAuthorizationSurrogate(
  public var id: kotlin.String? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.MetaSerializer::class)
  public var meta: dev.ohs.fhir.model.r4b.Meta? = null,
  public var implicitRules: kotlin.String? = null,
  public var _implicitRules: dev.ohs.fhir.model.r4b.Element? = null,
  public var language: kotlin.String? = null,
  public var _language: dev.ohs.fhir.model.r4b.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer::class)
  public var text: dev.ohs.fhir.model.r4b.Narrative? = null,
  public var contained: kotlin.collections.List<dev.ohs.fhir.model.r4b.Resource>? = null,
  public var extension: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  public var modifierExtension: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer::class) dev.ohs.fhir.model.r4b.Extension>? = null,
  public var identifier: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.IdentifierSerializer::class) dev.ohs.fhir.model.r4b.Identifier>? = null,
  public var subject: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer::class) dev.ohs.fhir.model.r4b.Reference>? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
  public var type: dev.ohs.fhir.model.r4b.CodeableConcept? = null,
  public var description: kotlin.String? = null,
  public var _description: dev.ohs.fhir.model.r4b.Element? = null,
  public var region: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class) dev.ohs.fhir.model.r4b.CodeableConcept>? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
  public var status: dev.ohs.fhir.model.r4b.CodeableConcept? = null,
  public var statusDate: kotlin.String? = null,
  public var _statusDate: dev.ohs.fhir.model.r4b.Element? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.PeriodSerializer::class)
  public var validityPeriod: dev.ohs.fhir.model.r4b.Period? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer::class)
  public var indication: dev.ohs.fhir.model.r4b.CodeableReference? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class)
  public var intendedUse: dev.ohs.fhir.model.r4b.CodeableConcept? = null,
  public var basis: kotlin.collections.List<@Serializable(with = dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer::class) dev.ohs.fhir.model.r4b.CodeableConcept>? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer::class)
  public var holder: dev.ohs.fhir.model.r4b.Reference? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer::class)
  public var regulator: dev.ohs.fhir.model.r4b.Reference? = null,
  @Serializable(with = dev.ohs.fhir.model.r4b.serializers.RegulatedAuthorizationCaseSerializer::class)
  public var `case`: dev.ohs.fhir.model.r4b.RegulatedAuthorization.Case? = null,
) {
  // Builds the model by pairing each value with its underscore Element through the of factory of
  // the matching primitive type: Uri, Code, Markdown or DateTime. Each absent list is replaced
  // with an empty one. statusDate is first parsed from its text by FhirDateTime.fromString and
  // then paired with _statusDate. Complex fields such as meta, status and case are passed on as
  // the same object references, with no copy.
  public fun toModel(): dev.ohs.fhir.model.r4b.RegulatedAuthorization = dev.ohs.fhir.model.r4b.RegulatedAuthorization(
    id = this@RegulatedAuthorizationSurrogate.id,
    meta = this@RegulatedAuthorizationSurrogate.meta,
    implicitRules = dev.ohs.fhir.model.r4b.Uri.of(
      value = this@RegulatedAuthorizationSurrogate.implicitRules,
      element = this@RegulatedAuthorizationSurrogate._implicitRules,
    ),
    language = dev.ohs.fhir.model.r4b.Code.of(
      value = this@RegulatedAuthorizationSurrogate.language,
      element = this@RegulatedAuthorizationSurrogate._language,
    ),
    text = this@RegulatedAuthorizationSurrogate.text,
    contained = this@RegulatedAuthorizationSurrogate.contained ?: emptyList(),
    extension = this@RegulatedAuthorizationSurrogate.extension ?: emptyList(),
    modifierExtension = this@RegulatedAuthorizationSurrogate.modifierExtension ?: emptyList(),
    identifier = this@RegulatedAuthorizationSurrogate.identifier ?: emptyList(),
    subject = this@RegulatedAuthorizationSurrogate.subject ?: emptyList(),
    type = this@RegulatedAuthorizationSurrogate.type,
    description = dev.ohs.fhir.model.r4b.Markdown.of(
      value = this@RegulatedAuthorizationSurrogate.description,
      element = this@RegulatedAuthorizationSurrogate._description,
    ),
    region = this@RegulatedAuthorizationSurrogate.region ?: emptyList(),
    status = this@RegulatedAuthorizationSurrogate.status,
    statusDate = dev.ohs.fhir.model.r4b.DateTime.of(
      value = dev.ohs.fhir.model.r4b.FhirDateTime.fromString(this@RegulatedAuthorizationSurrogate.statusDate),
      element = this@RegulatedAuthorizationSurrogate._statusDate,
    ),
    validityPeriod = this@RegulatedAuthorizationSurrogate.validityPeriod,
    indication = this@RegulatedAuthorizationSurrogate.indication,
    intendedUse = this@RegulatedAuthorizationSurrogate.intendedUse,
    basis = this@RegulatedAuthorizationSurrogate.basis ?: emptyList(),
    holder = this@RegulatedAuthorizationSurrogate.holder,
    regulator = this@RegulatedAuthorizationSurrogate.regulator,
    `case` = this@RegulatedAuthorizationSurrogate.`case`,
  )

  // Places fromModel on the class itself, so a surrogate can be built from a model without an
  // existing instance. This is the opposite direction to toModel.
  public companion object {
    // Splits each primitive into its value and its toElement result, and both are null when the
    // model field is null. takeIf { it.any() } turns an empty list into null. For example, a model
    // with no identifiers gives identifier = null, and toModel later turns that back into an empty
    // list. statusDate is stored as the toString text of its FhirDateTime value, which toModel
    // hands to fromString.
    public fun fromModel(model: dev.ohs.fhir.model.r4b.RegulatedAuthorization):
        dev.ohs.fhir.model.r4b.surrogates.RegulatedAuthorizationSurrogate =
        dev.ohs.fhir.model.r4b.surrogates.RegulatedAuthorizationSurrogate(
      id = model.id,
      meta = model.meta,
      implicitRules = model.implicitRules?.value,
      _implicitRules = model.implicitRules?.toElement(),
      language = model.language?.value,
      _language = model.language?.toElement(),
      text = model.text,
      contained = model.contained.takeIf { it.any() },
      extension = model.extension.takeIf { it.any() },
      modifierExtension = model.modifierExtension.takeIf { it.any() },
      identifier = model.identifier.takeIf { it.any() },
      subject = model.subject.takeIf { it.any() },
      type = model.type,
      description = model.description?.value,
      _description = model.description?.toElement(),
      region = model.region.takeIf { it.any() },
      status = model.status,
      statusDate = model.statusDate?.value?.toString(),
      _statusDate = model.statusDate?.toElement(),
      validityPeriod = model.validityPeriod,
      indication = model.indication,
      intendedUse = model.intendedUse,
      basis = model.basis.takeIf { it.any() },
      holder = model.holder,
      regulator = model.regulator,
      `case` = model.case,
    )
  }
}
