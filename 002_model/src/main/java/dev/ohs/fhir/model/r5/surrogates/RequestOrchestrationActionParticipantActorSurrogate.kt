/*
 * Converts a request orchestration action participant's actor choice to and from a flat
 * serializable form, splitting a canonical into its string and element parts beside a reference.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.RequestOrchestration
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class RequestOrchestrationActionParticipantActorSurrogate(
  var actorCanonical: String? = null,
  var _actorCanonical: Element? = null,
  @Serializable(with = ReferenceSerializer::class) var actorReference: Reference? = null,
) {

  /**
   * Canonical.of rejoins the string and its element data before from picks the choice; the !!
   * throws if from returns null.
   */
  fun toModel(): RequestOrchestration.Action.Participant.Actor =
    RequestOrchestration.Action.Participant.Actor.from(
      Canonical.of(actorCanonical, _actorCanonical),
      actorReference,
    )!!

  companion object {

    fun fromModel(
      model: RequestOrchestration.Action.Participant.Actor
    ): RequestOrchestrationActionParticipantActorSurrogate =
      with(model) {
        RequestOrchestrationActionParticipantActorSurrogate(
          actorCanonical = this.asCanonical()?.value?.value,
          _actorCanonical = this.asCanonical()?.value?.toElement(),
          actorReference = this.asReference()?.value,
        )
      }
  }
}
