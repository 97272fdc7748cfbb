/*
 * Converts a CareTeam participant's coverage choice to and from a flat form with one nullable
 * field per variant, each written through its own serializer.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CareTeam
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CareTeamParticipantCoverageSurrogate(
    @Serializable(PeriodSerializer::class) var coveragePeriod: Period? = null,
    @Serializable(TimingSerializer::class) var coverageTiming: Timing? = null,
) {
    companion object {
        /**
         * Each field takes the wrapped value of its matching variant, or null when asPeriod or
         * asTiming returns null.
         */
        fun fromModel(model: CareTeam.Participant.Coverage): CareTeamParticipantCoverageSurrogate {
            return CareTeamParticipantCoverageSurrogate(
                coveragePeriod = model.asPeriod()?.value,
                coverageTiming = model.asTiming()?.value,
            )
        }
    }

    /**
     * The !! makes a null result from Coverage.from throw a NullPointerException.
     */
    fun toModel(): CareTeam.Participant.Coverage {
        return CareTeam.Participant.Coverage.from(
            coveragePeriod,
            coverageTiming,
        )!!
    }
}
