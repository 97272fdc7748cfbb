/*
 * Holds an ElementDefinition constraint in a flat serializable shape, where each primitive is
 * split into a plain value field and an underscore-prefixed Element field. toModel merges each
 * pair back into typed model values. fromModel splits a model constraint into those pairs, so the
 * two methods convert in both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ElementDefinition
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class ElementDefinitionConstraintSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var key: String? = null,
  var _key: Element? = null,
  var requirements: String? = null,
  var _requirements: Element? = null,
  var severity: String? = null,
  var _severity: Element? = null,
  var suppress: Boolean? = null,
  var _suppress: Element? = null,
  var human: String? = null,
  var _human: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var source: String? = null,
  var _source: Element? = null,
) {
  fun toModel(): ElementDefinition.Constraint {
    // Requires severity to be non-null, and requires Id.of for key and String.of for human to
    // return non-null, because each goes through !!. Otherwise a NullPointerException is thrown. A
    // null extension list becomes empty.
    return ElementDefinition.Constraint(
      id = this.id,
      extension = this.extension.orEmpty(),
      key = Id.of(this.key, this._key)!!,
      requirements = Markdown.of(this.requirements, this._requirements),
      severity =
        Enumeration.of(ElementDefinition.ConstraintSeverity.fromCode(this.severity!!), this._severity),
      suppress = dev.ohs.fhir.model.r5.Boolean.of(this.suppress, this._suppress),
      human = dev.ohs.fhir.model.r5.String.of(this.human, this._human)!!,
      expression = dev.ohs.fhir.model.r5.String.of(this.expression, this._expression),
      source = Canonical.of(this.source, this._source),
    )
  }

  companion object {
    /**
     * An empty extension list is stored as null, which toModel turns back into an empty list
     * through orEmpty. The severity enum is stored by its code, which toModel reads back with
     * fromCode.
     */
    fun fromModel(model: ElementDefinition.Constraint): ElementDefinitionConstraintSurrogate {
      return ElementDefinitionConstraintSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        key = model.key.value,
        _key = model.key.toElement(),
        requirements = model.requirements?.value,
        _requirements = model.requirements?.toElement(),
        severity = (model.severity.value)?.code,
        _severity = model.severity.toElement(),
        suppress = model.suppress?.value,
        _suppress = model.suppress?.toElement(),
        human = model.human.value,
        _human = model.human.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        source = model.source?.value,
        _source = model.source?.toElement(),
      )
    }
  }
}
