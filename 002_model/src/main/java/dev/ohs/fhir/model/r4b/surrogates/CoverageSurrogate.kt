/*
 * Gives a Coverage a flat, serializable shape and converts it back. Each primitive field is split
 * into a plain value and a matching underscore-prefixed Element, which holds what the primitive's
 * toElement call returns. fromModel fills both halves from a Coverage, and toModel joins each pair
 * again through the matching type's of factory. Empty lists become null on the way out, and null
 * lists become empty on the way back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Coverage
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import dev.ohs.fhir.model.r4b.Meta
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Resource
import kotlinx.serialization.Serializable

/**
 * beneficiary is the only property with no default, so every constructor call, including
 * deserialization, must supply it. status has a default of null, but toModel needs it to be set.
 */
@Serializable
data class CoverageSurrogate(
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
  var policyHolder: Reference? = null,
  var subscriber: Reference? = null,
  var subscriberId: String? = null,
  var _subscriberId: Element? = null,
  var beneficiary: Reference,
  var dependent: String? = null,
  var _dependent: Element? = null,
  var relationship: CodeableConcept? = null,
  var period: Period? = null,
  var payor: List<Reference>? = null,
  var `class`: List<Coverage.Class>? = null,
  var order: Int? = null,
  var _order: Element? = null,
  var network: String? = null,
  var _network: Element? = null,
  var costToBeneficiary: List<Coverage.CostToBeneficiary>? = null,
  var subrogation: Boolean? = null,
  var _subrogation: Element? = null,
  var contract: List<Reference>? = null,
) {
  companion object {
    /**
     * Each list passes through takeIf, so an empty list is stored as null, not as an empty list.
     * For example, a Coverage with no payor gives payor = null here, and toModel turns it back
     * into an empty list. status is not null-checked on the model, but its code is read through
     * value?.code, so the status string can still be null.
     */
    fun fromModel(model: Coverage): CoverageSurrogate =
      CoverageSurrogate(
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
        policyHolder = model.policyHolder,
        subscriber = model.subscriber,
        subscriberId = model.subscriberId?.value,
        _subscriberId = model.subscriberId?.toElement(),
        beneficiary = model.beneficiary,
        dependent = model.dependent?.value,
        _dependent = model.dependent?.toElement(),
        relationship = model.relationship,
        period = model.period,
        payor = model.payor.takeIf { it.isNotEmpty() },
        `class` = model.`class`.takeIf { it.isNotEmpty() },
        order = model.order?.value,
        _order = model.order?.toElement(),
        network = model.network?.value,
        _network = model.network?.toElement(),
        costToBeneficiary = model.costToBeneficiary.takeIf { it.isNotEmpty() },
        subrogation = model.subrogation?.value,
        _subrogation = model.subrogation?.toElement(),
        contract = model.contract.takeIf { it.isNotEmpty() },
      )
  }

  /**
   * status is asserted non-null with !! before fromCode runs, so a surrogate whose status is null
   * throws a NullPointerException here. Every other pair, such as order with _order, goes to its
   * type's of factory together with its Element. Null lists are replaced by emptyList, which makes
   * list fields on the rebuilt Coverage non-null.
   */
  fun toModel(): Coverage =
    Coverage(
      id = id,
      meta = meta,
      implicitRules = dev.ohs.fhir.model.r4b.Uri.of(implicitRules, _implicitRules),
      language = dev.ohs.fhir.model.r4b.Code.of(language, _language),
      text = text,
      contained = contained ?: emptyList(),
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = identifier ?: emptyList(),
      status = dev.ohs.fhir.model.r4b.Enumeration.of(
        Coverage.FinancialResourceStatusCodes.fromCode(status!!),
        _status
      ),
      type = type,
      policyHolder = policyHolder,
      subscriber = subscriber,
      subscriberId = dev.ohs.fhir.model.r4b.String.of(subscriberId, _subscriberId),
      beneficiary = beneficiary,
      dependent = dev.ohs.fhir.model.r4b.String.of(dependent, _dependent),
      relationship = relationship,
      period = period,
      payor = payor ?: emptyList(),
      `class` = `class` ?: emptyList(),
      order = dev.ohs.fhir.model.r4b.PositiveInt.of(order, _order),
      network = dev.ohs.fhir.model.r4b.String.of(network, _network),
      costToBeneficiary = costToBeneficiary ?: emptyList(),
      subrogation = dev.ohs.fhir.model.r4b.Boolean.of(subrogation, _subrogation),
      contract = contract ?: emptyList(),
    )
}
