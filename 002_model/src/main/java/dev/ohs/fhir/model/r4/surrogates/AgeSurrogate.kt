/*
 * Converts an Age between its model form and a flat serializable form. In the flat form, each
 * primitive field is split into a plain value and an underscore-prefixed Element sibling.
 * fromModel flattens a model, and toModel rebuilds one by pairing each value with its sibling
 * element.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Age
import dev.ohs.fhir.model.r4.Code
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * A duration of time during which an organism (or a process) has existed.
 */
@Serializable
data class AgeSurrogate(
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
  companion object {
    /**
     * An empty extension list becomes null. The numeric value is turned into a Double by way of
     * its text form. The comparator is stored as its code string.
     */
    fun fromModel(model: Age): AgeSurrogate {
      return AgeSurrogate(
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
        _code = model.code?.toElement(),
      )
    }
  }

  /**
   * A null extension list becomes an empty list, which reverses fromModel. Every other field is
   * handed to its type's of factory together with its sibling element.
   */
  fun toModel(): Age {
    return Age(
      id = this.id,
      extension = this.extension ?: emptyList(),
      value = Decimal.of(
        value = this.value,
        element = this._value,
      ),
      comparator = this.comparator?.let {
        // This only runs when a comparator code is present, so a _comparator element with no code
        // is not carried into the model.
        Enumeration.of(
          value = Quantity.QuantityComparator.fromCode(it),
          element = this._comparator,
        )
      },
      unit = dev.ohs.fhir.model.r4.String.of(
        value = this.unit,
        element = this._unit,
      ),
      system = Uri.of(
        value = this.system,
        element = this._system,
      ),
      code = Code.of(
        value = this.code,
        element = this._code,
      ),
    )
  }
}
