/*
 * Holds a flat, serializable mirror of ValueSet.Expansion, where each primitive field is split
 * into a plain value and an underscore-prefixed Element carrying that value's id and extensions,
 * as FHIR JSON does. fromModel flattens a model into this shape and toModel rebuilds the model, so
 * a serializer can encode and decode through this class.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.Uri
import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetExpansionContainsSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetExpansionParameterSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so any absent JSON key decodes without error.
 */
@Serializable
data class ValueSetExpansionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var identifier: String? = null,
  var _identifier: Element? = null,
  var timestamp: String? = null,
  var _timestamp: Element? = null,
  var total: Int? = null,
  var _total: Element? = null,
  var offset: Int? = null,
  var _offset: Element? = null,
  var parameter:
      List<
        @Serializable(with = ValueSetExpansionParameterSerializer::class)
        ValueSet.Expansion.Parameter
      >? =
      null,
  var contains:
      List<
        @Serializable(with = ValueSetExpansionContainsSerializer::class)
        ValueSet.Expansion.Contains
      >? =
      null,
) {
  companion object {
    /**
     * Empty lists become null here, and toModel turns null back into an empty list. timestamp is
     * read without a null check, unlike identifier, total and offset.
     */
    fun fromModel(model: ValueSet.Expansion) =
        ValueSetExpansionSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            identifier = model.identifier?.value,
            _identifier = model.identifier?.toElement(),
            timestamp = model.timestamp.value?.toString(),
            _timestamp = model.timestamp.toElement(),
            total = model.total?.value,
            _total = model.total?.toElement(),
            offset = model.offset?.value,
            _offset = model.offset?.toElement(),
            parameter = model.parameter.takeIf { it.isNotEmpty() },
            contains = model.contains.takeIf { it.isNotEmpty() },
        )
  }

  /**
   * The !! throws a NullPointerException when DateTime.of yields null, so decoding needs timestamp
   * data. Integer is fully qualified so it is not confused with java.lang.Integer, which Kotlin
   * imports by default on the JVM.
   */
  fun toModel() =
      ValueSet.Expansion(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          identifier = Uri.of(identifier, _identifier),
          timestamp =
              DateTime.of(FhirDateTime.fromString(timestamp), _timestamp)!!,
          total = dev.ohs.fhir.model.r4.Integer.of(total, _total),
          offset = dev.ohs.fhir.model.r4.Integer.of(offset, _offset),
          parameter = parameter.orEmpty(),
          contains = contains.orEmpty(),
      )
}
