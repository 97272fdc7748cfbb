/*
 * Converts a Distance to and from a flat serializable form, splitting each primitive field into
 * its plain value and an underscore-prefixed Element carrying that field's element data. fromModel
 * flattens a model, and toModel rebuilds one from the same field pairs.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Distance
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable data class DistanceSurrogate(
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
     * An empty extension list is stored as null, and toModel turns null back into an empty list.
     * The decimal passes through its string form into a Double, so a string form of 2.50 yields
     * 2.5.
     */
    fun fromModel(model: Distance) =
      DistanceSurrogate(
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

  fun toModel(): Distance =
    Distance(
      id = id,
      extension = extension ?: emptyList(),
      value = Decimal.of(value, _value),
      comparator =
        comparator?.let {
          // This runs only when the comparator code is non-null, so a _comparator element without
          // a code is not carried back into the model.
          Enumeration.of(
            Quantity.QuantityComparator.fromCode(it),
            _comparator,
          )
        },
      unit = dev.ohs.fhir.model.r5.String.of(unit, _unit),
      system = Uri.of(system, _system),
      code = Code.of(code, _code),
    )
}
