/*
 * Holds an Account in the flat shape that FHIR JSON uses, so kotlinx.serialization can read and
 * write it, and converts it to and from the Account model. Each primitive field is split into a
 * plain value and an underscore-named Element for that primitive's own data. toModel joins each
 * pair back into one typed value, and fromModel splits it again. Absent lists here become empty
 * lists in the model, and empty model lists become null here, so both forms convert back and forth
 * without change.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Account
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.AccountCoverageSerializer
import dev.ohs.fhir.model.r4.serializers.AccountGuarantorSerializer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r4.serializers.MetaSerializer
import dev.ohs.fhir.model.r4.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any property may be missing from the input. Complex fields and
 * list elements name the serializer that handles them.
 */
@Serializable
data class AccountSurrogate(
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
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var name: String? = null,
  var _name: Element? = null,
  var subject: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = PeriodSerializer::class) var servicePeriod: Period? = null,
  var coverage: List<@Serializable(with = AccountCoverageSerializer::class) Account.Coverage>? = null,
  @Serializable(with = ReferenceSerializer::class) var owner: Reference? = null,
  var description: String? = null,
  var _description: Element? = null,
  var guarantor: List<@Serializable(with = AccountGuarantorSerializer::class) Account.Guarantor>? = null,
  @Serializable(with = ReferenceSerializer::class) var partOf: Reference? = null,
) {
  /**
   * Passes each value and its underscore Element together to the type's of factory, such as Uri.of
   * for implicitRules and String.of for name and description. If there is no subject key, subject
   * stays null, and the model gets emptyList() instead. status is required: a null status throws
   * NullPointerException at the !! before fromCode runs.
   */
  fun toModel() =
    Account(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = Enumeration.of(Account.AccountStatus.fromCode(status!!), _status),
      type = type,
      name = dev.ohs.fhir.model.r4.String.of(name, _name),
      subject = subject ?: emptyList(),
      servicePeriod = servicePeriod,
      coverage = coverage ?: emptyList(),
      owner = owner,
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      guarantor = guarantor ?: emptyList(),
      partOf = partOf,
    )

  companion object {
    // Fills both slots of each optional primitive from the model, value from .value and Element
    // from toElement(). A null primitive leaves both slots null. status is read without ?. on the
    // wrapper, though its code may still come out null. ifEmpty turns empty lists into null, the
    // same as a missing field.
    fun fromModel(model: Account) =
      AccountSurrogate(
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
        status = model.status.value?.code,
        _status = model.status.toElement(),
        type = model.type,
        name = model.name?.value,
        _name = model.name?.toElement(),
        subject = model.subject.ifEmpty { null },
        servicePeriod = model.servicePeriod,
        coverage = model.coverage.ifEmpty { null },
        owner = model.owner,
        description = model.description?.value,
        _description = model.description?.toElement(),
        guarantor = model.guarantor.ifEmpty { null },
        partOf = model.partOf,
      )
  }
}
