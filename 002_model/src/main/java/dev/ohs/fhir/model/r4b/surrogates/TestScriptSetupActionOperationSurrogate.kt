/*
 * Converts a TestScript setup action operation between its model form and a flat, serializable
 * shape. In that shape each primitive is split into a raw value field and an underscore-prefixed
 * Element field holding its id and extensions. On the way in, the surrogate is decoded first and
 * toModel then rebuilds typed primitives by pairing each value with its underscore twin; on the
 * way out, fromModel splits each primitive back apart. Coded fields such as resource and method
 * travel as their code strings and are turned back into enumerations by fromCode. Lists are null
 * in the surrogate when empty and empty in the model when null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.terminologies.FHIRDefinedType
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes; each plain field
 * and its underscore twin together describe one primitive of the model.
 */
@Serializable
internal data class TestScriptSetupActionOperationSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: Coding? = null,
  var resource: String? = null,
  var _resource: Element? = null,
  var label: String? = null,
  var _label: Element? = null,
  var description: String? = null,
  var _description: Element? = null,
  var accept: String? = null,
  var _accept: Element? = null,
  var contentType: String? = null,
  var _contentType: Element? = null,
  var destination: Int? = null,
  var _destination: Element? = null,
  var encodeRequestUrl: Boolean? = null,
  var _encodeRequestUrl: Element? = null,
  var method: String? = null,
  var _method: Element? = null,
  var origin: Int? = null,
  var _origin: Element? = null,
  var params: String? = null,
  var _params: Element? = null,
  var requestHeader: List<TestScript.Setup.Action.Operation.RequestHeader>? = null,
  var requestId: String? = null,
  var _requestId: Element? = null,
  var responseId: String? = null,
  var _responseId: Element? = null,
  var sourceId: String? = null,
  var _sourceId: Element? = null,
  var targetId: String? = null,
  var _targetId: Element? = null,
  var url: String? = null,
  var _url: Element? = null,
) {
  /**
   * Builds the model by joining each value with its underscore Element through the matching of
   * function. Resource and method are wrapped only when their code string is present, so an
   * Element sent without a code is dropped for those two. encodeRequestUrl is asserted non-null,
   * so this throws NullPointerException whenever Boolean.of returns null for the pair.
   */
  fun toModel(): TestScript.Setup.Action.Operation =
    TestScript.Setup.Action.Operation(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      resource = resource?.let { Enumeration.of(FHIRDefinedType.fromCode(it), _resource) },
      label = dev.ohs.fhir.model.r4b.String.of(label, _label),
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
      accept = Code.of(accept, _accept),
      contentType = Code.of(contentType, _contentType),
      destination = dev.ohs.fhir.model.r4b.Integer.of(destination, _destination),
      encodeRequestUrl = dev.ohs.fhir.model.r4b.Boolean.of(encodeRequestUrl, _encodeRequestUrl)!!,
      method = method?.let { Enumeration.of(TestScript.TestScriptRequestMethodCode.fromCode(it), _method) },
      origin = dev.ohs.fhir.model.r4b.Integer.of(origin, _origin),
      params = dev.ohs.fhir.model.r4b.String.of(params, _params),
      requestHeader = requestHeader ?: emptyList(),
      requestId = Id.of(requestId, _requestId),
      responseId = Id.of(responseId, _responseId),
      sourceId = Id.of(sourceId, _sourceId),
      targetId = Id.of(targetId, _targetId),
      url = dev.ohs.fhir.model.r4b.String.of(url, _url),
    )

  companion object {
    // Splits each primitive with value and toElement; a null model field leaves both halves null.
    // An empty extension, modifierExtension or requestHeader list becomes null here, which toModel
    // turns back into an empty list.
    fun fromModel(model: TestScript.Setup.Action.Operation): TestScriptSetupActionOperationSurrogate =
      with(model) {
        // encodeRequestUrl is read without a safe call, so both of its halves are always filled
        // from the model, unlike the optional fields around it.
        TestScriptSetupActionOperationSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          type = type,
          resource = resource?.value?.code,
          _resource = resource?.toElement(),
          label = label?.value,
          _label = label?.toElement(),
          description = description?.value,
          _description = description?.toElement(),
          accept = accept?.value,
          _accept = accept?.toElement(),
          contentType = contentType?.value,
          _contentType = contentType?.toElement(),
          destination = destination?.value,
          _destination = destination?.toElement(),
          encodeRequestUrl = encodeRequestUrl.value,
          _encodeRequestUrl = encodeRequestUrl.toElement(),
          method = method?.value?.code,
          _method = method?.toElement(),
          origin = origin?.value,
          _origin = origin?.toElement(),
          params = params?.value,
          _params = params?.toElement(),
          requestHeader = requestHeader.takeIf { it.isNotEmpty() },
          requestId = requestId?.value,
          _requestId = requestId?.toElement(),
          responseId = responseId?.value,
          _responseId = responseId?.toElement(),
          sourceId = sourceId?.value,
          _sourceId = sourceId?.toElement(),
          targetId = targetId?.value,
          _targetId = targetId?.toElement(),
          url = url?.value,
          _url = url?.toElement(),
        )
      }
  }
}
