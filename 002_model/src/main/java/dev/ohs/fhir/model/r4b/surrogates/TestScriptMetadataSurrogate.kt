/*
 * Mirrors TestScript.Metadata as a kotlinx-serializable data class, with each list element encoded
 * by its own named serializer. toModel and fromModel convert in both directions, so list contents
 * survive a round trip, though a null list and an empty list end up the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptMetadataCapabilitySerializer
import dev.ohs.fhir.model.r4b.serializers.TestScriptMetadataLinkSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks any key still decodes.
 */
@Serializable
public data class TestScriptMetadataSurrogate(
  var id: String? = null,
  
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  
  var link: List<@Serializable(with = TestScriptMetadataLinkSerializer::class) TestScript.Metadata.Link>? = null,
  
  var capability: List<@Serializable(with = TestScriptMetadataCapabilitySerializer::class) TestScript.Metadata.Capability>? = null
) {
  /**
   * Absent lists become empty lists here, so a null link gives an empty link list, while id stays
   * nullable and passes through unchanged.
   */
  fun toModel(): TestScript.Metadata {
    return TestScript.Metadata(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      link = link.orEmpty(),
      capability = capability.orEmpty()
    )
  }

  companion object {
    // Empty lists are stored as null so they are left out of the serialized form.
    fun fromModel(model: TestScript.Metadata): TestScriptMetadataSurrogate =
      with(model) {
        TestScriptMetadataSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          link = link.takeIf { it.isNotEmpty() },
          capability = capability.takeIf { it.isNotEmpty() }
        )
      }
  }
}
