/*
 * Converts the assert element of a TestScript setup action between the typed model and a flat form
 * shaped for kotlinx serialization. In that flat form each primitive is split in two: a plain
 * value field and an underscore-prefixed Element field carrying that primitive's id and
 * extensions. toModel joins each pair through the matching type's of factory, and fromModel splits
 * them again with value and toElement(). Enumerations are held as code strings here and are parsed
 * only when building the model. The two directions are meant to round-trip, so any field added to
 * one must be added to the other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.TestScript
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.FHIRDefinedType
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var that defaults to null, so the deserializer treats absent keys
 * as optional. Each value field and its underscore partner must stay adjacent and in this order,
 * because fromModel fills the constructor by position.
 */
@Serializable
internal data class TestScriptSetupActionAssertSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var label: String? = null,
  var _label: Element?=null,
  var description: String? = null,
  var _description: Element?=null,
  var direction: String? = null,
  var _direction: Element?=null,
  var compareToSourceId: String? = null,
  var _compareToSourceId: Element?=null,
  var compareToSourceExpression: String? = null,
  var _compareToSourceExpression: Element?=null,
  var compareToSourcePath: String? = null,
  var _compareToSourcePath: Element?=null,
  var contentType: String? = null,
  var _contentType: Element?=null,
  var expression: String? = null,
  var _expression: Element?=null,
  var headerField: String? = null,
  var _headerField: Element?=null,
  var minimumId: String? = null,
  var _minimumId: Element?=null,
  var navigationLinks: Boolean? = null,
  var _navigationLinks: Element?=null,
  var operator: String? = null,
  var _operator: Element?=null,
  var path: String? = null,
  var _path: Element?=null,
  var requestMethod: String? = null,
  var _requestMethod: Element?=null,
  var requestURL: String? = null,
  var _requestURL: Element?=null,
  var resource: String? = null,
  var _resource: Element?=null,
  var response: String? = null,
  var _response: Element?=null,
  var responseCode: String? = null,
  var _responseCode: Element?=null,
  var sourceId: String? = null,
  var _sourceId: Element?=null,
  var validateProfileId: String? = null,
  var _validateProfileId: Element?=null,
  var value: String? = null,
  var _value: Element?=null,
  var warningOnly: Boolean? = null,
  var _warningOnly: Element?=null
) {
  // Builds the model by pairing each value with its Element. For example, label "check" with
  // _label carrying an id becomes one String holding both. Null extension lists become empty
  // lists. warningOnly ends with !!, so a null result from Boolean.of throws instead of producing
  // a model without that field.
  fun toModel(): TestScript.Setup.Action.Assert =
    TestScript.Setup.Action.Assert(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      label = dev.ohs.fhir.model.r4.String.of(label, _label),
      description = dev.ohs.fhir.model.r4.String.of(description, _description),
      direction =
        direction?.let {
          // The enumeration is built only when the direction code string is present. A _direction
          // Element with no code is therefore dropped rather than kept on its own.
          Enumeration.of(
            TestScript.AssertionDirectionType.fromCode(it),
            _direction
          )
        },
      compareToSourceId = dev.ohs.fhir.model.r4.String.of(compareToSourceId, _compareToSourceId),
      compareToSourceExpression =
        dev.ohs.fhir.model.r4.String.of(compareToSourceExpression, _compareToSourceExpression),
      compareToSourcePath = dev.ohs.fhir.model.r4.String.of(compareToSourcePath, _compareToSourcePath),
      contentType = Code.of(contentType, _contentType),
      expression = dev.ohs.fhir.model.r4.String.of(expression, _expression),
      headerField = dev.ohs.fhir.model.r4.String.of(headerField, _headerField),
      minimumId = dev.ohs.fhir.model.r4.String.of(minimumId, _minimumId),
      navigationLinks = dev.ohs.fhir.model.r4.Boolean.of(navigationLinks, _navigationLinks),
      operator =
        operator?.let {
          // Same rule as direction: the code is parsed into AssertionOperatorType only when
          // operator is non-null. Otherwise _operator is ignored.
          Enumeration.of(TestScript.AssertionOperatorType.fromCode(it), _operator)
        },
      path = dev.ohs.fhir.model.r4.String.of(path, _path),
      requestMethod =
        requestMethod?.let {
          // The requestMethod code is parsed through TestScriptRequestMethodCode, and
          // _requestMethod is kept only if the code exists.
          Enumeration.of(
            TestScript.TestScriptRequestMethodCode.fromCode(it),
            _requestMethod
          )
        },
      requestURL = dev.ohs.fhir.model.r4.String.of(requestURL, _requestURL),
      resource =
        resource?.let {
          // Unlike the other coded fields, resource draws its codes from the shared
          // FHIRDefinedType terminology rather than a type nested in TestScript.
          Enumeration.of(FHIRDefinedType.fromCode(it), _resource)
        },
      response =
        response?.let {
          // The response code maps to AssertionResponseTypes, and _response is dropped when the
          // code is absent.
          Enumeration.of(TestScript.AssertionResponseTypes.fromCode(it), _response)
        },
      responseCode = dev.ohs.fhir.model.r4.String.of(responseCode, _responseCode),
      sourceId = Id.of(sourceId, _sourceId),
      validateProfileId = Id.of(validateProfileId, _validateProfileId),
      value = dev.ohs.fhir.model.r4.String.of(value, _value),
      warningOnly = dev.ohs.fhir.model.r4.Boolean.of(warningOnly, _warningOnly)!!
    )

  companion object {
    // Arguments are passed by position, so their order must match the constructor exactly. Many
    // neighbours are Strings, so a misordered pair would still compile and silently swap fields.
    // Empty extension lists become null here, the reverse of orEmpty in toModel. warningOnly is
    // read without safe calls because the model holds it as non-null.
    fun fromModel(model: TestScript.Setup.Action.Assert) =
      TestScriptSetupActionAssertSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.label?.value,
        model.label?.toElement(),
        model.description?.value,
        model.description?.toElement(),
        model.direction?.value?.code,
        model.direction?.toElement(),
        model.compareToSourceId?.value,
        model.compareToSourceId?.toElement(),
        model.compareToSourceExpression?.value,
        model.compareToSourceExpression?.toElement(),
        model.compareToSourcePath?.value,
        model.compareToSourcePath?.toElement(),
        model.contentType?.value,
        model.contentType?.toElement(),
        model.expression?.value,
        model.expression?.toElement(),
        model.headerField?.value,
        model.headerField?.toElement(),
        model.minimumId?.value,
        model.minimumId?.toElement(),
        model.navigationLinks?.value,
        model.navigationLinks?.toElement(),
        model.operator?.value?.code,
        model.operator?.toElement(),
        model.path?.value,
        model.path?.toElement(),
        model.requestMethod?.value?.code,
        model.requestMethod?.toElement(),
        model.requestURL?.value,
        model.requestURL?.toElement(),
        model.resource?.value?.code,
        model.resource?.toElement(),
        model.response?.value?.code,
        model.response?.toElement(),
        model.responseCode?.value,
        model.responseCode?.toElement(),
        model.sourceId?.value,
        model.sourceId?.toElement(),
        model.validateProfileId?.value,
        model.validateProfileId?.toElement(),
        model.value?.value,
        model.value?.toElement(),
        model.warningOnly.value,
        model.warningOnly.toElement()
      )
  }
}
