/*
 * Converts a test report setup action operation between its model form and a flat serializable
 * shape, where each primitive is split into a raw value field and an underscore-prefixed Element
 * field. fromModel flattens the model and turns empty extension lists into null. toModel rebuilds
 * the model, restoring empty lists and recombining each value with its element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Markdown
import dev.ohs.fhir.model.r4.TestReport
import dev.ohs.fhir.model.r4.Uri
import kotlinx.serialization.Serializable

@Serializable
internal data class TestReportSetupActionOperationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var result: String? = null,
  var _result: Element? = null,
  var message: String? = null,
  var _message: Element? = null,
  var detail: String? = null,
  var _detail: Element? = null,
) {
  /**
   * The result code must be present: result!! throws a NullPointerException if it is null. Message
   * and detail may be absent.
   */
  fun toModel(): TestReport.Setup.Action.Operation {
    return TestReport.Setup.Action.Operation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      result =
        Enumeration.of(
          value = TestReport.TestReportActionResult.fromCode(result!!),
          element = _result,
        ),
      message = Markdown.of(value = message, element = _message),
      detail = Uri.of(value = detail, element = _detail),
    )
  }

  companion object {
    /**
     * The model's result is non-null, so only its code can be null here. Optional message and
     * detail become null pairs when missing.
     */
    fun fromModel(model: TestReport.Setup.Action.Operation): TestReportSetupActionOperationSurrogate {
      return TestReportSetupActionOperationSurrogate(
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
  }
}
