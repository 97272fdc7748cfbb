/*
 * Converts between the SupplyDelivery model and a flat kotlinx-serializable shape that mirrors its
 * JSON layout. Each primitive field is split into a raw value and an underscore-prefixed Element,
 * and nested types are handled by the serializer classes named in the type annotations. toModel
 * builds the model from a decoded surrogate, and fromModel builds the surrogate that gets encoded.
 * The two methods must stay field-for-field in step whenever either class gains or loses a
 * property.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.SupplyDelivery
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SupplyDeliveryOccurrenceSerializer
import dev.ohs.fhir.model.r5.serializers.SupplyDeliverySuppliedItemSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any field missing from the input decodes to
 * null and does not stop decoding.
 */
@Serializable
internal data class SupplyDeliverySurrogate(
  var id: String? = null,
  var meta: @Serializable(MetaSerializer::class) Meta? = null,
  var implicitRules: String? = null,
  var _implicitRules: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var text: @Serializable(NarrativeSerializer::class) Narrative? = null,
  var contained: List<Resource>? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(IdentifierSerializer::class) Identifier>? = null,
  var basedOn: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var partOf: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  var status: String? = null,
  var _status: Element? = null,
  var patient: @Serializable(ReferenceSerializer::class) Reference? = null,
  var type: @Serializable(CodeableConceptSerializer::class) CodeableConcept? = null,
  var suppliedItem: List<@Serializable(SupplyDeliverySuppliedItemSerializer::class) SupplyDelivery.SuppliedItem>? = null,
  var occurrence: @Serializable(SupplyDeliveryOccurrenceSerializer::class) SupplyDelivery.Occurrence? = null,
  var supplier: @Serializable(ReferenceSerializer::class) Reference? = null,
  var destination: @Serializable(ReferenceSerializer::class) Reference? = null,
  var receiver: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
) {
  /**
   * Lists that arrive as null are turned into empty lists with orEmpty, so the model never holds a
   * null list.
   */
  fun toModel(): SupplyDelivery {
    // Each value and underscore pair, such as implicitRules with _implicitRules, is merged into
    // one model value through Uri.of, Code.of or Enumeration.of. Status is built only when its
    // string is present, so a _status element that comes without a status string is dropped.
    return SupplyDelivery(
      id = id,
      meta = meta,
      implicitRules = Uri.of(implicitRules, _implicitRules),
      language = Code.of(language, _language),
      text = text,
      contained = contained.orEmpty(),
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = identifier.orEmpty(),
      basedOn = basedOn.orEmpty(),
      partOf = partOf.orEmpty(),
      status =
        status?.let { value ->
          Enumeration.of(SupplyDelivery.SupplyDeliveryStatus.fromCode(value), _status)
        },
      patient = patient,
      type = type,
      suppliedItem = suppliedItem.orEmpty(),
      occurrence = occurrence,
      supplier = supplier,
      destination = destination,
      receiver = receiver.orEmpty(),
    )
  }

  companion object {
    /**
     * Reverses toModel: each primitive wrapper is split back into its value and its Element
     * through toElement.
     */
    fun fromModel(model: SupplyDelivery): SupplyDeliverySurrogate {
      // Empty lists become null through takeIf, so an empty list and an absent one give the same
      // surrogate, and toModel turns both back into an empty list. Status is written as its code
      // string, read from model.status?.value?.code.
      return SupplyDeliverySurrogate(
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
        basedOn = model.basedOn.takeIf { it.isNotEmpty() },
        partOf = model.partOf.takeIf { it.isNotEmpty() },
        status = model.status?.value?.code,
        _status = model.status?.toElement(),
        patient = model.patient,
        type = model.type,
        suppliedItem = model.suppliedItem.takeIf { it.isNotEmpty() },
        occurrence = model.occurrence,
        supplier = model.supplier,
        destination = model.destination,
        receiver = model.receiver.takeIf { it.isNotEmpty() },
      )
    }
  }
}
