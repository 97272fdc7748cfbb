/*
 * Converts a SupplyRequest model to and from a flat serializable form, and back again. Each
 * primitive model field is split into a raw value and an underscore-prefixed Element that carries
 * that value's id and extensions. Decoding fills the surrogate first and then calls toModel to
 * build the model. Encoding calls fromModel first and serializes the result. Lists are null in the
 * surrogate but never null in the model, so an empty list and a missing list end up the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Meta
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.Resource
import dev.ohs.fhir.model.r5.SupplyRequest
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.MetaSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.SupplyRequestOccurrenceSerializer
import dev.ohs.fhir.model.r5.serializers.SupplyRequestParameterSerializer

import kotlinx.serialization.Serializable

@Serializable
internal data class SupplyRequestSurrogate(
    var id: String? = null,
    @Serializable(with = MetaSerializer::class)
    var meta: Meta? = null,
    var implicitRules: String? = null,
    var _implicitRules: Element? = null,
    var language: String? = null,
    var _language: Element? = null,
    @Serializable(with = NarrativeSerializer::class)
    var text: Narrative? = null,
    var contained: List<Resource>? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var identifier: List<@Serializable(with = IdentifierSerializer::class) Identifier>? = null,
    var status: String? = null,
    var _status: Element? = null,
    var basedOn: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var category: CodeableConcept? = null,
    var priority: String? = null,
    var _priority: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var deliverFor: Reference? = null,
    @Serializable(with = CodeableReferenceSerializer::class)
    var item: CodeableReference,
    @Serializable(with = QuantitySerializer::class)
    var quantity: Quantity,
    var parameter: List<@Serializable(with = SupplyRequestParameterSerializer::class) SupplyRequest.Parameter>? = null,
    @Serializable(with = SupplyRequestOccurrenceSerializer::class)
    var occurrence: SupplyRequest.Occurrence? = null,
    var authoredOn: String? = null,
    var _authoredOn: Element? = null,
    @Serializable(with = ReferenceSerializer::class)
    var requester: Reference? = null,
    var supplier: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    var reason: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
    @Serializable(with = ReferenceSerializer::class)
    var deliverFrom: Reference? = null,
    @Serializable(with = ReferenceSerializer::class)
    var deliverTo: Reference? = null,
) {
    // Rebuilds the model by position, so the argument order must match the SupplyRequest
    // constructor. Each null list becomes an empty list. Status and priority are only built when
    // their code string is present; for example, status "active" with no _status gives
    // Enumeration.of(fromCode("active"), null). If the code string is absent, any _status or
    // _priority Element is dropped.
    fun toModel(): SupplyRequest =
        SupplyRequest(
            id,
            meta,
            Uri.of(implicitRules, _implicitRules),
            Code.of(language, _language),
            text,
            contained ?: emptyList(),
            extension ?: emptyList(),
            modifierExtension ?: emptyList(),
            identifier ?: emptyList(),
            status?.let { Enumeration.of(SupplyRequest.SupplyRequestStatus.fromCode(it), _status) },
            basedOn ?: emptyList(),
            category,
            priority?.let { Enumeration.of(SupplyRequest.RequestPriority.fromCode(it), _priority) },
            deliverFor,
            item,
            quantity,
            parameter ?: emptyList(),
            occurrence,
            DateTime.of(FhirDateTime.fromString(authoredOn), _authoredOn),
            requester,
            supplier ?: emptyList(),
            reason ?: emptyList(),
            deliverFrom,
            deliverTo
        )

    // Holds the encoding direction, so a surrogate can be made from a model without an existing
    // instance.
    companion object {
        // Mirrors toModel, taking each primitive's value and toElement() from the same wrapper.
        // Enumerations keep only their code string, and authoredOn keeps its value's toString().
        // Empty lists become null through takeIf, so an empty list round-trips back to an empty
        // list in the model.
        fun fromModel(model: SupplyRequest): SupplyRequestSurrogate = SupplyRequestSurrogate(
            model.id,
            model.meta,
            model.implicitRules?.value,
            model.implicitRules?.toElement(),
            model.language?.value,
            model.language?.toElement(),
            model.text,
            model.contained.takeIf { it.isNotEmpty() },
            model.extension.takeIf { it.isNotEmpty() },
            model.modifierExtension.takeIf { it.isNotEmpty() },
            model.identifier.takeIf { it.isNotEmpty() },
            model.status?.value?.code,
            model.status?.toElement(),
            model.basedOn.takeIf { it.isNotEmpty() },
            model.category,
            model.priority?.value?.code,
            model.priority?.toElement(),
            model.deliverFor,
            model.item,
            model.quantity,
            model.parameter.takeIf { it.isNotEmpty() },
            model.occurrence,
            model.authoredOn?.value?.toString(),
            model.authoredOn?.toElement(),
            model.requester,
            model.supplier.takeIf { it.isNotEmpty() },
            model.reason.takeIf { it.isNotEmpty() },
            model.deliverFrom,
            model.deliverTo
        )
    }
}
