/*
 * Converts a StructureMap rule dependent between its serializable form and its model type: toModel
 * turns absent lists into empty ones and rebuilds name from its string and element parts, while
 * fromModel stores empty lists as null and splits name back into those two parts.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.StructureMap
import kotlinx.serialization.Serializable

@Serializable
public data class StructureMapGroupRuleDependentSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var parameter: List<StructureMap.Group.Rule.Target.Parameter>? = null,
) {
  /**
   * The !! throws a NullPointerException whenever Id.of returns null for the name and _name pair.
   */
  fun toModel(): StructureMap.Group.Rule.Dependent =
    StructureMap.Group.Rule.Dependent(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = Id.of(name, _name)!!,
      parameter = parameter.orEmpty(),
    )

  companion object {
    // Empty lists become null here, and toModel's orEmpty turns them back into empty lists, so a
    // round trip keeps them the same.
    fun fromModel(model: StructureMap.Group.Rule.Dependent): StructureMapGroupRuleDependentSurrogate =
      StructureMapGroupRuleDependentSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        parameter = model.parameter.takeIf { it.isNotEmpty() },
      )
  }
}
