/*
 * Converts a StructureMap structure entry between the model and a flat serializable form, where
 * each primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * rebuilds the model and fromModel flattens it, so the two act as a round trip around kotlinx
 * serialization.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.StructureMap
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureMapStructureSurrogate(
  public var id: kotlin.String? = null,
  public var extension: kotlin.collections.List<Extension>? = null,
  public var modifierExtension: kotlin.collections.List<Extension>? = null,
  public var url: kotlin.String? = null,
  public var _url: Element? = null,
  public var mode: kotlin.String? = null,
  public var _mode: Element? = null,
  public var alias: kotlin.String? = null,
  public var _alias: Element? = null,
  public var documentation: kotlin.String? = null,
  public var _documentation: Element? = null,
) {
  /**
   * Both url and mode are required: the `!!` calls throw a NullPointerException if mode is null or
   * Canonical.of yields null, and absent extension lists come back as empty lists.
   */
  public fun toModel(): StructureMap.Structure = StructureMap.Structure(
    id = id,
    extension = extension.orEmpty(),
    modifierExtension = modifierExtension.orEmpty(),
    url = Canonical.of(url, _url)!!,
    mode = Enumeration.of(StructureMap.StructureMapModelMode.fromCode(mode!!), _mode),
    alias = dev.ohs.fhir.model.r5.String.of(alias, _alias),
    documentation = dev.ohs.fhir.model.r5.String.of(documentation, _documentation),
  )

  public companion object {
    // Empty extension lists are stored as null, so toModel's orEmpty turns them back into empty
    // lists.
    public fun fromModel(model: StructureMap.Structure): StructureMapStructureSurrogate =
        StructureMapStructureSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      url = model.url.value,
      _url = model.url.toElement(),
      mode = model.mode.value?.code,
      _mode = model.mode.toElement(),
      alias = model.alias?.value,
      _alias = model.alias?.toElement(),
      documentation = model.documentation?.value,
      _documentation = model.documentation?.toElement(),
    )
  }
}
