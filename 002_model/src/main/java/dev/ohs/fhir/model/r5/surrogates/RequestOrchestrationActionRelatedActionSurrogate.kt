/*
 * Converts a RequestOrchestration.Action.RelatedAction to and from a flat serializable form. In
 * that form each primitive is split into a plain value field and an underscore-prefixed Element
 * field. toModel rebuilds the model, and fromModel flattens it. Lists that are empty in the model
 * become null here, and null lists become empty on the way back.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.serializers.RequestOrchestrationActionRelatedActionOffsetSerializer
import kotlinx.serialization.Serializable

/**
 * The offset field is handled by RequestOrchestrationActionRelatedActionOffsetSerializer instead
 * of the default serializer.
 */
@Serializable
data class RequestOrchestrationActionRelatedActionSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var targetId: String? = null,
    var _targetId: Element? = null,
    var relationship: String? = null,
    var _relationship: Element? = null,
    var endRelationship: String? = null,
    var _endRelationship: Element? = null,
    @Serializable(with = RequestOrchestrationActionRelatedActionOffsetSerializer::class)
    var offset: RequestOrchestration.Action.RelatedAction.Offset? = null
) {
  /**
   * targetId and relationship are mandatory: relationship!! throws when the code is null, and the
   * !! after Id.of throws when it yields null.
   */
  fun toModel(): RequestOrchestration.Action.RelatedAction =
      RequestOrchestration.Action.RelatedAction(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          targetId = Id.of(targetId, _targetId)!!,
          relationship =
              Enumeration.of(
                  RequestOrchestration.ActionRelationshipType.fromCode(relationship!!),
                  _relationship,
              ),
          endRelationship =
              endRelationship?.let {
                // Built only when the endRelationship code string exists, so an _endRelationship
                // set without a code is dropped.
                Enumeration.of(
                    RequestOrchestration.ActionRelationshipType.fromCode(it),
                    _endRelationship,
                )
              },
          offset = offset,
      )

  companion object {
    // Each primitive is split into its value or code and its toElement() metadata, which toModel
    // later pairs again.
    fun fromModel(
        model: RequestOrchestration.Action.RelatedAction
    ): RequestOrchestrationActionRelatedActionSurrogate =
        RequestOrchestrationActionRelatedActionSurrogate(
            id = model.id,
            extension = model.extension.ifEmpty { null },
            modifierExtension = model.modifierExtension.ifEmpty { null },
            targetId = model.targetId.value,
            _targetId = model.targetId.toElement(),
            relationship = model.relationship.value?.code,
            _relationship = model.relationship.toElement(),
            endRelationship = model.endRelationship?.value?.code,
            _endRelationship = model.endRelationship?.toElement(),
            offset = model.offset,
        )
  }
}
