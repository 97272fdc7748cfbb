/*
 * Converts a value set compose include filter between its model form and a flat serializable form
 * in which each primitive's value and its element data sit in separate fields. fromModel splits
 * each primitive into value and element and turns empty extension lists into null, while toModel
 * joins them back and turns null lists into empty ones.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable form of [ValueSet.Compose.Include.Filter], holding each primitive value apart from
 * its element data (`_property`, `_op`, `_value`).
 */
@Serializable
data class ValueSetComposeIncludeFilterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var property: String? = null,
  var _property: Element? = null,
  var op: String? = null,
  var _op: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Property, op and value are required here: op!! throws when op is null, and the property and
   * value !! calls throw when their of call returns null.
   */
  fun toModel() =
    ValueSet.Compose.Include.Filter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      property = Code.of(property, _property)!!,
      op = Enumeration.of(ValueSet.FilterOperator.fromCode(op!!), _op),
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!,
    )

  companion object {
    // Op is stored as the code string of its enum value, or null when the enumeration holds no
    // value.
    fun fromModel(model: ValueSet.Compose.Include.Filter) =
      ValueSetComposeIncludeFilterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        property = model.property.value,
        _property = model.property.toElement(),
        op = model.op.value?.code,
        _op = model.op.toElement(),
        value = model.value.value,
        _value = model.value.toElement(),
      )
  }
}
