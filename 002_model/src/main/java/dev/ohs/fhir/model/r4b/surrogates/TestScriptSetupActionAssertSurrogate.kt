/*
 * Converts a TestScript setup assert between its model form and a flat shape that
 * kotlinx.serialization can encode. Each primitive field is held as two properties: the bare
 * value, and an Element under the same name with an underscore prefix. toModel merges each pair
 * into one typed model value, and fromModel splits a model value back into the pair. Enumerated
 * fields are carried as code strings and parsed through each enum's fromCode during toModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Boolean
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.terminologies.FHIRDefinedType
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoded input may leave out any of them. This is looser than
 * the model, where warningOnly is non-null and both extension lists are non-null lists.
 */
@Serializable
data class TestScriptSetupActionAssertSurrogate(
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
  var expression: String? = null,
  var _expression: Element? = null,
  var headerField: String? = null,
  var _headerField: Element? = null,
  var minimumId: String? = null,
  var _minimumId: Element? = null,
  var navigationLinks: kotlin.Boolean? = null,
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
  var validateProfileId: String? = null,
  var _validateProfileId: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
  var warningOnly: kotlin.Boolean? = null,
  var _warningOnly: Element? = null
) {
  // Builds the model by pairing each value with its Element, and turns null extension lists into
  // empty lists. The five enumerated fields (direction, operator, requestMethod, resource and
  // response) go through let, so an Enumeration is built only when the code string is present. An
  // underscore Element with no code is dropped: for example, direction = null with _direction set
  // gives a model direction of null. Codes are resolved with fromCode, so an unrecognised code
  // fails however fromCode fails. warningOnly is required, and the !! throws a
  // NullPointerException whenever Boolean.of returns null for it.
  fun toModel(): TestScript.Setup.Action.Assert  = TestScript.Setup.Action.Assert(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    label = dev.ohs.fhir.model.r4b.String.of(label, _label),
    description = dev.ohs.fhir.model.r4b.String.of(description, _description),
    direction = direction?.let { Enumeration.of(TestScript.AssertionDirectionType.fromCode(it), _direction) },
    compareToSourceId = dev.ohs.fhir.model.r4b.String.of(compareToSourceId, _compareToSourceId),
    compareToSourceExpression = dev.ohs.fhir.model.r4b.String.of(compareToSourceExpression, _compareToSourceExpression),
    compareToSourcePath = dev.ohs.fhir.model.r4b.String.of(compareToSourcePath, _compareToSourcePath),
    contentType = Code.of(contentType, _contentType),
    expression = dev.ohs.fhir.model.r4b.String.of(expression, _expression),
    headerField = dev.ohs.fhir.model.r4b.String.of(headerField, _headerField),
    minimumId = dev.ohs.fhir.model.r4b.String.of(minimumId, _minimumId),
    navigationLinks = Boolean.of(navigationLinks, _navigationLinks),
    operator = operator?.let { Enumeration.of(TestScript.AssertionOperatorType.fromCode(it), _operator) },
    path = dev.ohs.fhir.model.r4b.String.of(path, _path),
    requestMethod = requestMethod?.let { Enumeration.of(TestScript.TestScriptRequestMethodCode.fromCode(it), _requestMethod) },
    requestURL = dev.ohs.fhir.model.r4b.String.of(requestURL, _requestURL),
    resource = resource?.let { Enumeration.of(FHIRDefinedType.fromCode(it), _resource) },
    response = response?.let { Enumeration.of(TestScript.AssertionResponseTypes.fromCode(it), _response) },
    responseCode = dev.ohs.fhir.model.r4b.String.of(responseCode, _responseCode),
    sourceId = Id.of(sourceId, _sourceId),
    validateProfileId = Id.of(validateProfileId, _validateProfileId),
    value = dev.ohs.fhir.model.r4b.String.of(value, _value),
    warningOnly = Boolean.of(warningOnly, _warningOnly)!!
  )

  // Holds the model-to-surrogate direction, so that callers can build a surrogate without an
  // existing instance.
  companion object {
    // Works as the inverse of toModel. Each optional model field is split with safe calls into its
    // value and toElement(), so an absent field leaves both properties null. Enumerations are
    // written back as their code string through value?.code. Empty extension lists become null, so
    // an empty list round-trips to null here and back to an empty list in toModel. warningOnly is
    // read without safe calls because the model field is non-null.
    fun fromModel(model: TestScript.Setup.Action.Assert) = TestScriptSetupActionAssertSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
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
      resource = model.resource?.value?.code,
      _resource = model.resource?.toElement(),
      response = model.response?.value?.code,
      _response = model.response?.toElement(),
      responseCode = model.responseCode?.value,
      _responseCode = model.responseCode?.toElement(),
      sourceId = model.sourceId?.value,
      _sourceId = model.sourceId?.toElement(),
      validateProfileId = model.validateProfileId?.value,
      _validateProfileId = model.validateProfileId?.toElement(),
      value = model.value?.value,
      _value = model.value?.toElement(),
      warningOnly = model.warningOnly.value,
      _warningOnly = model.warningOnly.toElement()
    )
  }
}
