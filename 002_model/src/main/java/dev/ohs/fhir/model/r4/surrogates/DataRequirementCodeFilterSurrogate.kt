/*
 * Converts a DataRequirement.CodeFilter to and from a flat serializable form in which each
 * primitive field is split into a raw value and an underscore-prefixed Element. toModel joins each
 * pair back together, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.DataRequirement
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Each underscore-prefixed field holds the Element that belongs to the plain field of the same
 * name.
 */
@Serializable
public data class DataRequirementCodeFilterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var path: String? = null,
  public var _path: Element? = null,
  public var searchParam: String? = null,
  public var _searchParam: Element? = null,
  public var valueSet: String? = null,
  public var _valueSet: Element? = null,
  public var code: List<@Serializable(with = CodingSerializer::class) Coding>? = null,
) {
  /**
   * Null lists become empty lists here, so the model's extension and code lists are never null.
   */
  public fun toModel(): DataRequirement.CodeFilter =
      DataRequirement.CodeFilter(
        id,
        extension ?: emptyList(),
        dev.ohs.fhir.model.r4.String.of(path, _path),
        dev.ohs.fhir.model.r4.String.of(searchParam, _searchParam),
        Canonical.of(valueSet, _valueSet),
        code ?: emptyList()
      )

  public companion object {
    // ifEmpty { null } turns an empty list into null, so a null list in the surrogate comes back
    // as null after toModel and then fromModel.
    public fun fromModel(model: DataRequirement.CodeFilter): DataRequirementCodeFilterSurrogate =
        DataRequirementCodeFilterSurrogate(
          model.id,
          model.extension.ifEmpty { null },
          model.path?.value,
          model.path?.toElement(),
          model.searchParam?.value,
          model.searchParam?.toElement(),
          model.valueSet?.value,
          model.valueSet?.toElement(),
          model.code.ifEmpty { null }
        )
  }
}
