/*
 * Flat serializable mirror of a code system property, where each primitive travels as a plain
 * string beside an underscore-named Element carrying its id and extensions. toModel rebuilds the
 * model object and fromModel flattens one back, so encoding can pass through this class.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeSystem
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.String as R5String
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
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
  /**
   * Missing extension lists become empty lists, and code and type are required, so a null in
   * either makes the !! throw instead of building a property.
   */
  fun toModel() =
    CodeSystem.Property(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Code.of(code, _code)!!,
      uri = Uri.of(uri, _uri),
      description = R5String.of(description, _description),
      type = Enumeration.of(CodeSystem.PropertyType.fromCode(type!!), _type),
    )

  companion object {
    // Empty extension lists become null so encoding can omit them, and type is stored as its enum
    // code string.
    fun fromModel(model: CodeSystem.Property) =
      CodeSystemPropertySurrogate(
        model.id,
        model.extension.takeUnless { it.isEmpty() },
        model.modifierExtension.takeUnless { it.isEmpty() },
        model.code.value,
        model.code.toElement(),
        model.uri?.value,
        model.uri?.toElement(),
        model.description?.value,
        model.description?.toElement(),
        model.type.value?.code,
        model.type.toElement(),
      )
  }
}
