/*
 * Converts the R4B TestScript setup action operation request header to and from a flat
 * serializable form, where each string's value and its Element metadata sit in separate fields.
 * fromModel flattens the model and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestScriptSetupActionOperationRequestHeaderSurrogate(
  var id: kotlin.String? = null,
  var extension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  public var modifierExtension: List<
    @Serializable(with = ExtensionSerializer::class)
    Extension
  >? = null,
  public var field: kotlin.String? = null,
  public var _field: Element? = null,
  public var value: kotlin.String? = null,
  public var _value: Element? = null,
) {
  /**
   * Each String is rebuilt from its value plus its underscore companion, and the !! throws if
   * String.of returns null, so field and value must come out non-null. Null extension lists become
   * empty.
   */
  public fun toModel(): TestScript.Setup.Action.Operation.RequestHeader =
      TestScript.Setup.Action.Operation.RequestHeader(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = this.modifierExtension ?: listOf(),
    field = dev.ohs.fhir.model.r4b.String.of(field, _field)!!,
    value = dev.ohs.fhir.model.r4b.String.of(value, _value)!!,
  )

  public companion object {
    // Empty extension lists become null, the reverse of toModel's defaulting, so an empty list
    // round-trips back to empty.
    public fun fromModel(model: TestScript.Setup.Action.Operation.RequestHeader): TestScriptSetupActionOperationRequestHeaderSurrogate =
        TestScriptSetupActionOperationRequestHeaderSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      field = model.field.value,
      _field = model.field.toElement(),
      value = model.value.value,
      _value = model.value.toElement(),
    )
  }
}
