/*
 * Holds a Device.Version in serializable flat form, where each primitive field is split into a raw
 * string and an underscore-prefixed Element. toModel joins each pair back into a typed value, and
 * fromModel splits the model's values back into such pairs.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Device
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceVersionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var component: Identifier? = null,
  var installDate: String? = null,
  var _installDate: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Null lists become empty lists. The value is treated as required, so the !! throws if String.of
   * yields null.
   */
  fun toModel(): Device.Version =
    Device.Version(
      id = this.id,
      extension = this.extension.orEmpty(),
      modifierExtension = this.modifierExtension.orEmpty(),
      type = this.type,
      component = this.component,
      installDate = DateTime.of(FhirDateTime.fromString(this.installDate), this._installDate),
      value = dev.ohs.fhir.model.r5.String.of(this.value, this._value)!!,
    )

  companion object {
    // Empty extension lists become null, and both installDate halves stay null when the model has
    // no install date.
    fun fromModel(model: Device.Version): DeviceVersionSurrogate =
      DeviceVersionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        component = model.component,
        installDate = model.installDate?.value?.toString(),
        _installDate = model.installDate?.toElement(),
        value = model.value.value,
        _value = model.value.toElement(),
      )
  }
}
