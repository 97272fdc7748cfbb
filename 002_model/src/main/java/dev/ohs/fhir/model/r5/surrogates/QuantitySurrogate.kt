/*
 * Serializable flat mirror of Quantity. Each primitive is stored as a raw value plus an
 * underscore-prefixed Element, following FHIR JSON's paired "_field" layout. toModel recombines
 * each pair through the element type's of factory, and fromModel splits a Quantity back into
 * pairs.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class QuantitySurrogate(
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
   * A null extension list becomes empty. The comparator is built only when its code string is
   * present, so a lone _comparator is dropped.
   */
  fun toModel() =
    Quantity(
      id = this.id,
      extension = this.extension ?: emptyList(),
      value = Decimal.of(value, _value),
      comparator =
        comparator?.let { Enumeration.of(Quantity.QuantityComparator.fromCode(it), _comparator) },
      unit = dev.ohs.fhir.model.r5.String.of(unit, _unit),
      system = Uri.of(system, _system),
      code = Code.of(this.code, _code),
    )

  companion object {
    // An empty extension list is stored as null, the reverse of toModel's default. The value is
    // parsed from its string form into a Double.
    fun fromModel(model: Quantity) =
      QuantitySurrogate(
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
