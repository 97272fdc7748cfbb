/*
 * Converts DeviceDefinition.Version to and from a flat kotlinx.serialization form. The FHIR string
 * value is kept as raw text in value and as an Element in _value, and the two are merged again in
 * toModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceDefinitionVersionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  @Serializable(with = IdentifierSerializer::class) var component: Identifier? = null,
  var value: String? = null,
  var _value: Element? = null
) {
  /**
   * Null extension lists become empty lists. The !! throws a NullPointerException whenever
   * String.of returns null for the value and _value pair.
   */
  fun toModel(): DeviceDefinition.Version =
    DeviceDefinition.Version(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      component = component,
      value = dev.ohs.fhir.model.r5.String.of(value, _value)!!
    )

  companion object {
    // Empty lists are stored as null, so toModel followed by fromModel gives back null lists. The
    // string is split into its raw text and its Element part.
    fun fromModel(model: DeviceDefinition.Version): DeviceDefinitionVersionSurrogate =
      with(model) {
        DeviceDefinitionVersionSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          type = type,
          component = component,
          value = this@with.value.value,
          _value = this@with.value.toElement()
        )
      }
  }
}
