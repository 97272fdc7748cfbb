/*
 * Holds the JSON-facing form of an evidence statistic's attribute estimate and converts it to and
 * from the model type. Each primitive is split into a raw value and a sibling underscore Element
 * that carries its id and extensions. Lists that are missing in JSON become empty in the model,
 * and empty model lists become null here. Nested attribute estimates use the same serializer, so
 * they convert recursively.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Annotation
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Evidence
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Range
import dev.ohs.fhir.model.r5.serializers.AnnotationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.EvidenceStatisticAttributeEstimateSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.RangeSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is a nullable var defaulting to null, so a JSON key that is absent decodes to null
 * and does not fail.
 */
@Serializable
data class EvidenceStatisticAttributeEstimateSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var description: String? = null,
  var _description: Element? = null,
  var note: List<@Serializable(with = AnnotationSerializer::class) Annotation>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  @Serializable(with = QuantitySerializer::class)
  var quantity: Quantity? = null,
  @Serializable(with = DoubleSerializer::class)
  var level: Double? = null,
  var _level: Element? = null,
  @Serializable(with = RangeSerializer::class)
  var range: Range? = null,
  var attributeEstimate:
    List<
      @Serializable(with = EvidenceStatisticAttributeEstimateSerializer::class)
      Evidence.Statistic.AttributeEstimate
    >? = null,
) {
  /**
   * Null lists become empty lists. Markdown.of and Decimal.of rebuild each primitive from its
   * value and its underscore Element.
   */
  fun toModel(): Evidence.Statistic.AttributeEstimate {
    return Evidence.Statistic.AttributeEstimate(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      description = Markdown.of(this.description, this._description),
      note = this.note ?: emptyList(),
      type = this.type,
      quantity = this.quantity,
      level = Decimal.of(this.level, this._level),
      range = this.range,
      attributeEstimate = this.attributeEstimate ?: emptyList()
    )
  }

  companion object {
    /**
     * Empty model lists are stored as null, which toModel turns back into empty lists, so a round
     * trip keeps them empty.
     */
    fun fromModel(model: Evidence.Statistic.AttributeEstimate): EvidenceStatisticAttributeEstimateSurrogate {
      // The level value is converted through its string form to a Double, so 0.95 becomes "0.95"
      // and then 0.95; any precision beyond what a Double holds is lost.
      return EvidenceStatisticAttributeEstimateSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        description = model.description?.value,
        _description = model.description?.toElement(),
        note = model.note.takeIf { it.isNotEmpty() },
        type = model.type,
        quantity = model.quantity,
        level = model.level?.value?.toString()?.toDouble(),
        _level = model.level?.toElement(),
        range = model.range,
        attributeEstimate = model.attributeEstimate.takeIf { it.isNotEmpty() },
      )
    }
  }
}
