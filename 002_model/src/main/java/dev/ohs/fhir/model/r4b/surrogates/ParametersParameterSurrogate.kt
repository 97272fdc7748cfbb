/*
 * Holds a Parameters.Parameter in the field layout used by kotlinx.serialization, with the name's
 * value and its element data in separate name and _name fields. toModel and fromModel convert
 * between this layout and the model, with null lists here standing for empty lists there.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Parameters
import dev.ohs.fhir.model.r4b.Resource
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ParametersParameterSerializer
import dev.ohs.fhir.model.r4b.serializers.ParametersParameterValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ParametersParameterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var `value`: @Serializable(with = ParametersParameterValueSerializer::class) Parameters.Parameter.Value? = null,
  public var resource: Resource? = null,
  public var part: List<@Serializable(with = ParametersParameterSerializer::class) Parameters.Parameter>? = null,
) {
  /**
   * Rebuilds the name from name and _name, and the !! throws a NullPointerException when String.of
   * returns null, so a parameter without a usable name cannot become a model.
   */
  public fun toModel(): Parameters.Parameter =
    Parameters.Parameter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      value = value,
      resource = resource,
      part = part ?: emptyList()
    )

  public companion object {
    // Empty lists become null here, so a parameter with no parts comes back from toModel with an
    // empty part list.
    public fun fromModel(model: Parameters.Parameter): ParametersParameterSurrogate =
      ParametersParameterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        value = model.value,
        resource = model.resource,
        part = model.part.takeIf { it.isNotEmpty() },
      )
  }
}
