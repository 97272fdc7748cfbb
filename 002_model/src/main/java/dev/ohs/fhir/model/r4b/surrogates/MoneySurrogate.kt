/*
 * Converts between the FHIR Money model and a flat serializable form in which each primitive value
 * sits beside an underscore-prefixed Element holding that value's id and extensions. fromModel
 * splits a Money into this shape, and toModel rebuilds it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Money
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.terminologies.Currencies
import kotlinx.serialization.Serializable

@Serializable
public data class MoneySurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var `value`: @Serializable(with = DoubleSerializer::class) Double? = null,
    var _value: Element? = null,
    var currency: String? = null,
    var _currency: Element? = null,
) {

  public companion object {

    /**
     * An empty extension list is stored as null, and toModel turns null back into an empty list.
     */
    public fun fromModel(model: Money): MoneySurrogate {
      return MoneySurrogate(
          id = model.id,
          extension = model.extension.takeIf { it.isNotEmpty() },
          // Converted through the decimal's text form
          value = model.value?.value?.toString()?.toDouble(),
          _value = model.value?.toElement(),
          currency = model.currency?.value?.code,
          _currency = model.currency?.toElement(),
      )
    }
  }

  /**
   * A currency is rebuilt only when a code string is present, so a _currency element without a
   * code is dropped.
   */
  public fun toModel(): Money {
    return Money(
        id = id,
        extension = extension ?: emptyList(),
        value = Decimal.of(value = value, element = _value),
        currency =
            currency?.let { Enumeration.of(value = Currencies.fromCode(it), element = _currency) },
    )
  }
}
