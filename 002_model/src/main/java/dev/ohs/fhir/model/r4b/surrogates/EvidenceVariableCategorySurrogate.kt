/*
 * Converts EvidenceVariable.Category to and from a flat serializable form. In that form the name
 * is split into a plain string plus a separate Element, and empty extension lists are stored as
 * null. fromModel builds the flat form, and toModel rebuilds the model.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.EvidenceVariable

@kotlinx.serialization.Serializable
data class EvidenceVariableCategorySurrogate(
  var id: String? = null,
  var extension: List<dev.ohs.fhir.model.r4b.Extension>? = null,
  var modifierExtension: List<dev.ohs.fhir.model.r4b.Extension>? = null,
  var name: kotlin.String? = null,
  var _name: dev.ohs.fhir.model.r4b.Element? = null,
  @kotlinx.serialization.Serializable(with =
      dev.ohs.fhir.model.r4b.serializers.EvidenceVariableCategoryValueSerializer::class)
  var value: EvidenceVariable.Category.Value? = null,
) {
  /**
   * Null extension lists become empty lists, and name and _name are recombined through String.of.
   */
  fun toModel(): EvidenceVariable.Category =
      EvidenceVariable.Category(
          id,
          extension ?: listOf(),
          modifierExtension ?: listOf(),
          dev.ohs.fhir.model.r4b.String.of(name, _name),
          value,
      )

  companion object {
    // Empty extension lists are stored as null. A null name leaves both name and _name null.
    fun fromModel(model: EvidenceVariable.Category): EvidenceVariableCategorySurrogate =
        EvidenceVariableCategorySurrogate(
            model.id,
            model.extension.takeIf { it.isNotEmpty() },
            model.modifierExtension.takeIf { it.isNotEmpty() },
            model.name?.value,
            model.name?.toElement(),
            model.value,
        )
  }
}
