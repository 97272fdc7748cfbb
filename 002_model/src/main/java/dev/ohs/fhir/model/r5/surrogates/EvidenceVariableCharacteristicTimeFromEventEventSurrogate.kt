/*
 * Converts the choice-typed event of an evidence variable's time-from-event characteristic between
 * the model and a flat serializable form with one property per variant. Date-time and id values
 * are split into a primitive string plus a companion Element. fromModel fills the fields of
 * whichever variant the model holds, and toModel passes every field back to the model's from
 * factory.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.EvidenceVariable
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicTimeFromEventEventSurrogate(
  @Serializable(CodeableConceptSerializer::class)
  var eventCodeableConcept: CodeableConcept? = null,
  @Serializable(ReferenceSerializer::class) var eventReference: Reference? = null,
  var eventDateTime: String? = null,
  var _eventDateTime: Element? = null,
  var eventId: String? = null,
  var _eventId: Element? = null,
) {
  /**
   * All four candidate values go to from together; the !! turns a null result into a
   * NullPointerException instead of returning null.
   */
  fun toModel(): EvidenceVariable.Characteristic.TimeFromEvent.Event =
    EvidenceVariable.Characteristic.TimeFromEvent.Event.from(
      eventCodeableConcept,
      eventReference,
      DateTime.of(FhirDateTime.fromString(eventDateTime), _eventDateTime),
      Id.of(eventId, _eventId),
    )!!

  companion object {
    /**
     * Each as*() call gives null unless the model holds that variant, so only the matching fields
     * are set and the rest stay null.
     */
    fun fromModel(
      model: EvidenceVariable.Characteristic.TimeFromEvent.Event,
    ): EvidenceVariableCharacteristicTimeFromEventEventSurrogate =
      EvidenceVariableCharacteristicTimeFromEventEventSurrogate(
        eventCodeableConcept = model.asCodeableConcept()?.value,
        eventReference = model.asReference()?.value,
        eventDateTime = model.asDateTime()?.value?.value?.toString(),
        _eventDateTime = model.asDateTime()?.value?.toElement(),
        eventId = model.asId()?.value?.value,
        _eventId = model.asId()?.value?.toElement(),
      )
  }
}
