/*
 * Maps a SupplyRequest.Parameter to and from a flat serializable form for kotlinx.serialization,
 * with the named serializers handling each nested type; fromModel runs before encoding and toModel
 * after decoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.SupplyRequest
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.SupplyRequestParameterValueSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class SupplyRequestParameterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var code: CodeableConcept? = null,
  @Serializable(with = SupplyRequestParameterValueSerializer::class)
  public var `value`: SupplyRequest.Parameter.Value? = null
) {
  /**
   * Null extension lists, as when the input has no extension field, become empty lists, so the
   * model always gets a list; other fields pass through unchanged.
   */
  public fun toModel(): SupplyRequest.Parameter = SupplyRequest.Parameter(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    code = code,
    `value` = value
  )

  public companion object {
    // Empty lists become null, the reverse of toModel, so an empty list maps to null and back to
    // an empty list.
    public fun fromModel(model: SupplyRequest.Parameter): SupplyRequestParameterSurrogate =
        SupplyRequestParameterSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      code = model.code,
      `value` = model.`value`
    )
  }
}
