/*
 * Converts MedicationKnowledge.Kinetics to and from a flat serializable form, with a serializer
 * attached to each extension, quantity and duration field. toModel and fromModel are inverses for
 * lists: absence on the serial side matches an empty list on the model side.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Duration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.serializers.DurationSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/** Serializable surrogate for [MedicationKnowledge.Kinetics]. */
@Serializable
internal data class MedicationKnowledgeKineticsSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var areaUnderCurve: List<@Serializable(QuantitySerializer::class) Quantity>? = null,
  var lethalDose50: List<@Serializable(QuantitySerializer::class) Quantity>? = null,
  @Serializable(DurationSerializer::class) var halfLifePeriod: Duration? = null
) {
  /**
   * A missing list becomes an empty list, so a surrogate with areaUnderCurve null yields a model
   * with areaUnderCurve empty; id and halfLifePeriod pass through unchanged, null included.
   */
  fun toModel() =
    MedicationKnowledge.Kinetics(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      areaUnderCurve = areaUnderCurve ?: emptyList(),
      lethalDose50 = lethalDose50 ?: emptyList(),
      halfLifePeriod = halfLifePeriod
    )

  companion object {
    // Empty lists become null, the field default, so an empty lethalDose50 maps to null here and
    // back to empty in toModel, keeping the round trip lossless.
    fun fromModel(model: MedicationKnowledge.Kinetics) =
      with(model) {
        MedicationKnowledgeKineticsSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          areaUnderCurve = areaUnderCurve.takeIf { it.isNotEmpty() },
          lethalDose50 = lethalDose50.takeIf { it.isNotEmpty() },
          halfLifePeriod = halfLifePeriod
        )
      }
  }
}
