/*
 * Maps Evidence.Statistic to and from a flat, serializable shape. Each primitive-typed property is
 * stored as two fields: the raw value, and an underscore-prefixed Element for that value's other
 * data. fromModel splits the model into these fields, and toModel joins each pair back together.
 * Empty lists become null on the way out and empty lists again on the way in.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Evidence
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.UnsignedInt
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any key left out of the input still decodes.
 */
@Serializable
data class EvidenceStatisticSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<Annotation>? = null,
  var statisticType: CodeableConcept? = null,
  var category: CodeableConcept? = null,
  var quantity: Quantity? = null,
  var numberOfEvents: Int? = null,
  var _numberOfEvents: Element? = null,
  var numberAffected: Int? = null,
  var _numberAffected: Element? = null,
  var sampleSize: Evidence.Statistic.SampleSize? = null,
  var attributeEstimate: List<Evidence.Statistic.AttributeEstimate>? = null,
  var modelCharacteristic: List<Evidence.Statistic.ModelCharacteristic>? = null,
) {
  /**
   * Each value is passed to Markdown.of or UnsignedInt.of together with its matching Element; for
   * example, numberOfEvents 5 is joined with _numberOfEvents. Null lists become empty lists.
   */
  fun toModel(): Evidence.Statistic =
    Evidence.Statistic(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      description = Markdown.of(description, _description),
      note = note.orEmpty(),
      statisticType = statisticType,
      category = category,
      quantity = quantity,
      numberOfEvents = UnsignedInt.of(numberOfEvents, _numberOfEvents),
      numberAffected = UnsignedInt.of(numberAffected, _numberAffected),
      sampleSize = sampleSize,
      attributeEstimate = attributeEstimate.orEmpty(),
      modelCharacteristic = modelCharacteristic.orEmpty(),
    )

  companion object {
    // takeIf turns each empty list into null, so an empty list and an absent one give the same
    // surrogate. When description is null, both description and _description stay null.
    fun fromModel(model: Evidence.Statistic): EvidenceStatisticSurrogate =
      EvidenceStatisticSurrogate(
        id = model.id,
        extension = model.extension.takeIf { v -> v.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { v -> v.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.takeIf { v -> v.isNotEmpty() },
        statisticType = model.statisticType,
        category = model.category,
        quantity = model.quantity,
        numberOfEvents = model.numberOfEvents?.value,
        _numberOfEvents = model.numberOfEvents?.toElement(),
        numberAffected = model.numberAffected?.value,
        _numberAffected = model.numberAffected?.toElement(),
        sampleSize = model.sampleSize,
        attributeEstimate = model.attributeEstimate.takeIf { v -> v.isNotEmpty() },
        modelCharacteristic = model.modelCharacteristic.takeIf { v -> v.isNotEmpty() },
      )
  }
}
