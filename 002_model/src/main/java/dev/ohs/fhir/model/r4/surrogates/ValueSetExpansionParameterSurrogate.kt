/*
 * Converts a value-set expansion parameter between its model form and a flat serializable form.
 * The surrogate keeps the name's primitive value in name and its element data in _name. fromModel
 * splits the name into these two parts and toModel joins them again. Extension lists become null
 * when empty and return as empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ValueSet
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ValueSetExpansionParameterValueSerializer
import kotlinx.serialization.Serializable

/** Serializable surrogate for [ValueSet.Expansion.Parameter]. */
@Serializable
data class ValueSetExpansionParameterSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var name: String? = null,
  public var _name: Element? = null,
  /** The value of the parameter. */
  @Serializable(with = ValueSetExpansionParameterValueSerializer::class)
  public var value: ValueSet.Expansion.Parameter.Value? = null,
) {
  /**
   * String.of joins name and _name. The !! throws a NullPointerException if that yields null.
   */
  fun toModel(): ValueSet.Expansion.Parameter =
    ValueSet.Expansion.Parameter(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4.String.of(name, _name)!!,
      value = value,
    )

  companion object {
    // ifEmpty maps an empty list to null, so toModel turns it back into an empty list.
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
