/*
 * Converts a device definition material between its model class and a flat serializable form,
 * where each boolean is split into a raw value and a separate underscore-prefixed Element. toModel
 * rebuilds the model from a decoded surrogate, and fromModel builds a surrogate before encoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Boolean
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DeviceDefinition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * substance has no default value, so decoding input that lacks it fails, while every other field
 * may be absent.
 */
@Serializable
internal data class DeviceDefinitionMaterialSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var substance: CodeableConcept,
  var alternate: kotlin.Boolean? = null,
  var _alternate: Element? = null,
  var allergenicIndicator: kotlin.Boolean? = null,
  var _allergenicIndicator: Element? = null
) {

  /**
   * Null extension lists become empty lists, and Boolean.of rebuilds each boolean from its raw
   * value and its Element.
   */
  fun toModel(): DeviceDefinition.Material {
    return DeviceDefinition.Material(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      substance = substance,
      alternate = Boolean.of(value = alternate, element = _alternate),
      allergenicIndicator = Boolean.of(value = allergenicIndicator, element = _allergenicIndicator),
    )
  }

  companion object {
    /**
     * This reverses toModel: empty extension lists become null, so an empty list comes back as
     * empty after a round trip, and a null alternate leaves both alternate and _alternate null.
     */
    fun fromModel(model: DeviceDefinition.Material): DeviceDefinitionMaterialSurrogate {
      return DeviceDefinitionMaterialSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        substance = model.substance,
        alternate = model.alternate?.value,
        _alternate = model.alternate?.toElement(),
        allergenicIndicator = model.allergenicIndicator?.value,
        _allergenicIndicator = model.allergenicIndicator?.toElement(),
      )
    }
  }
}
