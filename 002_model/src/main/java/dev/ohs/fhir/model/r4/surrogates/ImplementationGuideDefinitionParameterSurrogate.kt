/*
 * Holds the serialized form of an implementation guide definition parameter and converts it to and
 * from the model type. fromModel splits each primitive field into a plain value plus an
 * underscore-prefixed Element, and toModel joins each pair back together.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.ImplementationGuide
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ImplementationGuideDefinitionParameterSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: String? = null,
  var _code: Element? = null,
  var value: String? = null,
  var _value: Element? = null
) {
  /**
   * Expects code to be set, since the !! throws a NullPointerException when it is null; extension
   * lists that are absent become empty lists.
   */
  fun toModel(): ImplementationGuide.Definition.Parameter = ImplementationGuide.Definition.Parameter(
    id = id,
    extension = extension ?: listOf(),
    modifierExtension = modifierExtension ?: listOf(),
    code = Enumeration.of(ImplementationGuide.GuideParameterCode.fromCode(code!!), _code),
    value = dev.ohs.fhir.model.r4.String.of(value, _value)!!
  )

  companion object {
    // Turns empty extension lists into null, the reverse of the empty-list default in toModel;
    // code keeps only the enum's code string.
    fun fromModel(model: ImplementationGuide.Definition.Parameter): ImplementationGuideDefinitionParameterSurrogate =
      ImplementationGuideDefinitionParameterSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        code = model.code.value?.code, _code = model.code.toElement(),
        value = model.value.value, _value = model.value.toElement()
      )
  }
}
