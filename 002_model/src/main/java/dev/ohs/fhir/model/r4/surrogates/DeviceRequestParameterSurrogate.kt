/*
 * Mirrors DeviceRequest.Parameter as a flat serializable form, with nullable lists, and converts
 * between the two. Decoding builds the surrogate and then calls toModel, while encoding calls
 * fromModel first, so absent and empty lists are treated as the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DeviceRequest
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DeviceRequestParameterValueSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceRequestParameterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class)
  Extension>? = null,
  public var modifierExtension: List<@Serializable(ExtensionSerializer::class)
  Extension>? = null,
  public var code: @Serializable(CodeableConceptSerializer::class)
  CodeableConcept? = null,
  public var `value`: @Serializable(DeviceRequestParameterValueSerializer::class)
  DeviceRequest.Parameter.Value? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds null for extension or
   * modifierExtension.
   */
  public fun toModel(): DeviceRequest.Parameter = DeviceRequest.Parameter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(), code = code,
      `value` = `value`,
      )

  public companion object {
    public
        // Empty lists become null, which is the surrogate's default. A parameter with no
        // extensions therefore maps to null here and back to emptyList() in toModel.
        fun fromModel(model: DeviceRequest.Parameter): DeviceRequestParameterSurrogate = DeviceRequestParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null }, code = model.code,
        `value` = model.`value`,
        )
  }
}
