/*
 * Converts a DeviceDefinition capability between its model form and a kotlinx.serialization
 * surrogate. The two directions mirror each other: null lists in the surrogate become empty lists
 * in the model, and empty model lists become null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DeviceDefinition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Type has no default, so decoding input without it fails.
 */
@Serializable
internal data class DeviceDefinitionCapabilitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var type: @Serializable(CodeableConceptSerializer::class) CodeableConcept,
  var description: List<@Serializable(CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * A missing description decodes to emptyList(), so model code never sees null lists.
   */
  fun toModel(): DeviceDefinition.Capability =
    DeviceDefinition.Capability(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type,
      description = this.description ?: emptyList(),
    )

  companion object {
    // Both an absent list and an empty list come back from toModel as an empty list.
    fun fromModel(model: DeviceDefinition.Capability): DeviceDefinitionCapabilitySurrogate =
      with(model) {
        DeviceDefinitionCapabilitySurrogate(
          id = this.id,
          extension = this.extension.ifEmpty { null },
          modifierExtension = this.modifierExtension.ifEmpty { null },
          type = this.type,
          description = this.description.ifEmpty { null },
        )
      }
  }
}
