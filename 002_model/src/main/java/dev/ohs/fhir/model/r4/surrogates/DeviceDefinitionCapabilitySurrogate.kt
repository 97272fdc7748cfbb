/*
 * Converts between the serializable surrogate and DeviceDefinition.Capability: toModel turns
 * absent lists into empty ones, and fromModel turns empty lists back into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DeviceDefinition
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Only type lacks a default, so decoding input without it fails, while every other field may be
 * missing.
 */
@Serializable
internal data class DeviceDefinitionCapabilitySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  var description: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null
) {
  /**
   * A null list becomes emptyList(), so the model never holds null lists.
   */
  fun toModel(): DeviceDefinition.Capability =
    DeviceDefinition.Capability(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = this.type,
      description = this.description ?: emptyList()
    )
  companion object {
    // ifEmpty { null } maps an empty list to null, so description = [] becomes null; id and type
    // pass through unchanged.
    fun fromModel(model: DeviceDefinition.Capability) = DeviceDefinitionCapabilitySurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type,
      description = model.description.ifEmpty { null }
    )
  }
}
