/*
 * Converts between the operation element of a test script setup action and a flat, serializable
 * form in which each primitive is stored as a raw value plus an underscore-prefixed Element
 * sibling, following the FHIR JSON layout. toModel rebuilds the model by pairing each value with
 * its Element through the primitive types' of factories, and fromModel splits each model primitive
 * back into value and toElement(). Lists cross over asymmetrically: null becomes an empty list
 * inbound, and an empty list becomes null outbound, so absent and empty arrays come back the same.
 * Extensions, the type coding and request headers are handled by the serializers named in the
 * annotations.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Coding
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.TestScript
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodingSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TestScriptSetupActionOperationRequestHeaderSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a decoded object can have any subset of keys,
 * and each value and its underscore Element can be present or absent independently.
 */
@Serializable
data class TestScriptSetupActionOperationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodingSerializer::class)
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
  var requestHeader:
    List<
      @Serializable(with = TestScriptSetupActionOperationRequestHeaderSerializer::class)
      TestScript.Setup.Action.Operation.RequestHeader
    >? =
    null,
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
  // The value and Element of each primitive are passed together to its of factory, so id or
  // extensions stored under the underscore key are kept. encodeRequestUrl is required by the
  // model: the !! throws NullPointerException whenever Boolean.of returns null for the pair it is
  // given.
  fun toModel(): TestScript.Setup.Action.Operation =
    TestScript.Setup.Action.Operation(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      resource = Uri.of(resource, _resource),
      label = dev.ohs.fhir.model.r5.String.of(label, _label),
      description = dev.ohs.fhir.model.r5.String.of(description, _description),
      accept = Code.of(accept, _accept),
      contentType = Code.of(contentType, _contentType),
      destination = dev.ohs.fhir.model.r5.Integer.of(destination, _destination),
      encodeRequestUrl = dev.ohs.fhir.model.r5.Boolean.of(encodeRequestUrl, _encodeRequestUrl)!!,
      method =
        method?.let {
          // The Enumeration is built only when the method string is non-null. A surrogate holding
          // only _method, with a null method value, therefore yields a null method, and that
          // Element is dropped.
          Enumeration.of(TestScript.TestScriptRequestMethodCode.fromCode(it), _method)
        },
      origin = dev.ohs.fhir.model.r5.Integer.of(origin, _origin),
      params = dev.ohs.fhir.model.r5.String.of(params, _params),
      requestHeader = requestHeader ?: listOf(),
      requestId = Id.of(requestId, _requestId),
      responseId = Id.of(responseId, _responseId),
      sourceId = Id.of(sourceId, _sourceId),
      targetId = Id.of(targetId, _targetId),
      url = dev.ohs.fhir.model.r5.String.of(url, _url),
    )

  // Holds the reverse mapping, so one surrogate type serves both reading and writing.
  companion object {
    // Optional primitives use safe calls, so an absent model field leaves both its value and its
    // underscore Element null. encodeRequestUrl is read without one because the model field is not
    // nullable. method is written as the enum's code string, which toModel turns back into the
    // enum through fromCode.
    fun fromModel(model: TestScript.Setup.Action.Operation): TestScriptSetupActionOperationSurrogate =
      TestScriptSetupActionOperationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        resource = model.resource?.value,
        _resource = model.resource?.toElement(),
        label = model.label?.value,
        _label = model.label?.toElement(),
        description = model.description?.value,
        _description = model.description?.toElement(),
        accept = model.accept?.value,
        _accept = model.accept?.toElement(),
        contentType = model.contentType?.value,
        _contentType = model.contentType?.toElement(),
        destination = model.destination?.value,
        _destination = model.destination?.toElement(),
        encodeRequestUrl = model.encodeRequestUrl.value,
        _encodeRequestUrl = model.encodeRequestUrl.toElement(),
        method = model.method?.value?.code,
        _method = model.method?.toElement(),
        origin = model.origin?.value,
        _origin = model.origin?.toElement(),
        params = model.params?.value,
        _params = model.params?.toElement(),
        requestHeader = model.requestHeader.ifEmpty { null },
        requestId = model.requestId?.value,
        _requestId = model.requestId?.toElement(),
        responseId = model.responseId?.value,
        _responseId = model.responseId?.toElement(),
        sourceId = model.sourceId?.value,
        _sourceId = model.sourceId?.toElement(),
        targetId = model.targetId?.value,
        _targetId = model.targetId?.toElement(),
        url = model.url?.value,
        _url = model.url?.toElement(),
      )
  }
}
