package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Duration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Quantity
import kotlinx.serialization.Serializable

/**
 * Nullable lists with null defaults let absent JSON arrays decode without error.
 */
@Serializable
public data class MedicationKnowledgeKineticsSurrogate(
  /** Unique id for inter-element referencing */
  var id: kotlin.String? = null,
  /** Optional Extensions Element */
  var extension: List<Extension>? = null,
  /** Extensions that cannot be ignored */
  var modifierExtension: List<Extension>? = null,
  /** The drug concentration measured at certain discrete points in time */
  var areaUnderCurve: List<Quantity>? = null,
  /**
   * The median lethal dose of a drug
   */
  var lethalDose50: List<Quantity>? = null,
  /**
   * Time required for concentration in the body to decrease by half
   */
  var halfLifePeriod: Duration? = null,
) {
  /**
   * Absent lists are restored as empty lists, so a model round-tripped through this surrogate
   * never holds null lists. Scalar fields such as id and halfLifePeriod pass through unchanged and
   * may stay null.
   */
  public fun toModel(): MedicationKnowledge.Kinetics {
    return MedicationKnowledge.Kinetics(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      areaUnderCurve = areaUnderCurve ?: listOf(),
      lethalDose50 = lethalDose50 ?: listOf(),
      halfLifePeriod = halfLifePeriod,
    )
  }

  internal companion object {
    /**
     * Empty lists become null so the serializer can omit them; with default values left out of the
     * encoding, an empty model list and an absent field encode the same way.
     */
    fun fromModel(model: MedicationKnowledge.Kinetics): MedicationKnowledgeKineticsSurrogate {
      return MedicationKnowledgeKineticsSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        areaUnderCurve = model.areaUnderCurve.takeIf { it.isNotEmpty() },
        lethalDose50 = model.lethalDose50.takeIf { it.isNotEmpty() },
        halfLifePeriod = model.halfLifePeriod,
      )
    }
  }
}
