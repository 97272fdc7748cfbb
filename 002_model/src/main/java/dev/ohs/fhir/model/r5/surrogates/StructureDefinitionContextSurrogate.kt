/*
 * Converts a StructureDefinition.Context to and from a flat serializable form, in which each
 * primitive is split into a plain value field and an underscore-prefixed Element companion.
 * toModel joins each pair back into a model value, and fromModel splits the model apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.StructureDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureDefinitionContextSurrogate(
  var id: String? = null,

  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,

  var type: String? = null,

  var _type: Element? = null,

  var expression: String? = null,

  var _expression: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The type code must be present, because the !! throws
   * otherwise. The String.of result for expression is also forced non-null.
   */
  fun toModel(): StructureDefinition.Context =
    StructureDefinition.Context(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = Enumeration.of(
        StructureDefinition.ExtensionContextType.fromCode(type!!),
        _type,
      ),
      expression = dev.ohs.fhir.model.r5.String.of(expression, _expression)!!,
    )

  companion object {
    // Empty extension lists are stored as null, which toModel's orEmpty turns back into empty
    // lists. The type code is null when the enumeration holds no value.
    fun fromModel(model: StructureDefinition.Context): StructureDefinitionContextSurrogate =
      StructureDefinitionContextSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        expression = model.expression.value,
        _expression = model.expression.toElement(),
      )
  }
}
