/*
 * Converts between the Distance model and a flat serializable form. In that form each primitive
 * field is split into a raw value and an underscored companion Element. toModel rebuilds each
 * typed field from its pair, and fromModel splits them back out. An empty extension list is stored
 * as null, and null is read back as an empty list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Distance
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

@Serializable
data class DistanceSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var value: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _value: Element? = null,
  var comparator: String? = null,
  var _comparator: Element? = null,
  var unit: String? = null,
  var _unit: Element? = null,
  var system: String? = null,
  var _system: Element? = null,
  var code: String? = null,
  var _code: Element? = null
) {
  fun toModel(): Distance {
    return Distance(
      id = id,
      extension = extension ?: emptyList(),
      value = Decimal.of(value, _value),
      comparator =
        comparator?.let {
          // Built only when comparator text is present. The code string is resolved to a
          // QuantityComparator before being paired with _comparator.
          Enumeration.of(Quantity.QuantityComparator.fromCode(it), _comparator) as
            Enumeration<Quantity.QuantityComparator>
        },
      unit = dev.ohs.fhir.model.r4b.String.of(unit, _unit),
      system = Uri.of(system, _system),
      code = Code.of(code, _code)
    )
  }

  companion object {
    /**
     * The decimal value passes through its text form into a Double, so text such as 1.50 becomes
     * 1.5 and trailing zeros are lost.
     */
    fun fromModel(model: Distance): DistanceSurrogate {
      return DistanceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        value = model.value?.value?.toString()?.toDouble(),
        _value = model.value?.toElement(),
        comparator = model.comparator?.value?.code,
        _comparator = model.comparator?.toElement(),
        unit = model.unit?.value,
        _unit = model.unit?.toElement(),
        system = model.system?.value,
        _system = model.system?.toElement(),
        code = model.code?.value,
        _code = model.code?.toElement()
      )
    }
  }
}
