/*
 * Converts a RequestGroup related action between its model form and a flat serializable form in
 * which each primitive keeps its value and its element metadata in paired fields, such as actionId
 * with _actionId. toModel rebuilds the model and turns absent lists into empty ones, while
 * fromModel writes empty lists as null so they drop out of the output.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.RequestGroup
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.RequestGroupActionRelatedActionOffsetSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestGroupActionRelatedActionSurrogate(
    val id: String? = null,
    val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    val actionId: String? = null,
    val _actionId: Element? = null,
    val relationship: String? = null,
    val _relationship: Element? = null,
    @Serializable(with = RequestGroupActionRelatedActionOffsetSerializer::class)
    val offset: RequestGroup.Action.RelatedAction.Offset? = null,
) {

    /**
     * Needs a relationship code and a non-null Id.of result; if either is null, the force-unwrap
     * throws NullPointerException.
     */
    fun toModel(): RequestGroup.Action.RelatedAction = RequestGroup.Action.RelatedAction(
        id = this.id,
        extension = this.extension.orEmpty(),
        modifierExtension = this.modifierExtension.orEmpty(),
        actionId = Id.of(this.actionId, this._actionId)!!,
        relationship = Enumeration.of(RequestGroup.ActionRelationshipType.fromCode(this.relationship!!), this._relationship),
        offset = this.offset,
    )

    companion object {

        // Only the relationship's code string is stored in relationship, and its metadata goes to
        // _relationship.
        fun fromModel(model: RequestGroup.Action.RelatedAction): RequestGroupActionRelatedActionSurrogate = RequestGroupActionRelatedActionSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            actionId = model.actionId.value,
            _actionId = model.actionId.toElement(),
            relationship = model.relationship.value?.code,
            _relationship = model.relationship.toElement(),
            offset = model.offset,
        )
    }
}
