/*
 * Converts a specimen definition container additive between its serialized form and its model
 * type. kotlinx.serialization reads and writes this surrogate, and the two conversions translate
 * between nullable extension lists here and non-null lists in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SpecimenDefinition
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSerializer
import kotlinx.serialization.Serializable

/**
 * The additive field has no default, so input that lacks it fails to decode.
 */
@Serializable
public data class SpecimenDefinitionTypeTestedContainerAdditiveSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSerializer::class)
  public var additive: SpecimenDefinition.TypeTested.Container.Additive.Additive,
) {
  /**
   * Null extension lists become empty lists, while id and additive pass through unchanged.
   */
  public fun toModel(): SpecimenDefinition.TypeTested.Container.Additive =
    SpecimenDefinition.TypeTested.Container.Additive(
      id,
      extension ?: emptyList(),
      modifierExtension ?: emptyList(),
      additive,
    )
  public companion object {
    // Empty lists become null, the field default, so they are left out when encoding. Null and
    // empty lists therefore end up the same after a round trip.
    public fun fromModel(model: SpecimenDefinition.TypeTested.Container.Additive):
        SpecimenDefinitionTypeTestedContainerAdditiveSurrogate =
      SpecimenDefinitionTypeTestedContainerAdditiveSurrogate(
        model.id,
        model.extension.ifEmpty { null },
        model.modifierExtension.ifEmpty { null },
        model.additive,
      )
  }
}
