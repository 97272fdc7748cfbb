/*
 * Converts a StructureMap group input between its model type and this flat, serializable form. In
 * the flat form each primitive is split into a raw value field and an underscore-prefixed Element
 * field. fromModel flattens a model into this class for kotlinx serialization, and toModel
 * rebuilds the model after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.StructureMap
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class StructureMapGroupInputSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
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
   * Missing extension lists become empty lists. The name and mode values are required: the
   * non-null assertions throw NullPointerException if Id.of yields null or mode is absent. Type
   * and documentation are built from their value and Element pairs.
   */
  fun toModel(): StructureMap.Group.Input =
    StructureMap.Group.Input(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = Id.of(name, _name)!!,
      type = dev.ohs.fhir.model.r4.String.of(type, _type),
      mode = Enumeration.of(StructureMap.StructureMapInputMode.fromCode(mode!!), _mode),
      documentation = dev.ohs.fhir.model.r4.String.of(documentation, _documentation),
    )

  companion object {
    // Empty extension lists are stored as null, which toModel turns back into empty lists. Mode is
    // written as its enum's code, which toModel reads back through fromCode.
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
