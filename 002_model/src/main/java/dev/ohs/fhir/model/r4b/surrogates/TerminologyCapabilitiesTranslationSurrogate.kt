/*
 * Converts TerminologyCapabilities.Translation to and from a flat serializable form, where the
 * needsMap boolean is split into its plain value (needsMap) and its element data (_needsMap).
 * fromModel splits the model into these fields and toModel joins them back, so a round trip runs
 * fromModel, then serialization, deserialization and toModel.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.TerminologyCapabilities
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class TerminologyCapabilitiesTranslationSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var needsMap: Boolean? = null,
  public var _needsMap: Element? = null,
) {
  public fun toModel(): TerminologyCapabilities.Translation {
    val id = this.id
    // Missing lists become empty lists, which reverses fromModel turning empty lists into null.
    val extension = this.extension ?: listOf()
    val modifierExtension = this.modifierExtension ?: listOf()
    // The !! throws NullPointerException if Boolean.of returns null, so a needsMap is required
    // when converting.
    val needsMap = dev.ohs.fhir.model.r4b.Boolean.of(this.needsMap, this._needsMap)!!
    return TerminologyCapabilities.Translation(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      needsMap = needsMap,
    )
  }

  public companion object {
    public fun fromModel(model: TerminologyCapabilities.Translation): TerminologyCapabilitiesTranslationSurrogate {
      val id = model.id
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val needsMap = model.needsMap.value
      val _needsMap = model.needsMap.toElement()
      return TerminologyCapabilitiesTranslationSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        needsMap = needsMap,
        _needsMap = _needsMap,
      )
    }
  }
}
