/*
 * Converts a StructureMap.Group to and from a flat serializable form. In that form each primitive
 * is split into a raw value field and an underscore-prefixed Element field. toModel rebuilds the
 * typed primitives from these pairs, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.StructureMap
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureMapGroupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var extends: String? = null,
  var _extends: Element? = null,
  var typeMode: String? = null,
  var _typeMode: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
  var input: List<StructureMap.Group.Input>? = null,
  var rule: List<StructureMap.Group.Rule>? = null,
) {
  /**
   * Null lists become empty lists. If Id.of yields null for the name pair, the !! throws a
   * NullPointerException.
   */
  fun toModel() =
    StructureMap.Group(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = Id.of(name, _name)!!,
      extends = Id.of(extends, _extends),
      typeMode =
        typeMode?.let {
          // The enumeration is built only when the typeMode code string is present, so an
          // _typeMode element without a code is dropped.
          Enumeration.of(
            value = StructureMap.StructureMapGroupTypeMode.fromCode(it),
            element = _typeMode,
          )
        },
      documentation = dev.ohs.fhir.model.r5.String.of(documentation, _documentation),
      input = input.orEmpty(),
      rule = rule.orEmpty(),
    )

  companion object {
    // Each optional primitive splits into its value and toElement(). Empty lists become null, and
    // toModel turns them back into empty lists.
    fun fromModel(model: StructureMap.Group) =
      StructureMapGroupSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        extends = model.extends?.value,
        _extends = model.extends?.toElement(),
        typeMode = model.typeMode?.value?.code,
        _typeMode = model.typeMode?.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
        input = model.input.takeIf { it.isNotEmpty() },
        rule = model.rule.takeIf { it.isNotEmpty() },
      )
  }
}
