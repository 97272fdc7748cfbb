/*
 * Converts a CodeSystem.Property to and from a flat serializable shape, where each primitive field
 * is split into a raw value and an underscore-prefixed Element companion. toModel rebuilds the
 * typed property from those pairs, and fromModel splits it back apart.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.CodeSystem
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import kotlinx.serialization.Serializable

@Serializable
data class CodeSystemPropertySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var uri: String? = null,
  var _uri: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
) {
  /**
   * Throws NullPointerException when type is null or Code.of returns null, so a decoded property
   * must supply both code and type; missing extension lists become empty lists.
   */
  fun toModel(): CodeSystem.Property {
    return CodeSystem.Property(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      Code.of(code, _code)!!,
      Uri.of(uri, _uri),
      dev.ohs.fhir.model.r4b.String.of(description, _description),
      Enumeration.of(CodeSystem.PropertyType.fromCode(type!!), _type),
    )
  }

  companion object {
    fun fromModel(model: CodeSystem.Property): CodeSystemPropertySurrogate {
      // Empty extension lists are stored as null rather than as empty lists, and toModel turns
      // that null back into an empty list.
      return CodeSystemPropertySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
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
}
