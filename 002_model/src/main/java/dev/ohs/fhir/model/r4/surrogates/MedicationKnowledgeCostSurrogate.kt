/*
 * Converts MedicationKnowledge.Cost to and from a flat serializable form for
 * kotlinx.serialization. The form holds the FHIR string source as two fields: the plain value and
 * its extras in _source. toModel joins them with String.of, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicationKnowledge
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * type and cost have no defaults, so decoding fails when either is absent.
 */
@Serializable
internal data class MedicationKnowledgeCostSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept,
  var source: String? = null,
  var _source: Element? = null,
  @Serializable(with = MoneySerializer::class) var cost: Money,
) {

  /**
   * Absent extension lists come back as empty lists, so the model never holds null lists.
   */
  fun toModel(): MedicationKnowledge.Cost =
    MedicationKnowledge.Cost(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      source = dev.ohs.fhir.model.r4.String.of(source, _source),
      cost = cost,
    )

  companion object {
    // Empty lists become null. A null source leaves both source and _source null.
    fun fromModel(model: MedicationKnowledge.Cost): MedicationKnowledgeCostSurrogate =
      MedicationKnowledgeCostSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        source = model.source?.value,
        _source = model.source?.toElement(),
        cost = model.cost,
      )
  }
}
