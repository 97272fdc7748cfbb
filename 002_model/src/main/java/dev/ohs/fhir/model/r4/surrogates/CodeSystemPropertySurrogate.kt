/*
 * Converts a CodeSystem.Property to and from a flat serializable form in which each primitive
 * field is stored as its raw value plus a sibling underscore-prefixed Element. fromModel and
 * toModel are the two directions of that round trip, and the serializer works only on this flat
 * class.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.CodeSystem
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CodeSystemPropertySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  companion object {
    /**
     * Empty extension lists become null here, and toModel turns null back into empty lists with
     * orEmpty. The type enum is stored as its code string.
     */
    fun fromModel(model: CodeSystem.Property): CodeSystemPropertySurrogate {
      return CodeSystemPropertySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.value,
        _code = model.code.toElement(),
        uri = model.uri?.value,
        _uri = model.uri?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        type = model.type.value?.code,
        _type = model.type.toElement(),
      )
    }
  }

  /**
   * Code and type are required: the !! on Code.of and on type throw NullPointerException when
   * either yields null.
   */
  fun toModel(): CodeSystem.Property {
    return CodeSystem.Property(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = Code.of(code, this._code)!!,
      uri = Uri.of(uri, this._uri),
      description = dev.ohs.fhir.model.r4.String.of(description, this._description),
      type = Enumeration.of(CodeSystem.PropertyType.fromCode(type!!), _type)
    )
  }
}
