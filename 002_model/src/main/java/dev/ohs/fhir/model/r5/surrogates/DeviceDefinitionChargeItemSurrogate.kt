/*
 * Converts a DeviceDefinition.ChargeItem to and from a flat, kotlinx-serializable form. Lists hold
 * absent values as null here and as empty lists in the model, while chargeItemCode and count are
 * required on both sides.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.UsageContext
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceDefinitionChargeItemSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var chargeItemCode: CodeableReference,
  var count: Quantity,
  var effectivePeriod: Period? = null,
  var useContext: List<UsageContext>? = null,
) {
  /**
   * A null list becomes an empty list, so the model never sees null collections; the other fields
   * pass through unchanged.
   */
  fun toModel() =
    DeviceDefinition.ChargeItem(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      chargeItemCode = chargeItemCode,
      count = count,
      effectivePeriod = effectivePeriod,
      useContext = useContext.orEmpty(),
    )
  companion object {
    // An empty list becomes null, so a list that was absent or empty before toModel comes back
    // empty either way.
    fun fromModel(model: DeviceDefinition.ChargeItem) =
      DeviceDefinitionChargeItemSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        chargeItemCode = model.chargeItemCode,
        count = model.count,
        effectivePeriod = model.effectivePeriod,
        useContext = model.useContext.ifEmpty { null },
      )
  }
}
