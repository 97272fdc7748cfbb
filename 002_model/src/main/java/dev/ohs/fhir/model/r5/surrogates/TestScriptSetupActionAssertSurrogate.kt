/*
 * Converts a TestScript setup action assert between the domain model and a flat, serializable
 * shape in which each primitive is stored as a plain value field plus an underscore-prefixed
 * Element field. fromModel flattens a model into this surrogate before serialization, and toModel
 * rebuilds the model after the surrogate has been decoded. The two methods mirror each other field
 * by field, so a field added to one must be added to the other under the same pair of names. No
 * state is shared, and each call builds a new object.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.Uri
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so when the surrogate is decoded, keys missing
 * from the input fall back to null; each underscore property holds the Element side of the
 * primitive with the same name. Lists use null rather than empty: fromModel maps an empty
 * extension, modifierExtension or requirement list to null, and toModel maps null back to
 * emptyList(), so an empty list and an absent one both come back as an empty list.
 */
@Serializable
internal data class TestScriptSetupActionAssertSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var label: String? = null,
  var _label: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var direction: String? = null,
  var _direction: Element? = null,
  var compareToSourceId: String? = null,
  var _compareToSourceId: Element? = null,
  var compareToSourceExpression: String? = null,
  var _compareToSourceExpression: Element? = null,
  var compareToSourcePath: String? = null,
  var _compareToSourcePath: Element? = null,
  var contentType: String? = null,
  var _contentType: Element? = null,
  var defaultManualCompletion: String? = null,
  var _defaultManualCompletion: Element? = null,
  var expression: String? = null,
  var _expression: Element? = null,
  var headerField: String? = null,
  var _headerField: Element? = null,
  var minimumId: String? = null,
  var _minimumId: Element? = null,
  var navigationLinks: Boolean? = null,
  var _navigationLinks: Element? = null,
  var operator: String? = null,
  var _operator: Element? = null,
  var path: String? = null,
  var _path: Element? = null,
  var requestMethod: String? = null,
  var _requestMethod: Element? = null,
  var requestURL: String? = null,
  var _requestURL: Element? = null,
  var resource: String? = null,
  var _resource: Element? = null,
  var response: String? = null,
  var _response: Element? = null,
  var responseCode: String? = null,
  var _responseCode: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null,
  var stopTestOnFail: Boolean? = null,
  var _stopTestOnFail: Element? = null,
  var validateProfileId: String? = null,
  var _validateProfileId: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
  var warningOnly: Boolean? = null,
  var _warningOnly: Element? = null,
  var requirement: List<TestScript.Setup.Action.Assert.Requirement>? = null,
) {
  // Builds the model by pairing each value with its underscore element through the matching
  // primitive factory (String, Code, Uri, Id, Boolean), and passes the list fields through with
  // null replaced by an empty list. Coded fields such as direction, operator, response and
  // requestMethod are built inside ?.let, so when the code string is null the field stays null and
  // its underscore element is not read. stopTestOnFail and warningOnly are forced with !!, so if
  // Boolean.of returns null for either of them the call throws NullPointerException instead of
  // returning a model; fromModel reads both from the model without a null check.
  fun toModel(): TestScript.Setup.Action.Assert =
    TestScript.Setup.Action.Assert(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      label = dev.ohs.fhir.model.r5.String.of(label, _label),
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      direction = direction?.let { Enumeration.of(TestScript.AssertionDirectionType.fromCode(it), _direction) },
      compareToSourceId = dev.ohs.fhir.model.r5.String.of(compareToSourceId, _compareToSourceId),
      compareToSourceExpression = dev.ohs.fhir.model.r5.String.of(
        compareToSourceExpression,
        _compareToSourceExpression,
      ),
      compareToSourcePath = dev.ohs.fhir.model.r5.String.of(compareToSourcePath, _compareToSourcePath),
      contentType = Code.of(contentType, _contentType),
      defaultManualCompletion = defaultManualCompletion?.let {
        // defaultManualCompletion follows the same rule as the other coded fields: fromCode turns
        // the code string into a TestScript.AssertionManualCompletionType entry, and
        // Enumeration.of joins that entry with the _defaultManualCompletion element. fromModel
        // reverses this by writing value?.code. For example, a null defaultManualCompletion skips
        // this block entirely and leaves the field null.
        Enumeration.of(
          TestScript.AssertionManualCompletionType.fromCode(it),
          _defaultManualCompletion,
        )
      },
      expression = dev.ohs.fhir.model.r5.String.of(expression, _expression),
      headerField = dev.ohs.fhir.model.r5.String.of(headerField, _headerField),
      minimumId = dev.ohs.fhir.model.r5.String.of(minimumId, _minimumId),
      navigationLinks = dev.ohs.fhir.model.r5.Boolean.of(navigationLinks, _navigationLinks),
      operator = operator?.let { Enumeration.of(TestScript.AssertionOperatorType.fromCode(it), _operator) },
      path = dev.ohs.fhir.model.r5.String.of(path, _path),
      requestMethod = requestMethod?.let {
        // fromModel writes value?.code for these fields, so a round trip keeps the code
        // string as given, as long as fromCode maps it back to the same entry.
        Enumeration.of(
          TestScript.TestScriptRequestMethodCode.fromCode(it),
          _requestMethod,
        )
      },
      requestURL = dev.ohs.fhir.model.r5.String.of(requestURL, _requestURL),
      resource = Uri.of(resource, _resource),
      response = response?.let { Enumeration.of(TestScript.AssertionResponseTypes.fromCode(it), _response) },
      responseCode = dev.ohs.fhir.model.r5.String.of(responseCode, _responseCode),
      sourceId = Id.of(sourceId, _sourceId),
      stopTestOnFail = dev.ohs.fhir.model.r5.Boolean.of(stopTestOnFail, _stopTestOnFail)!!,
      validateProfileId = Id.of(validateProfileId, _validateProfileId),
      value = dev.ohs.fhir.model.r5.String.of(value, _value),
      warningOnly = dev.ohs.fhir.model.r5.Boolean.of(warningOnly, _warningOnly)!!,
      requirement = requirement ?: emptyList(),
    )

  // fromModel is the only member here, so it is called on the class itself rather than on an
  // instance. It reads model.stopTestOnFail and model.warningOnly without a safe call, so those
  // two pairs are always filled from the model. Every other optional field becomes a pair of nulls
  // when the model field is null. For example, a model with no label gives label = null and _label
  // = null, and toModel then passes both nulls to String.of.
  companion object {
    // Each primitive is split into value for the plain field and toElement() for the
    // underscore field, so the id and extensions carried by the value survive the JSON write.
    fun fromModel(model: TestScript.Setup.Action.Assert): TestScriptSetupActionAssertSurrogate =
      TestScriptSetupActionAssertSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        label = model.label?.value,
        _label = model.label?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        direction = model.direction?.value?.code,
        _direction = model.direction?.toElement(),
        compareToSourceId = model.compareToSourceId?.value,
        _compareToSourceId = model.compareToSourceId?.toElement(),
        compareToSourceExpression = model.compareToSourceExpression?.value,
        _compareToSourceExpression = model.compareToSourceExpression?.toElement(),
        compareToSourcePath = model.compareToSourcePath?.value,
        _compareToSourcePath = model.compareToSourcePath?.toElement(),
        contentType = model.contentType?.value,
        _contentType = model.contentType?.toElement(),
        defaultManualCompletion = model.defaultManualCompletion?.value?.code,
        _defaultManualCompletion = model.defaultManualCompletion?.toElement(),
        expression = model.expression?.value,
        _expression = model.expression?.toElement(),
        headerField = model.headerField?.value,
        _headerField = model.headerField?.toElement(),
        minimumId = model.minimumId?.value,
        _minimumId = model.minimumId?.toElement(),
        navigationLinks = model.navigationLinks?.value,
        _navigationLinks = model.navigationLinks?.toElement(),
        operator = model.operator?.value?.code,
        _operator = model.operator?.toElement(),
        path = model.path?.value,
        _path = model.path?.toElement(),
        requestMethod = model.requestMethod?.value?.code,
        _requestMethod = model.requestMethod?.toElement(),
        requestURL = model.requestURL?.value,
        _requestURL = model.requestURL?.toElement(),
        resource = model.resource?.value,
        _resource = model.resource?.toElement(),
        response = model.response?.value?.code,
        _response = model.response?.toElement(),
        responseCode = model.responseCode?.value,
        _responseCode = model.responseCode?.toElement(),
        sourceId = model.sourceId?.value,
        _sourceId = model.sourceId?.toElement(),
        stopTestOnFail = model.stopTestOnFail.value,
        _stopTestOnFail = model.stopTestOnFail.toElement(),
        validateProfileId = model.validateProfileId?.value,
        _validateProfileId = model.validateProfileId?.toElement(),
        value = model.value?.value,
        _value = model.value?.toElement(),
        warningOnly = model.warningOnly.value,
        _warningOnly = model.warningOnly.toElement(),
        requirement = model.requirement.takeIf { it.isNotEmpty() },
      )
  }
}
