/*
 * Maps a Parameters.Parameter to and from a flat serializable shape, splitting the name into its
 * string value and an Element for its id and extensions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Parameters
import dev.ohs.fhir.model.r5.Resource
import kotlinx.serialization.Serializable

@Serializable
data class ParametersParameterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: dev.ohs.fhir.model.r5.Element? = null,
  var value: Parameters.Parameter.Value? = null,
  var resource: Resource? = null,
  var part: List<Parameters.Parameter>? = null,
) {

  /**
   * Null lists become empty lists, and String.of merges name with _name; the !! throws a
   * NullPointerException if that yields null.
   */
  fun toModel() =
    Parameters.Parameter(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      value,
      resource,
      part ?: emptyList()
    )

  companion object {
    // Empty lists are stored as null, which toModel turns back into empty lists, so a round trip
    // keeps them empty.
    fun fromModel(model: Parameters.Parameter) =
      ParametersParameterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        value = model.value,
        resource = model.resource,
        part = model.part.takeIf { it.isNotEmpty() }
      )
  }
}
