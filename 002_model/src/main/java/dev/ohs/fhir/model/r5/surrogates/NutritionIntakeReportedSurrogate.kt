/*
 * Maps the serializable flat form of a reported value, either a boolean with its element or a
 * reference, to and from the NutritionIntake.Reported model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.NutritionIntake
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
public data class NutritionIntakeReportedSurrogate(
  public var reportedBoolean: Boolean? = null,
  public var _reportedBoolean: Element? = null,
  public var reportedReference: Reference? = null,
) {
  /**
   * The boolean and its element are merged first; the !! throws NullPointerException if from
   * returns null.
   */
  public fun toModel(): NutritionIntake.Reported =
    NutritionIntake.Reported.from(
      dev.ohs.fhir.model.r5.Boolean.of(reportedBoolean, _reportedBoolean),
      reportedReference,
    )!!

  public companion object {
    /**
     * Whichever accessor returns null leaves its fields null, so normally only one variant is
     * filled.
     */
    public fun fromModel(model: NutritionIntake.Reported): NutritionIntakeReportedSurrogate =
      NutritionIntakeReportedSurrogate(
        reportedBoolean = model.asBoolean()?.value?.value,
        _reportedBoolean = model.asBoolean()?.value?.toElement(),
        reportedReference = model.asReference()?.value,
      )
  }
}
