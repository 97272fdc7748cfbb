/*
 * Serializable mirror of TestScript.Metadata with nullable lists; toModel and fromModel convert
 * between the two, treating null and empty lists as the same.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TestScript
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptMetadataSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var link: List<TestScript.Metadata.Link>? = null,
  var capability: List<TestScript.Metadata.Capability>? = null,
) {
  /**
   * The id passes through unchanged, and each null list becomes an empty list, so the model never
   * holds a null list.
   */
  fun toModel(): TestScript.Metadata {
    return TestScript.Metadata(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      link = link ?: emptyList(),
      capability = capability ?: emptyList(),
    )
  }

  companion object {
    /**
     * Reverses toModel: each empty list becomes null, so after a round trip an absent list and an
     * empty one look the same.
     */
    fun fromModel(model: TestScript.Metadata) =
      TestScriptMetadataSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        link = model.link.ifEmpty { null },
        capability = model.capability.ifEmpty { null },
      )
  }
}
