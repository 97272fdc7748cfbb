/*
 * Converts an Account to and from a flat serializable form in which each primitive is split into a
 * raw value field and an underscore Element field. toModel pairs each value with its Element
 * through the matching of(...) factory and turns absent lists into empty ones. fromModel splits
 * each wrapper back into its two halves and stores empty lists as null. An empty list therefore
 * round-trips as null and then as an empty list again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Account
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

/**
 * Flat serialization form of [Account]. Each primitive value is stored next to an underscore-prefixed
 * [Element] that carries its id and extensions.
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
  var partOf: Reference? = null,
) {
  /**
   * Each optional primitive is rebuilt from its value and its Element together. For example,
   * implicitRules "a" with a null _implicitRules is passed as Uri.of("a", null). A null list field
   * becomes emptyList(). Status is required: status!! throws NullPointerException when status is
   * null, even if _status is set. A non-null code is then resolved through AccountStatus.fromCode
   * before it is wrapped.
   */
  fun toModel(): Account =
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
      status =
        Enumeration.of(
          Account.AccountStatus.fromCode(status!!),
          _status,
        ),
      type = type,
      name = dev.ohs.fhir.model.r4b.String.of(name, _name),
      subject = subject.orEmpty(),
      servicePeriod = servicePeriod,
      coverage = coverage.orEmpty(),
      owner = owner,
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      guarantor = guarantor.orEmpty(),
      partOf = partOf,
    )

  /**
   * Holds the model-to-surrogate direction, so callers can use it without an existing surrogate.
   */
  companion object {
    // Both halves of each optional primitive come from the same wrapper, so a null name gives a
    // null name and a null _name. Lists use takeIf { isNotEmpty() }, so an identifier list of size
    // 0 becomes null and one of size 2 is kept. Status is always present on the model, so _status
    // is always set, while status is null when the enumeration has no value.
    fun fromModel(model: Account): AccountSurrogate =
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
        partOf = model.partOf,
      )
  }
}
