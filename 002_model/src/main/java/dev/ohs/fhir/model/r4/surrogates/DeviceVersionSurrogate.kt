/*
 * Converts a Device.Version model to and from a flat serializable shape in which the version text
 * and its element metadata are carried in separate value and _value fields. fromModel splits the
 * model's version string into those two fields, and toModel joins them back together. Empty
 * extension lists become null on the way out, and null lists become empty lists on the way back.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Device
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Identifier
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceVersionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = IdentifierSerializer::class) var component: Identifier? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Throws a NullPointerException through !! when String.of returns null for the value and _value
   * pair.
   */
  fun toModel(): Device.Version {
    return Device.Version(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      component = component,
      // The version value is required on the model.
      value = dev.ohs.fhir.model.r4.String.of(value, _value)!!,
    )
  }

  companion object {
    fun fromModel(model: Device.Version): DeviceVersionSurrogate {
      return with(model) {
        DeviceVersionSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          type = type,
          component = component,
          value = this@with.value.value,
          _value = this@with.value.toElement(),
        )
      }
    }
  }
}
