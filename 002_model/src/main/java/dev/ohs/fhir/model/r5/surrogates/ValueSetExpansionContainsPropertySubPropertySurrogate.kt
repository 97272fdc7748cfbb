/*
 * Holds the serialized form of a value set expansion's contains-property sub-property and converts
 * it to and from the model type. toModel rebuilds the model from these flat fields, and the
 * companion's fromModel flattens a model back, so list fields may move between empty and null on a
 * round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Code
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.ValueSet
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ValueSetExpansionContainsPropertySubPropertyValueSerializer
import kotlinx.serialization.Serializable

/**
 * Every field but value has a default, so decoding fails when value is absent.
 */
@Serializable
public data class ValueSetExpansionContainsPropertySubPropertySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var code: String? = null,
  public var _code: Element? = null,
  @Serializable(with = ValueSetExpansionContainsPropertySubPropertyValueSerializer::class)
  public var `value`: ValueSet.Expansion.Contains.Property.SubProperty.Value,
) {
  /**
   * Null extension lists become empty, and the code is rebuilt from its string plus its _code
   * element; the !! throws if Code.of returns null.
   */
  public fun toModel(): ValueSet.Expansion.Contains.Property.SubProperty =
    ValueSet.Expansion.Contains.Property.SubProperty(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code = Code.of(code, _code)!!,
      `value` = `value`,
    )

  public companion object {
    // Empty extension lists are stored as null so they are left out of the serialized form.
    public fun fromModel(
      model: ValueSet.Expansion.Contains.Property.SubProperty
    ): ValueSetExpansionContainsPropertySubPropertySurrogate =
      with(model) {
        // The code is split into its plain value and the Element from toElement, which is the
        // reverse of Code.of in toModel.
        ValueSetExpansionContainsPropertySubPropertySurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          code = code.value,
          _code = code.toElement(),
          `value` = `value`,
        )
      }
  }
}
