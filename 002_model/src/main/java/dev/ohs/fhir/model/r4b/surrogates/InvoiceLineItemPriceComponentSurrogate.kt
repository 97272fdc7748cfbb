/*
 * Converts an invoice line item price component between its domain model and a flat serializable
 * form. In the flat form, each primitive is split into a value field and an underscore-prefixed
 * Element that carries that value's id and extensions. toModel rebuilds the model, and the
 * companion's fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Invoice
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/**
 * Null extension lists here stand for empty ones: fromModel stores empty lists as null, and
 * toModel turns null back into empty lists.
 */
@Serializable
data class InvoiceLineItemPriceComponentSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var type: String? = null,
  var _type: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  @Serializable(with = DoubleSerializer::class)
  var factor: Double? = null,
  var _factor: Element? = null,
  @Serializable(with = MoneySerializer::class)
  var amount: Money? = null,
) {
  /**
   * type is required: if it is null, the !! throws a NullPointerException. Otherwise fromCode maps
   * the code and Enumeration.of pairs it with _type.
   */
  fun toModel(): Invoice.LineItem.PriceComponent =
    Invoice.LineItem.PriceComponent(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      type = Enumeration.of(Invoice.InvoicePriceComponentType.fromCode(this.type!!), this._type),
      code = this.code,
      factor = Decimal.of(this.factor, this._factor),
      amount = this.amount,
    )

  companion object {
    // factor reaches a Double through its string form, so a decimal 0.15 becomes "0.15" and then
    // 0.15. type.value?.code yields null when the enumeration holds no value.
    fun fromModel(model: Invoice.LineItem.PriceComponent): InvoiceLineItemPriceComponentSurrogate =
      InvoiceLineItemPriceComponentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type.value?.code,
        _type = model.type.toElement(),
        code = model.code,
        factor = model.factor?.value?.toString()?.toDouble(),
        _factor = model.factor?.toElement(),
        amount = model.amount,
      )
  }
}
