/*
 * Converts a ValueSet expansion between its model form and a flat serializable form in which each
 * primitive value and its companion Element sit in separate fields. toModel rebuilds the model by
 * pairing each value with its underscore-prefixed field, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.ValueSet
import kotlinx.serialization.Serializable

/**
 * Plain fields carry primitive values, while the matching underscore fields carry that primitive's
 * own id and extensions.
 */
@Serializable
internal data class ValueSetExpansionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var identifier: String? = null,
  var _identifier: Element? = null,
  var timestamp: String? = null,
  var _timestamp: Element? = null,
  var total: Int? = null,
  var _total: Element? = null,
  var offset: Int? = null,
  var _offset: Element? = null,
  var parameter: List<ValueSet.Expansion.Parameter>? = null,
  var contains: List<ValueSet.Expansion.Contains>? = null,
) {
  /**
   * Absent lists become empty lists. The !! makes timestamp mandatory: a null result from
   * DateTime.of throws here.
   */
  fun toModel() =
    ValueSet.Expansion(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      identifier = Uri.of(identifier, _identifier),
      timestamp = DateTime.of(FhirDateTime.fromString(timestamp), _timestamp)!!,
      total = Integer.of(total, _total),
      offset = Integer.of(offset, _offset),
      parameter = parameter.orEmpty(),
      contains = contains.orEmpty(),
    )

  companion object {
    // Empty lists are stored as null, the inverse of orEmpty in toModel, so an empty list and an
    // absent one round-trip the same way.
    fun fromModel(model: ValueSet.Expansion) =
      ValueSetExpansionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        identifier = model.identifier?.value,
        _identifier = model.identifier?.toElement(),
        timestamp = model.timestamp.value?.toString(),
        _timestamp = model.timestamp.toElement(),
        total = model.total?.value,
        _total = model.total?.toElement(),
        offset = model.offset?.value,
        _offset = model.offset?.toElement(),
        parameter = model.parameter.ifEmpty { null },
        contains = model.contains.ifEmpty { null },
      )
  }
}
