/*
 * Maps the JSON form of a claim response item adjudication to and from the model type, for
 * kotlinx.serialization. The decimal value is split across two keys: the number under "value" and
 * its element data under "_value". toModel joins them, and fromModel splits them. Extension lists
 * that are empty in the model are written as null, so they are left out of the JSON. On reading, a
 * null list comes back as an empty list.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.MoneySerializer
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Category has no default, so decoding fails if "category" is absent. Every other field defaults
 * to null.
 */
@Serializable
public data class ClaimResponseItemAdjudicationSurrogate(
  @SerialName("id")
  public var id: String? = null,
  @SerialName("extension")
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @SerialName("modifierExtension")
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Required
  @Serializable(with = CodeableConceptSerializer::class)
  @SerialName("category")
  public var category: CodeableConcept,
  @Serializable(with = CodeableConceptSerializer::class)
  @SerialName("reason")
  public var reason: CodeableConcept? = null,
  @Serializable(with = MoneySerializer::class)
  @SerialName("amount")
  public var amount: Money? = null,
  @Serializable(with = DoubleSerializer::class)
  @SerialName("value")
  public var `value`: Double? = null,
  @SerialName("_value")
  public var _value: Element? = null,
) {
  /**
   * Decimal.of takes both the number and its "_value" element, so either part can be present
   * without the other.
   */
  public fun toModel(): ClaimResponse.Item.Adjudication = ClaimResponse.Item.Adjudication(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    category = this.category,
    reason = this.reason,
    amount = this.amount,
    value = Decimal.of(this.`value`, this._value),
  )

  public companion object {
    // The decimal goes through its string form into a Double, so digits a Double cannot hold are
    // rounded away. Its element data is carried separately through toElement.
    public fun fromModel(model: ClaimResponse.Item.Adjudication):
        ClaimResponseItemAdjudicationSurrogate = ClaimResponseItemAdjudicationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        reason = model.reason,
        amount = model.amount,
        `value` = model.value?.value?.toString()?.toDouble(),
        _value = model.value?.toElement(),
      )
  }
}
