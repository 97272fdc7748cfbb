/*
 * Maps a device property to and from a serializable form in which empty lists are held as null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Device
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

@Serializable
internal data class DevicePropertySurrogate(
  var id: String? = null,

  var extension: List<Extension>? = null,

  var modifierExtension: List<Extension>? = null,

  var type: CodeableConcept,

  var valueQuantity: List<Quantity>? = null,

  var valueCode: List<CodeableConcept>? = null,
) {

  /**
   * Turns each null list back into an empty list, so an empty model list survives a round trip
   * through fromModel.
   */
  fun toModel() = Device.Property(
    id,
    extension ?: emptyList(),
    modifierExtension ?: emptyList(),
    type,
    valueQuantity ?: emptyList(),
    valueCode ?: emptyList(),
  )

  companion object {

    // Example: no extensions and one quantity give extension null and valueQuantity a one-item
    // list.
    fun fromModel(model: Device.Property) = DevicePropertySurrogate(
      model.id,
      model.extension.takeIf { it.isNotEmpty() },
      model.modifierExtension.takeIf { it.isNotEmpty() },
      model.type,
      model.valueQuantity.takeIf { it.isNotEmpty() },
      model.valueCode.takeIf { it.isNotEmpty() },
    )
  }
}
