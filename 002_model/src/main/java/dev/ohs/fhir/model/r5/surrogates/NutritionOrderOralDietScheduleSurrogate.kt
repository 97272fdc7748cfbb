/*
 * Converts a nutrition-order oral-diet schedule between its model form and a flat serializable
 * surrogate. The model's asNeeded is carried in two fields, a plain Boolean and a separate
 * _asNeeded element. toModel joins them and fromModel splits them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

@Serializable
data class NutritionOrderOralDietScheduleSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var timing: List<Timing>? = null,
  var asNeeded: Boolean? = null,
  var _asNeeded: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var asNeededFor: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists, and asNeeded is rebuilt from both asNeeded and _asNeeded
   * together.
   */
  fun toModel(): NutritionOrder.OralDiet.Schedule =
    NutritionOrder.OralDiet.Schedule(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      timing = timing.orEmpty(),
      asNeeded = dev.ohs.fhir.model.r5.Boolean.of(value = asNeeded, element = _asNeeded),
      asNeededFor = asNeededFor,
    )

  companion object {
    // Empty model lists become null. An absent list and an empty one therefore serialize alike,
    // and both come back from toModel as empty.
    fun fromModel(model: NutritionOrder.OralDiet.Schedule): NutritionOrderOralDietScheduleSurrogate =
      NutritionOrderOralDietScheduleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        timing = model.timing.ifEmpty { null },
        asNeeded = model.asNeeded?.value,
        _asNeeded = model.asNeeded?.toElement(),
        asNeededFor = model.asNeededFor,
      )
  }
}
