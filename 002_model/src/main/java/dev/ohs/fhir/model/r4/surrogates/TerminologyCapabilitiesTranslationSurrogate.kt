/*
 * Maps TerminologyCapabilities.Translation to and from a flat serializable form, where needsMap is
 * split into a raw value plus an Element for its id and extensions; toModel and fromModel convert
 * in opposite directions.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.TerminologyCapabilities
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class TerminologyCapabilitiesTranslationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var needsMap: Boolean? = null,
  var _needsMap: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and needsMap is rebuilt from needsMap and _needsMap;
   * the !! throws if Boolean.of yields null.
   */
  fun toModel() =
    TerminologyCapabilities.Translation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      needsMap = dev.ohs.fhir.model.r4.Boolean.of(needsMap, _needsMap)!!,
    )

  companion object {
    // Empty extension lists are stored as null, the reverse of orEmpty in toModel.
    fun fromModel(model: TerminologyCapabilities.Translation) =
      TerminologyCapabilitiesTranslationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        needsMap = model.needsMap.value,
        _needsMap = model.needsMap.toElement(),
      )
  }
}
