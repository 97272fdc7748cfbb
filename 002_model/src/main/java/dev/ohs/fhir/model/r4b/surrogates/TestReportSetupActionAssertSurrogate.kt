/*
 * Converts a test report setup action assertion between its model type and a flat serializable
 * form, where each primitive value is paired with an underscore-named Element carrying that
 * value's own metadata. toModel rebuilds the model type, and fromModel flattens it back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportSetupActionAssertSurrogate(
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
  /**
   * Missing extension lists become empty lists. The result field is mandatory: if it is null, the
   * non-null assertion throws a NullPointerException rather than building an assertion without a
   * result.
   */
  fun toModel() =
    TestReport.Setup.Action.Assert(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      result =
        Enumeration.of(TestReport.TestReportActionResult.fromCode(result!!), _result),
      message = Markdown.of(message, _message),
      detail = dev.ohs.fhir.model.r4b.String.of(detail, _detail),
    )

  companion object {
    // Empty extension lists are stored as null, so an empty list and an absent list serialize the
    // same way. Message and detail stay null when the model lacks them.
    fun fromModel(model: TestReport.Setup.Action.Assert) =
      TestReportSetupActionAssertSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
        result = model.result.value?.code,
        _result = model.result.toElement(),
        message = model.message?.value,
        _message = model.message?.toElement(),
        detail = model.detail?.value,
        _detail = model.detail?.toElement(),
      )
  }
}
