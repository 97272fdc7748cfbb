/*
 * Holds a test report setup action assert as flat primitive values, each paired with an
 * underscore-prefixed Element field, so kotlinx serialization can read and write it. toModel
 * builds the model object from these fields, and fromModel splits a model object back into them;
 * null lists and empty lists are treated as the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.TestReport
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TestReportSetupActionAssertRequirementSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportSetupActionAssertSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>?=null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>?=null,
  var result: String? = null,
  var _result: Element?=null,
  var message: String?=null,
  var _message: Element?=null,
  var detail: String? = null,
  var _detail: Element?=null,
  var requirement: List<@Serializable(with = TestReportSetupActionAssertRequirementSerializer::class) TestReport.Setup.Action.Assert.Requirement>?=null

) {
  /**
   * Each primitive is joined with its underscore Element by the wrapper's of factory. The result
   * code must be present, because result!! throws a NullPointerException when it is null.
   */
  fun toModel(): TestReport.Setup.Action.Assert =
    TestReport.Setup.Action.Assert(
      id = id,
      extension = extension?: emptyList(),
      modifierExtension = modifierExtension?: emptyList(),
      result = Enumeration.of(TestReport.TestReportActionResult.fromCode(result!!), _result),
      message = Markdown.of(message, _message),
      detail = dev.ohs.fhir.model.r5.String.of(detail, _detail),
      requirement = requirement ?: emptyList()
    )
  companion object {
    // Empty lists become null here and come back as empty lists in toModel, so a round trip keeps
    // them equal.
    fun fromModel(model: TestReport.Setup.Action.Assert) =
      TestReportSetupActionAssertSurrogate(
        id = model.id,
        extension =model.extension.ifEmpty { null },
        modifierExtension =model.modifierExtension.ifEmpty { null },
        result = model.result.value?.code,
        _result = model.result.toElement(),
        message= model.message?.value,
        _message= model.message?.toElement(),
        detail= model.detail?.value,
        _detail= model.detail?.toElement(),
        requirement =model.requirement.ifEmpty { null }

      )
  }
}
