/*
 * Bridges a TestScript variable model and a flat serializable form that matches FHIR JSON, where
 * each primitive is split into a raw value field and an underscore-prefixed Element carrying its
 * id and extensions. toModel merges each pair back into a typed primitive, and fromModel splits
 * them apart again. Lists are empty in the model but null in the surrogate.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Fields come in pairs, such as name and _name. Either half may be present without the other, so
 * both are nullable.
 */
@Serializable
data class TestScriptVariableSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var defaultValue: String? = null,
  var _defaultValue: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var headerField: String? = null,
  var _headerField: Element? = null,
  var hint: String? = null,
  var _hint: Element? = null,
  var path: String? = null,
  var _path: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null,
) {
  /**
   * Missing extension lists become empty lists. Each value is joined with its Element through
   * String.of, or through Id.of for sourceId. Because name uses !!, a null result from String.of
   * throws NullPointerException instead of building a Variable without a name.
   */
  fun toModel(): TestScript.Variable {
    return TestScript.Variable(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(value = this.name, element = this._name)!!,
      defaultValue = dev.ohs.fhir.model.r4b.String.of(value = this.defaultValue, element = this._defaultValue),
      description = dev.ohs.fhir.model.r4b.String.of(value = this.description, element = this._description),
      expression = dev.ohs.fhir.model.r4b.String.of(value = this.expression, element = this._expression),
      headerField = dev.ohs.fhir.model.r4b.String.of(value = this.headerField, element = this._headerField),
      hint = dev.ohs.fhir.model.r4b.String.of(value = this.hint, element = this._hint),
      path = dev.ohs.fhir.model.r4b.String.of(value = this.path, element = this._path),
      sourceId = Id.of(value = this.sourceId, element = this._sourceId),
    )
  }

  companion object {
    /**
     * This reverses toModel. An empty extension list becomes null, so the round trip [] to null to
     * [] gives back an equal model. For optional primitives that are absent, both halves of the
     * pair stay null.
     */
    fun fromModel(model: TestScript.Variable): TestScriptVariableSurrogate {
      return TestScriptVariableSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        defaultValue = model.defaultValue?.value,
        _defaultValue = model.defaultValue?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        headerField = model.headerField?.value,
        _headerField = model.headerField?.toElement(),
        hint = model.hint?.value,
        _hint = model.hint?.toElement(),
        path = model.path?.value,
        _path = model.path?.toElement(),
        sourceId = model.sourceId?.value,
        _sourceId = model.sourceId?.toElement(),
      )
    }
  }
}
