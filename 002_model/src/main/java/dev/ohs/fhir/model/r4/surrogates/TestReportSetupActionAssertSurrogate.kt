/*
 * Converts a TestReport setup action assert to and from a flat serializable form in which each
 * primitive field is split into a raw value and an underscore-prefixed companion Element.
 * fromModel flattens the model and turns empty extension lists into null, and toModel rebuilds the
 * model and turns null lists back into empty ones.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.TestReport
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestReportSetupActionAssertSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var result: String? = null,
  var _result: Element? = null,
  var message: String? = null,
  var _message: Element? = null,
  var detail: String? = null,
  var _detail: Element? = null,
) {
  public companion object {
    /**
     * Reads result without a null check, while message and detail are optional, so their value and
     * Element stay null when absent.
     */
    public fun fromModel(model: TestReport.Setup.Action.Assert): TestReportSetupActionAssertSurrogate =
      TestReportSetupActionAssertSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        result = model.result.value?.code,
        _result = model.result.toElement(),
        message = model.message?.value,
        _message = model.message?.toElement(),
        detail = model.detail?.value,
        _detail = model.detail?.toElement(),
      )
  }

  /**
   * Requires result to be non-null, because the !! throws before the code is looked up by
   * fromCode.
   */
  public fun toModel(): TestReport.Setup.Action.Assert = TestReport.Setup.Action.Assert(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    result = Enumeration.of(TestReport.TestReportActionResult.fromCode(result!!), _result),
    message = Markdown.of(message, _message),
    detail = dev.ohs.fhir.model.r4.String.of(detail, _detail),
  )
}
