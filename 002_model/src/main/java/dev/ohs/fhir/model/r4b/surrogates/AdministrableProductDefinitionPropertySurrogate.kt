/*
 * Mirrors an AdministrableProductDefinition.Property as a flat record that kotlinx.serialization
 * can encode and decode. fromModel turns a model into a surrogate, and toModel turns a surrogate
 * back into a model. Empty extension lists become null on the way out and empty lists on the way
 * back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.AdministrableProductDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.AdministrableProductDefinitionPropertyValueSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import kotlinx.serialization.Serializable

/**
 * type has no default, so decoding input that lacks it fails, while every other field may be
 * absent.
 */
@Serializable
internal data class AdministrableProductDefinitionPropertySurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept,
  @Serializable(with = AdministrableProductDefinitionPropertyValueSerializer::class)
  public var value: AdministrableProductDefinition.Property.Value? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var status: CodeableConcept? = null
) {
  public companion object {
    /**
     * ifEmpty sends null instead of an empty list, so no extensions and an empty list end up the
     * same.
     */
    public fun fromModel(model: AdministrableProductDefinition.Property):
        AdministrableProductDefinitionPropertySurrogate =
      AdministrableProductDefinitionPropertySurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value,
        status = model.status
      )
  }

  /**
   * Null lists from decoding become empty lists, so the Property is always built with non-null
   * lists.
   */
  public fun toModel(): AdministrableProductDefinition.Property =
    AdministrableProductDefinition.Property(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      type = type,
      value = value,
      status = status
    )
}
