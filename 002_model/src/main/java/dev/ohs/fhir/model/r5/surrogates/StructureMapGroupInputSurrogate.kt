/*
 * Converts a structure map group input between its serialized form, where each primitive is split
 * into a plain value and an underscore-prefixed Element, and the StructureMap.Group.Input model.
 * toModel joins each value/Element pair into one typed value, and fromModel splits them apart
 * again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.StructureMap
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class StructureMapGroupInputSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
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
   * Name and mode are required here. A missing mode throws at mode!! before fromCode runs, and a
   * null result from Id.of for the name throws at its !!.
   */
  fun toModel(): StructureMap.Group.Input {
    return StructureMap.Group.Input(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      name = Id.of(name, _name)!!,
      type = dev.ohs.fhir.model.r5.String.of(type, _type),
      mode =
        Enumeration.of(
          value = StructureMap.StructureMapInputMode.fromCode(mode!!),
          element = _mode
        ),
      documentation = dev.ohs.fhir.model.r5.String.of(documentation, _documentation)
    )
  }

  companion object {
    /**
     * Empty extension lists are written as null so they drop out of the output, and toModel turns
     * them back into empty lists with orEmpty. The mode is stored as its code string, which
     * toModel reads back through fromCode.
     */
    fun fromModel(model: StructureMap.Group.Input): StructureMapGroupInputSurrogate {
      return StructureMapGroupInputSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        type = model.type?.value,
        _type = model.type?.toElement(),
        mode = model.mode.value?.code,
        _mode = model.mode.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement()
      )
    }
  }
}
