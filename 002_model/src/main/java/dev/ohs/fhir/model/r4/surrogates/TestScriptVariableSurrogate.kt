/*
 * Converts a TestScript.Variable to and from a flat serializable shape in which each primitive
 * field is split into a value property and an underscore-prefixed Element property. fromModel
 * splits each model field into that pair, and toModel joins each pair back through String.of or
 * Id.of. Extension lists are stored as null when empty and come back as empty lists, so both
 * directions treat absent lists the same way.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/** Serializable surrogate class for [dev.ohs.fhir.model.r4.TestScript.Variable]. */
@Serializable
internal data class TestScriptVariableSurrogate(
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
   * Rebuilds the model by pairing each value with its matching underscore Element. name is
   * required, so the non-null assertion throws NullPointerException when String.of yields null for
   * it, while the other fields may stay null. sourceId goes through Id.of rather than String.of.
   */
  fun toModel(): dev.ohs.fhir.model.r4.TestScript.Variable =
    dev.ohs.fhir.model.r4.TestScript.Variable(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = dev.ohs.fhir.model.r4.String.of(value = name, element = _name)!!,
      defaultValue = dev.ohs.fhir.model.r4.String.of(value = defaultValue, element = _defaultValue),
      description = dev.ohs.fhir.model.r4.String.of(value = description, element = _description),
      expression = dev.ohs.fhir.model.r4.String.of(value = expression, element = _expression),
      headerField = dev.ohs.fhir.model.r4.String.of(value = headerField, element = _headerField),
      hint = dev.ohs.fhir.model.r4.String.of(value = hint, element = _hint),
      path = dev.ohs.fhir.model.r4.String.of(value = path, element = _path),
      sourceId = dev.ohs.fhir.model.r4.Id.of(value = sourceId, element = _sourceId),
    )

  companion object {
    // Maps empty extension lists to null so they are left out when serialized. name is read
    // without a safe call because the model field is non-null, while an absent optional field
    // yields null for both its value and its Element.
    fun fromModel(model: dev.ohs.fhir.model.r4.TestScript.Variable): TestScriptVariableSurrogate =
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
