/*
 * Converts a StructureDefinition.Context to and from a flat serializable form, where each
 * primitive's value and its Element metadata sit in separate fields (type with _type, expression
 * with _expression). toModel rebuilds the model from these pairs, and fromModel splits a model
 * back into them.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.StructureDefinition
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class StructureDefinitionContextSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
) {

  /**
   * The type field must be non-null, or the !! throws, and fromCode must accept its code. The
   * String.of result for expression must also be non-null.
   */
  fun toModel(): StructureDefinition.Context {
    return StructureDefinition.Context(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      type = Enumeration.of(
        StructureDefinition.ExtensionContextType.fromCode(this.type!!),
        this._type,
      ),
      expression = dev.ohs.fhir.model.r4b.String.of(
        this.expression,
        this._expression,
      )!!,
    )
  }

  companion object {

    /**
     * Empty extension lists become null here, and toModel turns null back into an empty list, so a
     * round trip keeps them empty.
     */
    fun fromModel(model: StructureDefinition.Context): StructureDefinitionContextSurrogate {
      return StructureDefinitionContextSurrogate(
        id = model.id,
        extension = model.extension.takeIf {
          it.isNotEmpty()
        },
        modifierExtension = model.modifierExtension.takeIf {
          it.isNotEmpty()
        },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        expression = model.expression.value,
        _expression = model.expression.toElement(),
      )
    }
  }
}
