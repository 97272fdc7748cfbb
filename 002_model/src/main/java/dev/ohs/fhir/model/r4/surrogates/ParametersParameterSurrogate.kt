/*
 * Converts one parameter between its serialized field layout and the Parameters.Parameter model in
 * both directions, so the model keeps non-null lists while the serialized form leaves empty lists
 * out and carries the name as a raw value plus a separate element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Parameters
import dev.ohs.fhir.model.r4.Resource
import dev.ohs.fhir.model.r4.serializers.ParametersParameterValueSerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate for a parameter in a parameters resource.
 */
@Serializable
internal data class ParametersParameterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(with = ParametersParameterValueSerializer::class) var value: Parameters.Parameter.Value? = null,
  var resource: Resource? = null,
  var part: List<Parameters.Parameter>? = null,
) {
  /**
   * Missing lists become empty lists, and the name is rebuilt from name and _name; the !! throws a
   * NullPointerException whenever String.of returns null.
   */
  fun toModel(): Parameters.Parameter {
    return Parameters.Parameter(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      value = value,
      resource = resource,
      part = part ?: listOf(),
    )
  }

  companion object {
    /**
     * Each empty list maps to null, and the name is split into its raw value and its element part,
     * the reverse of toModel.
     */
    fun fromModel(model: Parameters.Parameter): ParametersParameterSurrogate {
      return ParametersParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        value = model.value,
        resource = model.resource,
        part = model.part.ifEmpty { null },
      )
    }
  }
}
