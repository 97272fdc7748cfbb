/*
 * Converts a Coding between its model form and a flat serializable form, where each primitive
 * field is split into a raw value and an underscore-named Element. toModel joins each pair back
 * into one primitive through that type's of(value, element) factory, and fromModel splits them
 * again with value and toElement().
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CodingSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var system: String? = null,
  var _system: Element? = null,
  var version: String? = null,
  var _version: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
  var display: String? = null,
  var _display: Element? = null,
  var userSelected: Boolean? = null,
  var _userSelected: Element? = null
) {

  /**
   * A null extension list becomes an empty list, so the model always gets a non-null list.
   */
  fun toModel() =
    Coding(
      id = id,
      extension = extension ?: listOf(),
      system = Uri.of(system, _system),
      version = dev.ohs.fhir.model.r4b.String.of(version, _version),
      code = Code.of(code, _code),
      display = dev.ohs.fhir.model.r4b.String.of(display, _display),
      userSelected = dev.ohs.fhir.model.r4b.Boolean.of(userSelected, _userSelected)
    )

  companion object {
    // An empty extension list is stored as null, and toModel turns that null back into an empty
    // list. An absent primitive leaves both its value and its Element null.
    fun fromModel(model: Coding) =
      CodingSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        system = model.system?.value,
        _system = model.system?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        userSelected = model.userSelected?.value,
        _userSelected = model.userSelected?.toElement()
      )
  }
}
