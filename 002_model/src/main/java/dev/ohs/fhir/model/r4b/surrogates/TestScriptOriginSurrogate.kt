/*
 * Maps TestScript.Origin to and from a serializable shape that follows FHIR JSON, where the
 * primitive index is split into its raw number and a sibling "_index" Element. fromModel turns
 * empty extension lists into null, and toModel turns null back into empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Integer
import dev.ohs.fhir.model.r4b.TestScript
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TestScriptOriginSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var index: kotlin.Int? = null,
  var _index: Element? = null,
  @Serializable(with = CodingSerializer::class) var profile: Coding,
) {
  /**
   * Integer.of merges index and _index again; the !! throws NullPointerException if it returns
   * null.
   */
  fun toModel(): TestScript.Origin =
    TestScript.Origin(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      index = Integer.of(value = index, element = _index)!!,
      profile = profile,
    )

  companion object {
    // takeIf turns an empty list into null, so nothing is stored for it.
    fun fromModel(model: TestScript.Origin): TestScriptOriginSurrogate =
      TestScriptOriginSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        index = model.index.value,
        _index = model.index.toElement(),
        profile = model.profile,
      )
  }
}
