/*
 * Converts a nutrition order supplement schedule between the domain model and a flat serializable
 * form in both directions, with the asNeeded flag kept as a raw value plus a separate element.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.Timing
import kotlinx.serialization.Serializable

@Serializable
data class NutritionOrderSupplementScheduleSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var timing: List<Timing>? = null,
  var asNeeded: Boolean? = null,
  var _asNeeded: Element? = null,
  var asNeededFor: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists, and asNeeded is rebuilt by passing both its raw value and its
   * _asNeeded element to Boolean.of.
   */
  fun toModel(): NutritionOrder.Supplement.Schedule =
    NutritionOrder.Supplement.Schedule(
      id,
      extension ?: listOf(),
      modifierExtension ?: listOf(),
      timing ?: listOf(),
      dev.ohs.fhir.model.r5.Boolean.of(asNeeded, _asNeeded),
      asNeededFor,
    )

  companion object {
    // Empty lists become null, and asNeeded splits into value and element, both null when the
    // model has none.
    fun fromModel(model: NutritionOrder.Supplement.Schedule): NutritionOrderSupplementScheduleSurrogate =
      NutritionOrderSupplementScheduleSurrogate(
        model.id,
        model.extension.takeIf { it.isNotEmpty() },
        model.modifierExtension.takeIf { it.isNotEmpty() },
        model.timing.takeIf { it.isNotEmpty() },
        model.asNeeded?.value,
        model.asNeeded?.toElement(),
        model.asNeededFor,
      )
  }
}
