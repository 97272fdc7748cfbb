/*
 * Converts a medication cost entry between its model form and a flat serializable form. Primitive
 * value and extension data for source travel as separate fields, as do absent and empty extension
 * lists, and the two methods map them back and forth.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicationKnowledge
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [MedicationKnowledge.Cost].
 */
@Serializable
public data class MedicationKnowledgeCostSurrogate(
    public var id: String? = null,
    public var extension: List<Extension>? = null,
    public var modifierExtension: List<Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    public var type: CodeableConcept,
    public var source: String? = null,
    public var _source: Element? = null,
    @Serializable(with = MoneySerializer::class)
    public var cost: Money
) {
  /**
   * Rebuilds the model: null extension lists become empty lists, and source and _source are merged
   * by String.of into one value. Type and cost are required and are copied as they are.
   */
  public fun toModel(): MedicationKnowledge.Cost =
      MedicationKnowledge.Cost(
          id = id,
          extension = extension ?: emptyList(),
          modifierExtension = modifierExtension ?: emptyList(),
          type = type,
          source = dev.ohs.fhir.model.r4b.String.of(source, _source),
          cost = cost
      )

  public companion object {
    // Mirrors toModel: empty extension lists become null, and source is split into its value and
    // its element. A null source leaves both fields null.
    public fun fromModel(model: MedicationKnowledge.Cost): MedicationKnowledgeCostSurrogate =
        MedicationKnowledgeCostSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            type = model.type,
            source = model.source?.value,
            _source = model.source?.toElement(),
            cost = model.cost
        )
  }
}
