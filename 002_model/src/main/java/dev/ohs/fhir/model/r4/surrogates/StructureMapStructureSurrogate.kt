/*
 * Converts a StructureMap.Structure to and from a flat serializable form. In that form each
 * primitive is split into a raw value field and an underscore-prefixed Element field. toModel
 * rebuilds the model from the two halves, and fromModel splits the model back into them.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Canonical
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.String
import dev.ohs.fhir.model.r4.StructureMap
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so decoding still succeeds when a key is absent.
 * Which fields are truly required is checked only in toModel.
 */
@Serializable
public data class StructureMapStructureSurrogate(
  var id: kotlin.String? = null,
  var extension:
    kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var modifierExtension:
    kotlin.collections.List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  var url: kotlin.String? = null,
  var _url: Element? = null,
  var mode: kotlin.String? = null,
  var _mode: Element? = null,
  var alias: kotlin.String? = null,
  var _alias: Element? = null,
  var documentation: kotlin.String? = null,
  var _documentation: Element? = null
) {
  /**
   * Null extension lists become empty lists. A missing url or mode makes the `!!` assertions throw
   * NullPointerException, because both are required by the model.
   */
  public fun toModel(): StructureMap.Structure =
    StructureMap.Structure(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      url = Canonical.of(url, _url)!!,
      mode =
        Enumeration.of(StructureMap.StructureMapModelMode.fromCode(mode!!), _mode),
      alias = String.of(alias, _alias),
      documentation = String.of(documentation, _documentation)
    )

  public companion object {
    // Empty extension lists are stored as null, and toModel's orEmpty turns them back into empty
    // lists. When alias or documentation is absent, both its value field and its Element field
    // stay null.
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
        _documentation = model.documentation?.toElement()
      )
  }
}
