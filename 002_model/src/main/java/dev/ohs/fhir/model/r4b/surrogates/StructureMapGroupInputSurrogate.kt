/*
 * Converts a StructureMap group input between its model form and a serializable flat form that
 * splits each primitive into a plain value field and an underscore-prefixed Element field,
 * following the FHIR JSON layout. Deserialized data goes through toModel, and fromModel builds the
 * surrogate for serialization, with empty lists and null mapping onto each other in the two
 * directions.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Id
import dev.ohs.fhir.model.r4b.StructureMap
import kotlinx.serialization.Serializable

@Serializable
internal data class StructureMapGroupInputSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var type: String? = null,
  var _type: Element? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var documentation: String? = null,
  var _documentation: Element? = null,
) {
  /**
   * Requires name and mode: if mode is null, or Id.of yields null for name, the non-null assertion
   * throws NullPointerException, while type and documentation stay optional.
   */
  fun toModel(): StructureMap.Group.Input =
    StructureMap.Group.Input(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = Id.of(name, _name)!!,
      type = dev.ohs.fhir.model.r4b.String.of(type, _type),
      mode =
        Enumeration.of(
          value = StructureMap.StructureMapInputMode.fromCode(mode!!),
          element = _mode,
        ),
      documentation = dev.ohs.fhir.model.r4b.String.of(documentation, _documentation),
    )

  companion object {
    // Empty extension lists become null, so an input with no extensions comes back through toModel
    // with empty lists, and mode is written as its code string.
    fun fromModel(model: StructureMap.Group.Input): StructureMapGroupInputSurrogate =
      StructureMapGroupInputSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        type = model.type?.value,
        _type = model.type?.toElement(),
        mode = model.mode.value?.code,
        _mode = model.mode.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
      )
  }
}
