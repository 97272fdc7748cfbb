/*
 * Converts a TestScript setup operation between the typed model and a flat serializable shape in
 * which each primitive is split into a raw value field and an underscore-prefixed Element field.
 * The Element field carries the primitive's own id and extensions. Deserialization fills the
 * surrogate and then calls toModel to build the model object. Serialization goes the other way
 * through fromModel. Lists are normalised in both directions, so an empty list and an absent list
 * end up the same.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.TestScript
import dev.ohs.fhir.model.r4.terminologies.FHIRDefinedType
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null so that any key missing from the input decodes without error. Each
 * value/underscore pair, such as label and _label, must be read and written together.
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
     * Each primitive is rebuilt from its value and Element pair through the matching of factory,
     * such as String, Code, Integer, Id or Boolean. Null lists become empty lists. The
     * enumerations for resource and method are built only when their code string is non-null, so
     * when resource is null the result is null whatever _resource holds. The model's
     * encodeRequestUrl is not nullable, so the result of Boolean.of is asserted with !!, and
     * toModel throws NullPointerException if that call returns null.
     */
    fun toModel() =
        TestScript.Setup.Action.Operation(
            id = id,
            extension = extension ?: emptyList(),
            modifierExtension = modifierExtension ?: emptyList(),
            type = type,
            resource = resource?.let { Enumeration.of(FHIRDefinedType.fromCode(it), _resource) },
            label = dev.ohs.fhir.model.r4.String.of(label, _label),
            description = dev.ohs.fhir.model.r4.String.of(description, _description),
            accept = Code.of(accept, _accept),
            contentType = Code.of(contentType, _contentType),
            destination = dev.ohs.fhir.model.r4.Integer.of(destination, _destination),
            encodeRequestUrl = dev.ohs.fhir.model.r4.Boolean.of(encodeRequestUrl, _encodeRequestUrl)!!,
            method = method?.let { Enumeration.of(TestScript.TestScriptRequestMethodCode.fromCode(it), _method) },
            origin = dev.ohs.fhir.model.r4.Integer.of(origin, _origin),
            params = dev.ohs.fhir.model.r4.String.of(params, _params),
            requestHeader = requestHeader ?: emptyList(),
            requestId = Id.of(requestId, _requestId),
            responseId = Id.of(responseId, _responseId),
            sourceId = Id.of(sourceId, _sourceId),
            targetId = Id.of(targetId, _targetId),
            url = dev.ohs.fhir.model.r4.String.of(url, _url),
        )

    /**
     * Holds the reverse conversion, so that it can be called without an existing surrogate.
     */
    companion object {
        // Each primitive is split into its raw value and its toElement() result. For example, a
        // label whose value is "login" gives label = "login" and _label = that label's Element.
        // Enumerations are stored by their code string, the same string that fromCode reads back
        // in toModel. takeIf turns empty lists into null so that they are left out of the output.
        // encodeRequestUrl is read without a safe call because the model always holds it.
        fun fromModel(model: TestScript.Setup.Action.Operation) =
            TestScriptSetupActionOperationSurrogate(
                id = model.id,
                extension = model.extension.takeIf { it.isNotEmpty() },
                modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
                type = model.type,
                resource = model.resource?.value?.code,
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
                requestHeader = model.requestHeader.takeIf { it.isNotEmpty() },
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
