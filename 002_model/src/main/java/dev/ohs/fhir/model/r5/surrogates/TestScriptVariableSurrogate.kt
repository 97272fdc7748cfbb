/*
 * Converts a TestScript.Variable model to and from a flat serializable form in which each
 * primitive property is held as two nullable fields: a raw value and an underscore-prefixed
 * Element. fromModel splits each model property into that pair, and toModel rebuilds the property
 * from the pair through String.of or Id.of. Extension lists are null in the flat form when the
 * model has none.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoded input may leave out any field; name is
 * required only once toModel runs.
 */
@Serializable
data class TestScriptVariableSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: dev.ohs.fhir.model.r5.Element? = null,
  var defaultValue: String? = null,
  var _defaultValue: dev.ohs.fhir.model.r5.Element? = null,
  var description: String? = null,
  var _description: dev.ohs.fhir.model.r5.Element? = null,
  var expression: String? = null,
  var _expression: dev.ohs.fhir.model.r5.Element? = null,
  var headerField: String? = null,
  var _headerField: dev.ohs.fhir.model.r5.Element? = null,
  var hint: String? = null,
  var _hint: dev.ohs.fhir.model.r5.Element? = null,
  var path: String? = null,
  var _path: dev.ohs.fhir.model.r5.Element? = null,
  var sourceId: String? = null,
  var _sourceId: dev.ohs.fhir.model.r5.Element? = null,
) {
  /**
   * The !! on name throws NullPointerException when String.of returns null for it, while the other
   * properties stay nullable. orEmpty turns null extension lists into empty ones, so the model
   * gets non-null lists. sourceId is rebuilt as an Id, not a String.
   */
  fun toModel() =
    TestScript.Variable(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r5.String.of(name, _name)!!,
      defaultValue = dev.ohs.fhir.model.r5.String.of(defaultValue, _defaultValue),
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      expression = dev.ohs.fhir.model.r5.String.of(expression, _expression),
      headerField = dev.ohs.fhir.model.r5.String.of(headerField, _headerField),
      hint = dev.ohs.fhir.model.r5.String.of(hint, _hint),
      path = dev.ohs.fhir.model.r5.String.of(path, _path),
      sourceId = Id.of(sourceId, _sourceId),
    )

  companion object {
    // name is read without a safe call, matching its non-null use in toModel. ifEmpty maps empty
    // extension lists to null, the inverse of orEmpty.
    fun fromModel(model: TestScript.Variable) =
      TestScriptVariableSurrogate(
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
