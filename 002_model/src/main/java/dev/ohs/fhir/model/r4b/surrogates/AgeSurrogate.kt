/*
 * Converts an Age model to and from a flat serializable form in which each primitive is split into
 * a raw value field and an underscore-prefixed Element field. toModel and fromModel are the two
 * directions of this conversion.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Age
import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AgeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = DoubleSerializer::class) var value: Double? = null,
  var _value: Element? = null,
  var comparator: String? = null,
  var _comparator: Element? = null,
  var unit: String? = null,
  var _unit: Element? = null,
  var system: String? = null,
  var _system: Element? = null,
  var code: String? = null,
  var _code: Element? = null,
) {
  /**
   * A missing extension list becomes an empty list. A comparator is only converted when its code
   * is present, so a lone _comparator without a code is dropped.
   */
  fun toModel() =
    Age(
      id = id,
      extension = extension ?: emptyList(),
      value = Decimal.of(value, _value),
      comparator =
        comparator?.let { Enumeration.of(Quantity.QuantityComparator.fromCode(it), _comparator) },
      unit = dev.ohs.fhir.model.r4b.String.of(unit, _unit),
      system = Uri.of(system, _system),
      code = Code.of(code, _code),
    )

  companion object {
    // An empty extension list is stored as null, the reverse of toModel. The value is parsed from
    // its text into a Double, so a value written as 1.50 becomes 1.5.
    fun fromModel(model: Age) =
      AgeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        value = model.value?.value?.toString()?.toDouble(),
        _value = model.value?.toElement(),
        comparator = model.comparator?.value?.code,
        _comparator = model.comparator?.toElement(),
        unit = model.unit?.value,
        _unit = model.unit?.toElement(),
        system = model.system?.value,
        _system = model.system?.toElement(),
        code = model.code?.value,
        _code = model.code?.toElement(),
      )
  }
}
