/*
 * Maps a TestScript origin to a flat serializable shape and back, carrying the index value and its
 * element data as separate fields. fromModel writes empty extension lists as null, and toModel
 * turns them back into empty lists.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TestScript
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class TestScriptOriginSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var index: Int? = null,
  var _index: Element? = null,
  @Serializable(with = CodingSerializer::class) var profile: Coding,
) {
  companion object {
    /**
     * Splits model.index into its raw value and its Element via toElement, so both survive
     * serialization.
     */
    fun fromModel(model: TestScript.Origin) =
      TestScriptOriginSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        index = model.index.value,
        _index = model.index.toElement(),
        profile = model.profile,
      )
  }

  /**
   * Integer.of rejoins index and _index; the !! throws if it returns null.
   */
  fun toModel() =
    TestScript.Origin(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      index = dev.ohs.fhir.model.r4.Integer.of(index, _index)!!,
      profile = profile,
    )
}
