/*
 * Converts a ValueSet expansion parameter between its model form and a flat serializable shape,
 * where the primitive name is kept as a plain value plus a separate Element part. toModel rebuilds
 * the model after decoding, and fromModel flattens it before encoding.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ValueSet
import dev.ohs.fhir.model.r4b.serializers.ValueSetExpansionParameterValueSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [ValueSet.Expansion.Parameter]; the primitive name is split into its
 * value and its element part.
 */
@Serializable
internal data class ValueSetExpansionParameterSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(with = ValueSetExpansionParameterValueSerializer::class)
  var value: ValueSet.Expansion.Parameter.Value? = null,
) {
  /**
   * Null extension lists become empty lists, and the !! throws a NullPointerException if String.of
   * returns null for the given name and _name pair.
   */
  fun toModel(): ValueSet.Expansion.Parameter =
    ValueSet.Expansion.Parameter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      value = value,
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of toModel, which turns null back into
    // an empty list.
    fun fromModel(model: ValueSet.Expansion.Parameter): ValueSetExpansionParameterSurrogate =
      ValueSetExpansionParameterSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        value = model.value,
      )
  }
}
