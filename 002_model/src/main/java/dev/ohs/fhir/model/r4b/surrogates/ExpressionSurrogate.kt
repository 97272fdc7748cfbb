/*
 * Converts an Expression to and from a flat serializable shape in which each primitive is split
 * into a raw value and an underscore-prefixed Element. toModel and fromModel undo each other, so a
 * value and its Element are always rejoined or split together.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Expression
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable
import dev.ohs.fhir.model.r4b.String as R4bString

/** Serialization surrogate for [Expression], holding each primitive as a raw value plus its element. */
@Serializable
public data class ExpressionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  public var description: String? = null,
  public var _description: Element? = null,
  public var name: String? = null,
  public var _name: Element? = null,
  public var language: String? = null,
  public var _language: Element? = null,
  public var expression: String? = null,
  public var _expression: Element? = null,
  public var reference: String? = null,
  public var _reference: Element? = null,
) {
  /**
   * Each primitive is rebuilt with of(value, element). A null extension list becomes empty.
   * Language must be present, because the !! throws NullPointerException on null before fromCode
   * runs.
   */
  public fun toModel(): Expression = Expression(
    id = id,
    extension = extension.orEmpty(),
    description = R4bString.of(description, _description),
    name = Id.of(name, _name),
    language = Enumeration.of(Expression.ExpressionLanguage.fromCode(language!!), _language),
    expression = R4bString.of(expression, _expression),
    reference = Uri.of(reference, _reference),
  )

  public companion object {
    // An empty extension list is stored as null, and toModel turns it back into an empty list.
    // Optional primitives that are absent leave both of their fields null. Language is read
    // without a safe call, while only its value's code may be null.
    public fun fromModel(model: Expression): ExpressionSurrogate = ExpressionSurrogate(
      id = model.id,
      extension = model.extension.takeIf(List<*>::isNotEmpty),
      description = model.description?.value,
      _description = model.description?.toElement(),
      name = model.name?.value,
      _name = model.name?.toElement(),
      language = model.language.value?.code,
      _language = model.language.toElement(),
      expression = model.expression?.value,
      _expression = model.expression?.toElement(),
      reference = model.reference?.value,
      _reference = model.reference?.toElement(),
    )
  }
}
