/*
 * Maps an Expression to and from a flat serializable form that splits each primitive field into
 * its raw value and an underscore-prefixed Element. fromModel flattens a model before encoding,
 * and toModel rebuilds one after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class ExpressionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var name: String? = null,
  var _name: Element? = null,
  var language: String? = null,
  var _language: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var reference: String? = null,
  var _reference: Element? = null,
) {
  companion object {
    /**
     * An empty extension list is stored as null, and toModel turns null back into an empty list,
     * so an empty list survives the round trip.
     */
    fun fromModel(model: Expression): ExpressionSurrogate {
      return ExpressionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        description = model.description?.value,
        _description = model.description?.toElement(),
        name = model.name?.value,
        _name = model.name?.toElement(),
        language = model.language?.value?.code,
        _language = model.language?.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        reference = model.reference?.value,
        _reference = model.reference?.toElement(),
      )
    }
  }

  /**
   * Language is rebuilt only when its code string is present, so an _language Element without a
   * code is dropped; the other fields pass both parts to their of() factories.
   */
  fun toModel(): Expression {
    return Expression(
      id = id,
      extension = extension ?: emptyList(),
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      name = Code.of(name, _name),
      language = language?.let { Enumeration.of(Expression.ExpressionLanguage.fromCode(it), _language) },
      expression = dev.ohs.fhir.model.r5.String.of(expression, _expression),
      reference = Uri.of(reference, _reference),
    )
  }
}
