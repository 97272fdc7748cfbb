/*
 * Converts the family member history's deceased choice to and from a flat form that serialization
 * can handle, with one nullable field per alternative. Boolean, date and string alternatives are
 * split into a raw value and an underscore-prefixed Element for their other data. toModel rebuilds
 * the typed wrappers and hands all five candidates to Deceased.from. fromModel reads each as*
 * accessor; wherever one returns null, that alternative's fields stay null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.Date
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FamilyMemberHistory
import dev.ohs.fhir.model.r4.FhirDate
import dev.ohs.fhir.model.r4.Range
import dev.ohs.fhir.model.r4.serializers.AgeSerializer
import dev.ohs.fhir.model.r4.serializers.RangeSerializer

import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for the deceased choice of a family member history.
 */
@Serializable
internal data class FamilyMemberHistoryDeceasedSurrogate (
    var deceasedBoolean: Boolean? = null,
    var _deceasedBoolean: Element? = null,
    @Serializable(AgeSerializer::class)
    var deceasedAge: Age? = null,
    @Serializable(RangeSerializer::class)
    var deceasedRange: Range? = null,
    var deceasedDate: String? = null,
    var _deceasedDate: Element? = null,
    var deceasedString: String? = null,
    var _deceasedString: Element? = null
) {
    /**
     * The date text is parsed by FhirDate.fromString before wrapping. The !! throws
     * NullPointerException whenever Deceased.from returns null for these candidates.
     */
    fun toModel(): FamilyMemberHistory.Deceased = FamilyMemberHistory.Deceased.from(
        dev.ohs.fhir.model.r4.Boolean.of(deceasedBoolean, _deceasedBoolean),
        deceasedAge,
        deceasedRange,
        Date.of(FhirDate.fromString(deceasedDate), _deceasedDate),
        dev.ohs.fhir.model.r4.String.of(deceasedString, _deceasedString)
    )!!

    companion object {
        /**
         * The value and the Element of a primitive come from the same accessor, so a round trip
         * keeps both parts together.
         */
        fun fromModel(model: FamilyMemberHistory.Deceased): FamilyMemberHistoryDeceasedSurrogate {
            return model.let {
                FamilyMemberHistoryDeceasedSurrogate(
                    deceasedBoolean = it.asBoolean()?.value?.value,
                    _deceasedBoolean = it.asBoolean()?.value?.toElement(),
                    deceasedAge = it.asAge()?.value,
                    deceasedRange = it.asRange()?.value,
                    deceasedDate = it.asDate()?.value?.value?.toString(),
                    _deceasedDate = it.asDate()?.value?.toElement(),
                    deceasedString = it.asString()?.value?.value,
                    _deceasedString = it.asString()?.value?.toElement()
                )
            }
        }
    }
}
