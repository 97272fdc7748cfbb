/*
 * Converts between the Money model and a flat serializable form in which each field has a plain
 * value plus an underscore-prefixed Element carrying that value's id and extensions. toModel
 * merges each pair back into model types, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Money
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.terminologies.Currencies
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so any of them may be absent from the input.
 */
@Serializable
internal data class MoneySurrogate(
  var id: String? = null,

  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  // A decimal number with implicit precision
  // See: Decimal
  @Serializable(with = DoubleSerializer::class)
  var value: Double? = null,
  // Precision / accuracy is deducible from how many digits are expressed
  // If decimal digits are not expressed, it is deduced from the significant digits expressed
  var _value: Element? = null,

  // ISO 4217 Currency Code.
  // See: Money
  var currency: String? = null,
  var _currency: Element? = null,
) {

  fun toModel(): Money {
    val id = id
    val extension = extension ?: emptyList()
    // The raw number and its companion element are combined into one Decimal.
    val value = Decimal.of(value, _value)
    val currency =
      currency?.let { Enumeration.of(value = Currencies.fromCode(it), element = _currency) }
    return Money(
      id = id,
      extension = extension,
      value = value,
      currency = currency,
    )
  }

  companion object {

    fun fromModel(model: Money): MoneySurrogate {
      val id = model.id
      val extension =
        if (model.extension.isNotEmpty()) {
          model.extension
        } else {
          null
        }
      // The decimal is converted to Double through its string form.
      val value = model.value?.value?.toString()?.toDouble()
      val _value = model.value?.toElement()
      // The currency is written back as its code, the reverse of fromCode in toModel.
      val currency = model.currency?.value?.code
      val _currency = model.currency?.toElement()
      return MoneySurrogate(
        id = id,
        extension = extension,
        value = value,
        _value = _value,
        currency = currency,
        _currency = _currency,
      )
    }
  }
}
