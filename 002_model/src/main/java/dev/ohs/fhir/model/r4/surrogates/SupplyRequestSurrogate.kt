/*
 * Converts a SupplyRequest to and from a flat serializable form, in which each primitive value
 * sits in a plain field and its Element sits in an underscore-prefixed twin field. To write a
 * resource, fromModel builds the surrogate and the serializer encodes it. To read one, the
 * serializer decodes into the surrogate and toModel rebuilds the model. List fields are nullable
 * here but not in the model. Empty and null lists therefore convert into each other in both
 * directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.Meta
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.SupplyRequest
import dev.ohs.fhir.model.r4.Uri

import kotlinx.serialization.Serializable

/**
 * item and quantity are the only fields without a default, so kotlinx.serialization rejects
 * decoded input that lacks either of them with a missing-field error.
 */
@Serializable
internal data class SupplyRequestSurrogate(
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
  var category: CodeableConcept? = null,
  var priority: String? = null,
  var _priority: Element? = null,
  var item: SupplyRequest.Item,
  var quantity: Quantity,
  var parameter: List<SupplyRequest.Parameter>? = null,
  var occurrence: SupplyRequest.Occurrence? = null,
  var authoredOn: String? = null,
  var _authoredOn: Element? = null,
  var requester: Reference? = null,
  var supplier: List<Reference>? = null,
  var reasonCode: List<CodeableConcept>? = null,
  var reasonReference: List<Reference>? = null,
  var deliverFrom: Reference? = null,
  var deliverTo: Reference? = null,
) {
  /**
   * Null lists become empty lists through orEmpty; for example, a null supplier becomes
   * emptyList(). status and priority are parsed from their code string with fromCode and paired
   * with their Element. When the code string is null, the model field is null.
   */
  fun toModel(): SupplyRequest {
    return SupplyRequest(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      status = status?.let { Enumeration.of(SupplyRequest.SupplyRequestStatus.fromCode(it), _status) },
      category = category,
      priority = priority?.let { Enumeration.of(SupplyRequest.RequestPriority.fromCode(it), _priority) },
      item = item,
      quantity = quantity,
      parameter = parameter.orEmpty(),
      occurrence = occurrence,
      authoredOn = DateTime.of(FhirDateTime.fromString(authoredOn), _authoredOn),
      requester = requester,
      supplier = supplier.orEmpty(),
      reasonCode = reasonCode.orEmpty(),
      reasonReference = reasonReference.orEmpty(),
      deliverFrom = deliverFrom,
      deliverTo = deliverTo,
    )
  }

  companion object {
    /**
     * Each primitive wrapper is split into its value and its element. Enumerations are stored as
     * their code string, and authoredOn is stored through toString.
     */
    fun fromModel(model: SupplyRequest): SupplyRequestSurrogate {
      // takeUnless maps an empty list to null, so an empty supplier is stored as null. toModel
      // later turns that null back into an empty list.
      return SupplyRequestSurrogate(
        id = model.id,
        meta = model.meta,
        implicitRules = model.implicitRules?.value,
        _implicitRules = model.implicitRules?.toElement(),
        language = model.language?.value,
        _language = model.language?.toElement(),
        text = model.text,
        contained = model.contained.takeUnless { it.isEmpty() },
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        identifier = model.identifier.takeUnless { it.isEmpty() },
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        category = model.category,
        priority = model.priority?.value?.code,
        _priority = model.priority?.toElement(),
        item = model.item,
        quantity = model.quantity,
        parameter = model.parameter.takeUnless { it.isEmpty() },
        occurrence = model.occurrence,
        authoredOn = model.authoredOn?.value?.toString(),
        _authoredOn = model.authoredOn?.toElement(),
        requester = model.requester,
        supplier = model.supplier.takeUnless { it.isEmpty() },
        reasonCode = model.reasonCode.takeUnless { it.isEmpty() },
        reasonReference = model.reasonReference.takeUnless { it.isEmpty() },
        deliverFrom = model.deliverFrom,
        deliverTo = model.deliverTo,
      )
    }
  }
}
