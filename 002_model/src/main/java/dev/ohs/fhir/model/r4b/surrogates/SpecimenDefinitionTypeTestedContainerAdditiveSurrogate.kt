/*
 * Converts a specimen definition container additive between its model class and a serializable
 * surrogate, with toModel and fromModel as inverse mappings.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.SpecimenDefinition.TypeTested.Container.Additive
import dev.ohs.fhir.model.r4b.serializers.SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSerializer
import kotlinx.serialization.Serializable

/**
 * The additive field has no default, so decoding fails if it is missing.
 */
@Serializable
internal data class SpecimenDefinitionTypeTestedContainerAdditiveSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = SpecimenDefinitionTypeTestedContainerAdditiveAdditiveSerializer::class)
  var additive: Additive.Additive,
) {
  /**
   * Null extension lists become empty lists, so the model never holds null.
   */
  fun toModel(): Additive =
    Additive(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      additive = additive,
    )

  companion object {
    // Empty lists become null, so a missing list and an empty one round-trip the same way.
    fun fromModel(model: Additive): SpecimenDefinitionTypeTestedContainerAdditiveSurrogate =
      with(model) {
        SpecimenDefinitionTypeTestedContainerAdditiveSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          additive = additive,
        )
      }
  }
}
