/*
 * Converts a test script request header between its model type and a serializable flat form that
 * keeps each primitive's raw value and its Element metadata in separate properties, in both
 * directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import kotlinx.serialization.Serializable

@Serializable
public data class TestScriptSetupActionOperationRequestHeaderSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var field: String? = null,
  var _field: Element? = null,
  var `value`: String? = null,
  var _value: Element? = null,
) {
  /**
   * Joins field with _field and value with _value through String.of; the !! throws if either pair
   * yields null. Missing extension lists become empty lists.
   */
  fun toModel(): TestScript.Setup.Action.Operation.RequestHeader =
    TestScript.Setup.Action.Operation.RequestHeader(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      field = dev.ohs.fhir.model.r5.String.of(field, _field)!!,
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!,
    )

  companion object {
    fun fromModel(
      model: TestScript.Setup.Action.Operation.RequestHeader
    ): TestScriptSetupActionOperationRequestHeaderSurrogate {
      // Splits each primitive back into a value and an Element. Empty lists turn into null, which
      // toModel's orEmpty reverses.
      return TestScriptSetupActionOperationRequestHeaderSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        field = model.field.value,
        _field = model.field.toElement(),
        `value` = model.value.value,
        _value = model.value.toElement(),
      )
    }
  }
}
