/*
 * Converts the FHIR R5 Account model to and from a flat serializable shape in which each primitive
 * is split into a raw value field and an underscore-prefixed Element field. fromModel flattens an
 * Account, turning each empty list into null. toModel rebuilds the Account by passing each value
 * and its Element to the matching type's of factory, and turns each null list back into an empty
 * one. Nested Account types such as Coverage and Balance are stored as they are, without
 * conversion.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Account
import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Instant
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.Uri

import kotlinx.serialization.Serializable

/**
 * Pairs such as name and _name hold one primitive: the plain field keeps the string value, and the
 * underscore field keeps the Element part produced by toElement. Every property defaults to null,
 * so any field can be left out when building an instance.
 */
@Serializable
data class AccountSurrogate(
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
  var billingStatus: CodeableConcept? = null,
  var type: CodeableConcept? = null,
  var name: String? = null,
  var _name: Element? = null,
  var subject: List<Reference>? = null,
  var servicePeriod: Period? = null,
  var coverage: List<Account.Coverage>? = null,
  var owner: Reference? = null,
  var description: String? = null,
  var _description: Element? = null,
  var guarantor: List<Account.Guarantor>? = null,
  var diagnosis: List<Account.Diagnosis>? = null,
  var procedure: List<Account.Procedure>? = null,
  var relatedAccount: List<Account.RelatedAccount>? = null,
  var currency: CodeableConcept? = null,
  var balance: List<Account.Balance>? = null,
  var calculatedAt: String? = null,
  var _calculatedAt: Element? = null,
) {

  /**
   * status is required: the status!! call throws a NullPointerException when status is null, so an
   * instance without a status cannot become an Account. Each list is converted with orEmpty, so a
   * null contained gives an empty list. calculatedAt is parsed from its string with
   * FhirDateTime.fromString and then combined with _calculatedAt.
   */
  fun toModel() =
    Account(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status = Enumeration.of(Account.AccountStatus.fromCode(status!!), _status),
      billingStatus = billingStatus,
      type = type,
      name = dev.ohs.fhir.model.r5.String.of(name, _name),
      subject = subject.orEmpty(),
      servicePeriod = servicePeriod,
      coverage = coverage.orEmpty(),
      owner = owner,
      description = Markdown.of(description, _description),
      guarantor = guarantor.orEmpty(),
      diagnosis = diagnosis.orEmpty(),
      procedure = procedure.orEmpty(),
      relatedAccount = relatedAccount.orEmpty(),
      currency = currency,
      balance = balance.orEmpty(),
      calculatedAt =
        Instant.of(
          FhirDateTime.fromString(calculatedAt),
          _calculatedAt,
        ),
    )

  /**
   * Holds the conversion in the other direction, so the surrogate can be built from an Account
   * without an existing instance.
   */
  companion object {

    // Each list passes through takeIf, so an empty identifier list becomes null, and a list with
    // one entry is kept as it is. status is read without a null check on the field itself, but its
    // code can still come out null when the enumeration has no value. calculatedAt is stored as
    // the toString form of its value, which toModel parses back.
    fun fromModel(model: Account) =
      AccountSurrogate(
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
        status = model.status.value?.code,
        _status = model.status.toElement(),
        billingStatus = model.billingStatus,
        type = model.type,
        name = model.name?.value,
        _name = model.name?.toElement(),
        subject = model.subject.takeIf { it.isNotEmpty() },
        servicePeriod = model.servicePeriod,
        coverage = model.coverage.takeIf { it.isNotEmpty() },
        owner = model.owner,
        description = model.description?.value,
        _description = model.description?.toElement(),
        guarantor = model.guarantor.takeIf { it.isNotEmpty() },
        diagnosis = model.diagnosis.takeIf { it.isNotEmpty() },
        procedure = model.procedure.takeIf { it.isNotEmpty() },
        relatedAccount = model.relatedAccount.takeIf { it.isNotEmpty() },
        currency = model.currency,
        balance = model.balance.takeIf { it.isNotEmpty() },
        calculatedAt = model.calculatedAt?.value?.toString(),
        _calculatedAt = model.calculatedAt?.toElement(),
      )
  }
}
