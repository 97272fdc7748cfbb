/*
 * Holds a StructureMap group in a flat serializable form, where each primitive value sits beside
 * an underscore-prefixed Element field with that value's metadata. toModel rebuilds the model
 * group from these pairs, and fromModel splits a model group back into them. Nested input and rule
 * items are handled by their own serializers.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Id
import dev.ohs.fhir.model.r4.StructureMap
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupInputSerializer
import dev.ohs.fhir.model.r4.serializers.StructureMapGroupRuleSerializer
import kotlinx.serialization.Serializable

@Serializable
data class StructureMapGroupSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var name: kotlin.String? = null,
  var _name: Element? = null,
  var extends: kotlin.String? = null,
  var _extends: Element? = null,
  var typeMode: kotlin.String? = null,
  var _typeMode: Element? = null,
  var documentation: kotlin.String? = null,
  var _documentation: Element? = null,
  var input:
    List<@Serializable(with = StructureMapGroupInputSerializer::class) StructureMap.Group.Input>? =
    null,
  var rule:
    List<@Serializable(with = StructureMapGroupRuleSerializer::class) StructureMap.Group.Rule>? =
    null
) {
  /**
   * Absent lists become empty lists. Name and typeMode are required: the `!!` on typeMode throws
   * if it is null, and the value from Id.of for name is also asserted non-null. Extends and
   * documentation stay optional.
   */
  fun toModel(): StructureMap.Group =
    StructureMap.Group(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      name = Id.of(value = name, element = _name)!!,
      extends = Id.of(value = extends, element = _extends),
      typeMode =
        Enumeration.of(
          value = StructureMap.StructureMapGroupTypeMode.fromCode(typeMode!!),
          element = _typeMode
        ),
      documentation =
        dev.ohs.fhir.model.r4.String.of(value = documentation, element = _documentation),
      input = input ?: listOf(),
      rule = rule ?: listOf()
    )

  companion object {
    // Empty lists become null, the reverse of toModel's defaults; for example, an empty extension
    // list becomes null here and comes back as an empty list from toModel. Value and Element are
    // taken separately from each primitive.
    fun fromModel(model: StructureMap.Group): StructureMapGroupSurrogate =
      StructureMapGroupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        name = model.name.value,
        _name = model.name.toElement(),
        extends = model.extends?.value,
        _extends = model.extends?.toElement(),
        typeMode = model.typeMode.value?.code,
        _typeMode = model.typeMode.toElement(),
        documentation = model.documentation?.value,
        _documentation = model.documentation?.toElement(),
        input = model.input.ifEmpty { null },
        rule = model.rule.ifEmpty { null }
      )
  }
}
