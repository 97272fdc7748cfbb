/*
 * Converts an inventory item instance between its model type and a flat serializable form in which
 * each primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * joins each pair back into one model value, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.InventoryItem
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.String
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * All fields are nullable and default to null. Any of them may therefore be missing on decode.
 */
@Serializable
@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
internal data class InventoryItemInstanceSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
  var lotNumber: kotlin.String? = null,
  var _lotNumber: Element? = null,
  var expiry: kotlin.String? = null,
  var _expiry: Element? = null,
  @Serializable(with = ReferenceSerializer::class)
  var subject: Reference? = null,
  @Serializable(with = ReferenceSerializer::class)
  var location: Reference? = null,
) {
  /**
   * Null lists become empty lists. The expiry text goes through FhirDateTime.fromString, and the
   * result is paired with _expiry by DateTime.of. lotNumber is rebuilt the same way from its raw
   * value and Element.
   */
  fun toModel(): InventoryItem.Instance = InventoryItem.Instance(
    id = this.id,
    extension = this.extension.orEmpty(),
    modifierExtension = this.modifierExtension.orEmpty(),
    identifier = this.identifier.orEmpty(),
    lotNumber = String.of(this.lotNumber, this._lotNumber),
    expiry = DateTime.of(FhirDateTime.fromString(this.expiry), this._expiry),
    subject = this.subject,
    location = this.location,
  )

  companion object {
    // ifEmpty { null } reverses orEmpty, so an empty identifier list is stored as null. A null
    // lotNumber or expiry leaves both of its fields null.
    fun fromModel(model: InventoryItem.Instance): InventoryItemInstanceSurrogate =
        InventoryItemInstanceSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      identifier = model.identifier.ifEmpty { null },
      lotNumber = model.lotNumber?.value,
      _lotNumber = model.lotNumber?.toElement(),
      expiry = model.expiry?.value?.toString(),
      _expiry = model.expiry?.toElement(),
      subject = model.subject,
      location = model.location,
    
    )
  }
}
