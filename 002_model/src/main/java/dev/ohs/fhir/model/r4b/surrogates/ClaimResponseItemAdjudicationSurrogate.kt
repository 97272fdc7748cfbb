/*
 * Converts between ClaimResponse.Item.Adjudication and a flat serializable form for
 * kotlinx.serialization. fromModel splits the model's decimal value into a plain Double and a
 * separate _value Element, following FHIR JSON's underscore convention for primitive extras.
 * toModel joins them again through Decimal.of.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * category has no default, so decoding fails when it is absent, while every other property may be
 * missing and stays null.
 */
@Serializable
internal data class ClaimResponseItemAdjudicationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var category: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  var reason: CodeableConcept? = null,
  @Serializable(with = MoneySerializer::class)
  var amount: Money? = null,
  @Serializable(with = DoubleSerializer::class)
  var value: Double? = null,
  var _value: Element? = null
) {
  /**
   * Null extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel(): ClaimResponse.Item.Adjudication = ClaimResponse.Item.Adjudication(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    category = category,
    reason = reason,
    amount = amount,
    value = Decimal.of(value, _value)
  )

  companion object {
    // Empty lists become null. The decimal passes through its string form to Double, and a null
    // model value leaves both value and _value null.
    fun fromModel(model: ClaimResponse.Item.Adjudication): ClaimResponseItemAdjudicationSurrogate =
      ClaimResponseItemAdjudicationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        category = model.category,
        reason = model.reason,
        amount = model.amount,
        value = model.value?.value?.toString()?.toDouble(),
        _value = model.value?.toElement()
      )
  }
}
