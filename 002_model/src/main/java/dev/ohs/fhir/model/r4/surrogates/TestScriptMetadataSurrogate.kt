/*
 * Converts a test script's metadata between its serialized form and the model type: toModel reads
 * a decoded surrogate into the model, and fromModel builds a surrogate from the model for
 * encoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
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
   * A null list becomes an empty list, so the model never holds null lists.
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
     * Each empty list becomes null, so after a round trip an empty list and a missing one are the
     * same field.
     */
    fun fromModel(model: TestScript.Metadata): TestScriptMetadataSurrogate {
      return TestScriptMetadataSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        link = model.link.takeIf { it.isNotEmpty() },
        capability = model.capability.takeIf { it.isNotEmpty() },
      )
    }
  }
}
