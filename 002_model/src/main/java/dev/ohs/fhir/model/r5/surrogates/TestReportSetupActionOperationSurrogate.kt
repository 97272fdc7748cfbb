/*
 * Converts a test report setup action operation between its model type and a flat serializable
 * form. Each primitive field is split into a raw value and an underscore-prefixed Element holding
 * that value's id and extensions. toModel joins each pair back together and fromModel splits them
 * apart, so the two are inverses for the fields shown.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.TestReport
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TestReportSetupActionOperationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var result: String? = null,
  public var _result: Element? = null,
  public var message: String? = null,
  public var _message: Element? = null,
  public var detail: String? = null,
  public var _detail: Element? = null,
) {
  /**
   * Requires a non-null result code: the !! throws NullPointerException before fromCode runs. Null
   * extension lists become empty lists.
   */
  public fun toModel(): TestReport.Setup.Action.Operation = TestReport.Setup.Action.Operation(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    result = Enumeration.of(result!!.let { TestReport.TestReportActionResult.fromCode(it) }, _result),
    message = Markdown.of(message, _message),
    detail = Uri.of(detail, _detail),
  )

  public companion object {
    // Empty extension lists become null, the reverse of orEmpty in toModel. A result with no value
    // yields a null code but still keeps its Element.
    public fun fromModel(model: TestReport.Setup.Action.Operation): TestReportSetupActionOperationSurrogate =
        TestReportSetupActionOperationSurrogate(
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
