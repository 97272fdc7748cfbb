/*
 * Maps a Coding to and from a flat serializable form in which each primitive field is split into a
 * raw value and an underscore-prefixed Element. toModel recombines each pair into one typed
 * primitive, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization can decode input that leaves out any
 * key.
 */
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
  var _userSelected: Element? = null,
) {
  /**
   * The extension list turns null into an empty list. Each value and Element pair goes through the
   * matching type's of factory.
   */
  fun toModel() =
    Coding(
      id = id,
      extension = extension.orEmpty(),
      system = Uri.of(system, _system),
      version = dev.ohs.fhir.model.r4.String.of(version, _version),
      code = Code.of(code, _code),
      display = dev.ohs.fhir.model.r4.String.of(display, _display),
      userSelected = dev.ohs.fhir.model.r4.Boolean.of(userSelected, _userSelected),
    )

  companion object {
    // An empty extension list becomes null, which mirrors orEmpty in toModel, so an empty list
    // survives a round trip. An absent primitive leaves both its value and its Element null.
    fun fromModel(model: Coding) =
      CodingSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        system = model.system?.value,
        _system = model.system?.toElement(),
        version = model.version?.value,
        _version = model.version?.toElement(),
        code = model.code?.value,
        _code = model.code?.toElement(),
        display = model.display?.value,
        _display = model.display?.toElement(),
        userSelected = model.userSelected?.value,
        _userSelected = model.userSelected?.toElement(),
      )
  }
}
