/*
 * Holds the serializable flat form of a NutritionIntake consumed item and converts it to and from
 * the model type. The model's notConsumed primitive is split here into a raw Boolean value and a
 * separate _notConsumed Element. toModel joins those two fields again through Boolean.of, and
 * fromModel splits them back apart.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionIntake
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer

import kotlinx.serialization.Serializable

/**
 * type and nutritionProduct have no default values, so input that lacks either field cannot be
 * decoded into this class.
 */
@Serializable
internal data class NutritionIntakeConsumedItemSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  @Serializable(with = CodeableReferenceSerializer::class)
  var nutritionProduct: CodeableReference,
  @Serializable(with = TimingSerializer::class) var schedule: Timing? = null,
  @Serializable(with = QuantitySerializer::class) var amount: Quantity? = null,
  @Serializable(with = QuantitySerializer::class) var rate: Quantity? = null,
  var notConsumed: Boolean? = null,
  var _notConsumed: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var notConsumedReason: CodeableConcept? = null
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, so the model never receives
   * null for these lists.
   */
  fun toModel(): NutritionIntake.ConsumedItem = NutritionIntake.ConsumedItem(id, extension ?: emptyList(), modifierExtension ?: emptyList(),
    type, nutritionProduct, schedule, amount, rate, dev.ohs.fhir.model.r5.Boolean.of(notConsumed, _notConsumed), notConsumedReason)

  companion object {
    // Empty extension lists become null here, which mirrors toModel. When notConsumed is null, the
    // safe calls leave both the value field and the _notConsumed field null.
    fun fromModel(model: NutritionIntake.ConsumedItem): NutritionIntakeConsumedItemSurrogate = NutritionIntakeConsumedItemSurrogate(model.id,
    model.extension.ifEmpty { null }, model.modifierExtension.ifEmpty { null }, model.type, model.nutritionProduct, model.schedule,
    model.amount, model.rate, model.notConsumed?.value, model.notConsumed?.toElement(), model.notConsumedReason)
  }
}
