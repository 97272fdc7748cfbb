/*
 * Flattens the FamilyMemberHistory.Age choice into one serializable field for each alternative,
 * keeping a string's primitive value apart from its Element extras. fromModel reads each
 * alternative through asAge, asRange and asString, and toModel passes all three back to Age.from.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.FamilyMemberHistory
import dev.ohs.fhir.model.r4b.Range
import kotlinx.serialization.Serializable

@Serializable
data class FamilyMemberHistoryAgeSurrogate(
  var ageAge: Age? = null,
  var ageRange: Range? = null,
  var ageString: String? = null,
  var _ageString: Element? = null,
) {
  /**
   * The !! makes a null from Age.from throw here, so no null Age is returned.
   */
  fun toModel(): FamilyMemberHistory.Age =
    FamilyMemberHistory.Age.from(
      ageAge,
      ageRange,
      dev.ohs.fhir.model.r4b.String.of(ageString, _ageString),
    )!!

  companion object {
    fun fromModel(model: FamilyMemberHistory.Age): FamilyMemberHistoryAgeSurrogate {
      val age = model.asAge()?.value
      val range = model.asRange()?.value
      val string = model.asString()?.value?.value
      val _string = model.asString()?.value?.toElement()
      return FamilyMemberHistoryAgeSurrogate(age, range, string, _string)
    }
  }
}
