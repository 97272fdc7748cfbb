/*
 * Converts a FHIR R4B Count to and from a flat serializable form. Each primitive field is kept as
 * a raw value plus an underscore-prefixed Element beside it. Deserialized data reaches the model
 * through toModel, and fromModel flattens a model back out before it is serialized.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Code
import dev.ohs.fhir.model.r4b.Count
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Quantity
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CountSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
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
   * present, so a _comparator without a comparator is dropped.
   */
  fun toModel(): Count =
    Count(
      id = id,
      extension = extension.orEmpty(),
      value = Decimal.of(value, _value),
      comparator = comparator?.let { Enumeration.of(value = Quantity.QuantityComparator.fromCode(it), element = _comparator) },
      unit = dev.ohs.fhir.model.r4b.String.of(unit, _unit),
      system = Uri.of(system, _system),
      code = Code.of(code, _code),
    )

  companion object {
    // Turns an empty extension list back into null, the reverse of orEmpty in toModel. The decimal
    // value reaches Double through its string form.
    fun fromModel(model: Count): CountSurrogate =
      CountSurrogate(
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
