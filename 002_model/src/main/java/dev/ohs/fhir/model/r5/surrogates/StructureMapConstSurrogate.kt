/*
 * Converts a StructureMap.Const to and from a flat serializable form, where each primitive is
 * split into a plain value field and an underscore-prefixed Element field. toModel and fromModel
 * are inverses for extension lists: null here corresponds to an empty list in the model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Id
import dev.ohs.fhir.model.r5.StructureMap
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class StructureMapConstSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  var value: String? = null,
  var _value: Element? = null,
) {
  /**
   * Each primitive is rebuilt by pairing its value with its Element through Id.of or String.of.
   * Null extension lists become empty lists.
   */
  public fun toModel(): StructureMap.Const =
    StructureMap.Const(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = Id.of(name, _name),
      value = dev.ohs.fhir.model.r5.String.of(value, _value),
    )

  public companion object {
    // Empty extension lists become null. A null name or value leaves both its plain and underscore
    // fields null.
    public fun fromModel(`model`: StructureMap.Const): StructureMapConstSurrogate =
      StructureMapConstSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name?.value,
        _name = model.name?.toElement(),
        value = model.value?.value,
        _value = model.value?.toElement(),
      )
  }
}
