/*
 * Converts between a MedicinalProductDefinition.Characteristic and this serializable mirror of it.
 * toModel turns absent extension lists into empty lists, and fromModel turns empty lists back into
 * null, so the surrogate never holds an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicinalProductDefinitionCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept,
  var value: MedicinalProductDefinition.Characteristic.Value? = null,
) {
  /**
   * Since type has no default, serialized input without it fails during decoding, before this
   * method runs.
   */
  fun toModel(): MedicinalProductDefinition.Characteristic {
    return MedicinalProductDefinition.Characteristic(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
    )
  }

  companion object {
    /**
     * For example, an empty extension list is stored as null here, and toModel restores it as an
     * empty list.
     */
    fun fromModel(
      model: MedicinalProductDefinition.Characteristic,
    ): MedicinalProductDefinitionCharacteristicSurrogate {
      return MedicinalProductDefinitionCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
      )
    }
  }
}
