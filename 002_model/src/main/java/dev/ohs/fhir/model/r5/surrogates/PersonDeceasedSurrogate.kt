/*
 * Converts a person's deceased choice between the typed Person.Deceased model and a flat
 * serializable form with a value and Element pair per choice type; toModel passes both typed
 * candidates to Person.Deceased.from.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Person
import kotlinx.serialization.Serializable

@Serializable
public data class PersonDeceasedSurrogate(
  public var deceasedBoolean: Boolean? = null,
  public var _deceasedBoolean: Element? = null,
  public var deceasedDateTime: String? = null,
  public var _deceasedDateTime: Element? = null
) {
  /**
   * The !! throws a NullPointerException if Person.Deceased.from returns null.
   */
  public fun toModel(): Person.Deceased =
    Person.Deceased.from(
      dev.ohs.fhir.model.r5.Boolean.of(deceasedBoolean, _deceasedBoolean),
      DateTime.of(FhirDateTime.fromString(deceasedDateTime), _deceasedDateTime)
    )!!

  public companion object {
    /**
     * The date-time value is stored as its toString text.
     */
    public fun fromModel(model: Person.Deceased): PersonDeceasedSurrogate =
      PersonDeceasedSurrogate(
        model.asBoolean()?.value?.value,
        model.asBoolean()?.value?.toElement(),
        model.asDateTime()?.value?.value?.toString(),
        model.asDateTime()?.value?.toElement(),
      )
  }
}
