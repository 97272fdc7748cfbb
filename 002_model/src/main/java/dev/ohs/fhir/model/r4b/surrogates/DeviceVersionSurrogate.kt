/*
 * Converts Device.Version to and from a flat serializable form, in which the version's string
 * value is split into a raw `value` and its `_value` Element. `fromModel` and `toModel` map the
 * fields back and forth.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Device
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Identifier
import kotlinx.serialization.Serializable

@Serializable
data class DeviceVersionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var component: Identifier? = null,
  var value: kotlin.String? = null,
  var _value: Element? = null,
) {
  /**
   * Rebuilds the value by merging `value` and `_value`; the `!!` throws if `String.of` yields
   * null.
   */
  fun toModel() =
    Device.Version(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      component = component,
      value = dev.ohs.fhir.model.r4b.String.of(value = value, element = _value)!!,
    )

  companion object {
    // Empty extension lists are stored as null here, and `toModel` turns them back into empty
    // lists.
    fun fromModel(model: Device.Version) =
      DeviceVersionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        component = model.component,
        value = model.value.value,
        _value = model.value.toElement(),
      )
  }
}
