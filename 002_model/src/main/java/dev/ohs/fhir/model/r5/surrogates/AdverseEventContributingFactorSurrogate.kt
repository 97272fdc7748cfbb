/*
 * Maps AdverseEvent.ContributingFactor to and from a serializable form whose extension lists are
 * nullable, with item passed through its own serializer; fromModel turns empty lists into null and
 * toModel turns null back into empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.AdverseEvent
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.AdverseEventContributingFactorItemSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AdverseEventContributingFactorSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = AdverseEventContributingFactorItemSerializer::class)
  var item: AdverseEvent.ContributingFactor.Item,
) {
  /**
   * Missing extension lists become empty lists, so the model never holds null for them.
   */
  fun toModel(): AdverseEvent.ContributingFactor {
    return AdverseEvent.ContributingFactor(
      id = id,
      `extension` = `extension` ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      item = item,
    )
  }

  companion object {
    fun fromModel(model: AdverseEvent.ContributingFactor): AdverseEventContributingFactorSurrogate {
      return model.run {
        AdverseEventContributingFactorSurrogate(
          id = id,
          `extension` = `extension`.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          item = item,
        )
      }
    }
  }
}
