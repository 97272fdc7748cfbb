/*
 * Converts a test report setup operation between its domain model and a flat serializable form. In
 * the flat form, each primitive's value and its element metadata travel as separate fields, such
 * as result and _result. fromModel flattens the model, and toModel rebuilds it from those field
 * pairs.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Markdown
import dev.ohs.fhir.model.r4b.TestReport
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestReportSetupActionOperationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var result: String? = null,
  var _result: Element? = null,
  var message: String? = null,
  var _message: Element? = null,
  var detail: String? = null,
  var _detail: Element? = null
) {

  companion object {

    fun fromModel(model: TestReport.Setup.Action.Operation): TestReportSetupActionOperationSurrogate {
      val id = model.id
      // Empty extension lists become null so the serialized form omits them, and toModel turns
      // null back into an empty list.
      val extension = model.extension.ifEmpty { null }
      val modifierExtension = model.modifierExtension.ifEmpty { null }
      // The model always has a result, so its code and metadata are always read. Message and
      // detail may be absent, which leaves both of their fields null.
      val result = model.result.value?.code
      val _result = model.result.toElement()
      val message = model.message?.value
      val _message = model.message?.toElement()
      val detail = model.detail?.value
      val _detail = model.detail?.toElement()
      return TestReportSetupActionOperationSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        result = result,
        _result = _result,
        message = message,
        _message = _message,
        detail = detail,
        _detail = _detail
      )
    }
  }

  fun toModel(): TestReport.Setup.Action.Operation {
    val id = id
    val extension = extension.orEmpty()
    val modifierExtension = modifierExtension.orEmpty()
    // A null result throws a NullPointerException here, and fromCode decides how an unrecognised
    // code is handled.
    val result = TestReport.TestReportActionResult.fromCode(this.result!!)
    val _result = _result
    val message = message
    val _message = _message
    val detail = detail
    val _detail = _detail
    // Each of() call joins a value with its element metadata into one typed primitive.
    return TestReport.Setup.Action.Operation(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      result = Enumeration.of(result, _result),
      message = Markdown.of(message, _message),
      detail = Uri.of(detail, _detail)
    )
  }
}
