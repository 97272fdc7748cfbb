/*
 * Converts a device property between its model form and a serializable form: empty lists in the
 * model become null here, and null lists here become empty lists in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Device
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import kotlinx.serialization.Serializable

/**
 * Serializable Surrogate for [Device.Property].
 *
 * The actual classes swap to these types during serialization using custom serializers.
 */
@Serializable
public data class DevicePropertySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  public var type: CodeableConcept,
  public var valueQuantity: List<Quantity>? = null,
  public var valueCode: List<CodeableConcept>? = null,
) {
  /**
   * Each null list becomes an empty list, so the model never holds a null list; id and the
   * required type pass through unchanged.
   */
  public fun toModel(): Device.Property =
    Device.Property(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      valueQuantity = valueQuantity ?: emptyList(),
      valueCode = valueCode ?: emptyList(),
    )

  public companion object {
    // Each empty list maps to null, so toModel(fromModel(m)) gives back the same lists: for
    // example, an empty valueCode becomes null, then empty again.
    public fun fromModel(model: Device.Property): DevicePropertySurrogate =
      DevicePropertySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        valueQuantity = model.valueQuantity.ifEmpty { null },
        valueCode = model.valueCode.ifEmpty { null },
      )
  }
}
