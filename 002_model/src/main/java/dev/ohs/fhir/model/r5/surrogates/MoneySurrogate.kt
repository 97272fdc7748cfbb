/*
 * Converts between the Money model and a flat serializable form that keeps each primitive's value
 * apart from its element metadata in a paired underscore field. toModel rebuilds Money from the
 * pairs, and fromModel splits it back into them.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.terminologies.Currencies
import kotlinx.serialization.Serializable

@Serializable
data class MoneySurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = DoubleSerializer::class) var `value`: Double? = null,
  var _value: Element? = null,
  var currency: String? = null,
  var _currency: Element? = null,
) {
  /**
   * The currency code is looked up through Currencies.fromCode, and the code is only read when
   * currency is non-null, so a lone _currency is dropped.
   */
  fun toModel(): Money {
    return Money(
      id = id,
      extension = extension.orEmpty(),
      value = Decimal.of(value, _value),
      currency = currency?.let { Enumeration.of(Currencies.fromCode(it), _currency) }
    )
  }
  companion object {
    /**
     * The amount is converted through its string form to a Double, and an empty extension list
     * becomes null.
     */
    fun fromModel(model: Money): MoneySurrogate {
      return MoneySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        value = model.value?.value?.toString()?.toDouble(),
        _value = model.value?.toElement(),
        currency = model.currency?.value?.code,
        _currency = model.currency?.toElement()
      )
    }
  }
}
