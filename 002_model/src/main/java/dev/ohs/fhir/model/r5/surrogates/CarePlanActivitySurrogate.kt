/*
 * Converts a care plan activity between its model class and a kotlinx-serializable form. The model
 * holds each list as non-null, possibly empty, while this class holds it as nullable, with null
 * standing for empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CarePlan
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

@Serializable
internal data class CarePlanActivitySurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var performedActivity: List<CodeableReference>? = null,
  var progress: List<Annotation>? = null,
  var plannedActivityReference: Reference? = null,
) {
  /**
   * Each null list becomes an empty list, so an activity decoded without those fields still has
   * empty lists. id and plannedActivityReference pass through unchanged.
   */
  fun toModel(): CarePlan.Activity =
    CarePlan.Activity(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      performedActivity = performedActivity.orEmpty(),
      progress = progress.orEmpty(),
      plannedActivityReference = plannedActivityReference,
    )

  companion object {
    // Maps empty lists to null. For example, an activity with no progress notes gets progress =
    // null, which toModel turns back into an empty list.
    fun fromModel(model: CarePlan.Activity) =
      CarePlanActivitySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        performedActivity = model.performedActivity.ifEmpty { null },
        progress = model.progress.ifEmpty { null },
        plannedActivityReference = model.plannedActivityReference,
      )
  }
}
