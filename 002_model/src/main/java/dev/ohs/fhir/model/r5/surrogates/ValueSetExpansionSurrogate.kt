/*
 * Converts a ValueSet.Expansion to and from a flat serializable form. Each primitive field is
 * split into a raw value (a String or Int) and an underscore-prefixed Element built by toElement.
 * List fields are mapped between null and empty. Nested parameter, property, contains and
 * extension items are handled by the serializers named in the field annotations. fromModel builds
 * the surrogate for encoding, and toModel rebuilds the model from a decoded surrogate.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.Uri
import dev.ohs.fhir.model.r5.ValueSet.Expansion
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionContainsSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionParameterSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionPropertySerializer
import kotlinx.serialization.Serializable

/**
 * Surrogate class for ValueSet.Expansion
 */
@Serializable
data class ValueSetExpansionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: String? = null,
  var _identifier: Element? = null,
  var next: String? = null,
  var _next: Element? = null,
  var timestamp: String? = null,
  var _timestamp: Element? = null,
  var total: Int? = null,
  var _total: Element? = null,
  var offset: Int? = null,
  var _offset: Element? = null,
  var parameter:
    List<@Serializable(with = ValueSetExpansionParameterSerializer::class) Expansion.Parameter>? =
    null,
  var property:
    List<@Serializable(with = ValueSetExpansionPropertySerializer::class) Expansion.Property>? =
    null,
  var contains:
    List<@Serializable(with = ValueSetExpansionContainsSerializer::class) Expansion.Contains>? =
    null,
) {
  companion object {
    /**
     * Empty lists become null through takeIf, so a model with no parameters gives parameter = null
     * rather than an empty list. model.timestamp is read without a null check and turned into text
     * with toString. An absent identifier, next, total or offset gives null for both its value
     * field and its element field.
     */
    fun fromModel(model: Expansion): ValueSetExpansionSurrogate {
      return ValueSetExpansionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        identifier = model.identifier?.value,
        _identifier = model.identifier?.toElement(),
        next = model.next?.value,
        _next = model.next?.toElement(),
        timestamp = model.timestamp.value?.toString(),
        _timestamp = model.timestamp.toElement(),
        total = model.total?.value,
        _total = model.total?.toElement(),
        offset = model.offset?.value,
        _offset = model.offset?.toElement(),
        parameter = model.parameter.takeIf { it.isNotEmpty() },
        property = model.property.takeIf { it.isNotEmpty() },
        contains = model.contains.takeIf { it.isNotEmpty() },
      )
    }
  }

  /**
   * Reverses fromModel: null lists become empty lists, and each value is joined with its
   * underscore element through that type's of factory. The timestamp string is parsed with
   * FhirDateTime.fromString, and the !! throws NullPointerException if DateTime.of returns null.
   */
  fun toModel(): Expansion {
    return Expansion(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      identifier = Uri.of(identifier, _identifier),
      next = Uri.of(next, _next),
      timestamp = DateTime.of(FhirDateTime.fromString(timestamp), _timestamp)!!,
      total = dev.ohs.fhir.model.r5.Integer.of(total, _total),
      offset = dev.ohs.fhir.model.r5.Integer.of(offset, _offset),
      parameter = parameter ?: emptyList(),
      property = property ?: emptyList(),
      contains = contains ?: emptyList(),
    )
  }
}
