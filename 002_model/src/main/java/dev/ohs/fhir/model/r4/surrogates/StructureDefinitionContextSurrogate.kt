/*
 * Converts a StructureDefinition Context between the model and a flat serializable form in which
 * each primitive's value and its Element metadata sit in paired fields (type/_type,
 * expression/_expression). toModel rebuilds the model, and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.StructureDefinition.Context
import dev.ohs.fhir.model.r4.StructureDefinition.ExtensionContextType
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureDefinitionContextSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null
) {
  /**
   * Requires both type and expression: `type!!` throws when type is null, and the trailing `!!`
   * throws if String.of yields null. Null extension lists become empty lists.
   */
  fun toModel(): Context =
    Context(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type =
        Enumeration.of(
          ExtensionContextType.fromCode(type!!),
          _type
        ),
      expression = dev.ohs.fhir.model.r4.String.of(expression, _expression)!!
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of toModel's defaulting. Type is kept
    // as its code string.
    fun fromModel(model: Context): StructureDefinitionContextSurrogate =
      StructureDefinitionContextSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        expression = model.expression.value,
        _expression = model.expression.toElement()
      )
  }
}
