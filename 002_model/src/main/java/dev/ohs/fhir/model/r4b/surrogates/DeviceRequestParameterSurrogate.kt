/*
 * Converts a DeviceRequest.Parameter to and from a flat form that kotlinx.serialization can
 * encode, with each field bound to its own serializer. fromModel and toModel map the same five
 * fields both ways.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DeviceRequest
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DeviceRequestParameterValueSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class DeviceRequestParameterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  @Serializable(with = DeviceRequestParameterValueSerializer::class)
  var `value`: DeviceRequest.Parameter.Value? = null,
) {
  /**
   * Absent extension lists come back as empty lists through orEmpty, while id, code and value pass
   * through unchanged, nulls included.
   */
  public fun toModel(): DeviceRequest.Parameter =
    DeviceRequest.Parameter(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code,
      value = value,
    )

  public companion object {
    // An empty list is stored as null through ifEmpty. For example, extension = [] becomes null,
    // and toModel turns it back into [], so the round trip keeps the content.
    public fun fromModel(model: DeviceRequest.Parameter): DeviceRequestParameterSurrogate =
      DeviceRequestParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code,
        value = model.value,
      )
  }
}
