/*
 * Converts a device definition material entry between its serialized form and the model type. Each
 * boolean is split into a plain value field plus an underscore-prefixed Element field. toModel
 * joins each pair back into one model Boolean, and fromModel splits them again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DeviceDefinition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceDefinitionMaterialSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var substance: CodeableConcept,
  var alternate: Boolean? = null,
  var _alternate: Element? = null,
  var allergenicIndicator: Boolean? = null,
  var _allergenicIndicator: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and each value and Element pair is handed to
   * Boolean.of to build one model value.
   */
  fun toModel(): DeviceDefinition.Material {
    return DeviceDefinition.Material(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      substance = substance,
      alternate = dev.ohs.fhir.model.r4b.Boolean.of(alternate, _alternate),
      allergenicIndicator = dev.ohs.fhir.model.r4b.Boolean.of(allergenicIndicator, _allergenicIndicator),
    )
  }

  companion object {
    /**
     * Empty lists are stored as null, so an empty list and an absent list both come back as an
     * empty list. A null boolean leaves both of its fields null.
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
