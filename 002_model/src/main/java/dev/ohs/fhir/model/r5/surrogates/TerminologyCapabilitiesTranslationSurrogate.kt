/*
 * Converts between the serializable surrogate and the model's TerminologyCapabilities.Translation
 * in both directions. toModel merges the needsMap value and its _needsMap element data into one
 * model Boolean, and fromModel splits them back into the two properties. Null extension lists
 * become empty lists in the model, and empty ones become null in the surrogate.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.TerminologyCapabilities
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [TerminologyCapabilities.Translation]; the primitive `needsMap` value and its
 * element data are carried in separate properties.
 */
@Serializable
public data class TerminologyCapabilitiesTranslationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var needsMap: Boolean? = null,
  public var _needsMap: Element? = null
) {
  /**
   * The !! throws if Boolean.of returns null, so the surrogate's needsMap and _needsMap together
   * must yield a value.
   */
  public fun toModel(): TerminologyCapabilities.Translation =
    TerminologyCapabilities.Translation(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      needsMap = dev.ohs.fhir.model.r5.Boolean.of(value = needsMap, element = _needsMap)!!
    )

  public companion object {
    // Extension lists are stored as null when empty, so toModel's orEmpty restores them as empty
    // lists on the way back.
    public fun fromModel(model: TerminologyCapabilities.Translation): TerminologyCapabilitiesTranslationSurrogate =
      TerminologyCapabilitiesTranslationSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        needsMap = model.needsMap.value,
        _needsMap = model.needsMap.toElement()
      )
  }
}
