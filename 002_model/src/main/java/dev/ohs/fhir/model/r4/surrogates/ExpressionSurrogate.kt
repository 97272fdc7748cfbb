/*
 * Converts between the Expression model and a flat serializable shape where each primitive is
 * stored twice: its plain value, and an Element under the underscore name holding its id and
 * extensions. toModel joins each pair through the type's of factory; fromModel splits them with
 * value and toElement.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Expression
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload may leave any of them out.
 */
@Serializable
data class ExpressionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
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
  /**
   * The !! throws NullPointerException when language is null, so a language code is required. A
   * null extension list becomes empty.
   */
  fun toModel(): Expression =
    Expression(
      id = this.id,
      extension = this.extension.orEmpty(),
      description = dev.ohs.fhir.model.r4.String.of(this.description, this._description),
      name = Id.of(this.name, this._name),
      language =
        Enumeration.of(
          dev.ohs.fhir.model.r4.Expression.ExpressionLanguage.fromCode(this.language!!),
          this._language
        ),
      expression = dev.ohs.fhir.model.r4.String.of(this.expression, this._expression),
      reference = Uri.of(this.reference, this._reference),
    )

  companion object {
    // An empty extension list is stored as null, reversing toModel's orEmpty.
    fun fromModel(model: Expression): ExpressionSurrogate =
      ExpressionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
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
