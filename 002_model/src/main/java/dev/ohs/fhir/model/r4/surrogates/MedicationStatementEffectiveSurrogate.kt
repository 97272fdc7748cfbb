/*
 * Maps MedicationStatement's effective choice to and from flat serializable fields: a date-time
 * string with its companion _effectiveDateTime element, and a period. fromModel fills these fields
 * from the model, and toModel rebuilds the choice from them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.MedicationStatement
import dev.ohs.fhir.model.r4.Period
import dev.ohs.fhir.model.r4.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class MedicationStatementEffectiveSurrogate(
  var effectiveDateTime: String? = null,
  var _effectiveDateTime: Element? = null,
  @Serializable(with = PeriodSerializer::class) var effectivePeriod: Period? = null,
) {
  fun toModel():
    MedicationStatement.Effective {
    // The !! throws a NullPointerException if from returns null.
    return MedicationStatement.Effective.from(
      DateTime.of(FhirDateTime.fromString(effectiveDateTime), _effectiveDateTime),
      effectivePeriod,
    )!!
  }

  companion object {
    fun fromModel(model: MedicationStatement.Effective):
      MedicationStatementEffectiveSurrogate {
        return MedicationStatementEffectiveSurrogate(
          effectiveDateTime = model.asDateTime()?.value?.value?.toString(),
          _effectiveDateTime = model.asDateTime()?.value?.toElement(),
          effectivePeriod = model.asPeriod()?.value,
        )
      }
  }
}
