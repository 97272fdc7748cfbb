/*
 * Flattens EvidenceVariable's ParticipantEffective choice into one nullable field per variant for
 * kotlinx serialization, keeping the date-time as a string plus its Element; toModel and fromModel
 * convert in both directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.EvidenceVariable
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.Timing

import kotlinx.serialization.Serializable

@Serializable
data class EvidenceVariableCharacteristicParticipantEffectiveSurrogate(
    var participantEffectiveDateTime : String? = null,
    var _participantEffectiveDateTime : Element? = null,
    var participantEffectivePeriod : Period? = null,
    var participantEffectiveDuration : Duration? = null,
    var participantEffectiveTiming : Timing? = null,
){
    /**
     * The string is parsed by FhirDateTime.fromString and paired with its Element before from
     * picks the variant; the !! throws NullPointerException if from returns null.
     */
    fun toModel(): EvidenceVariable.Characteristic.ParticipantEffective {
        return EvidenceVariable.Characteristic.ParticipantEffective.from(DateTime.of(FhirDateTime.fromString(participantEffectiveDateTime), _participantEffectiveDateTime), participantEffectivePeriod, participantEffectiveDuration, participantEffectiveTiming)!!
    }
    companion object {
        fun fromModel(model: EvidenceVariable.Characteristic.ParticipantEffective): EvidenceVariableCharacteristicParticipantEffectiveSurrogate {
            // Safe calls leave the field of every variant the model does not hold null.
            return EvidenceVariableCharacteristicParticipantEffectiveSurrogate(model.asDateTime()?.value?.value?.toString(), model.asDateTime()?.value?.toElement(), model.asPeriod()?.value, model.asDuration()?.value, model.asTiming()?.value)
        }
    }
}
