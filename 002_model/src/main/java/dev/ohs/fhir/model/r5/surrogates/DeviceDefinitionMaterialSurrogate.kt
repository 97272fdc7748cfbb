/*
 * Converts DeviceDefinition.Material to and from a flat serializable form in which each boolean
 * property is split into a plain value field and an underscore-prefixed Element field. fromModel
 * flattens the model before encoding, and toModel rebuilds it after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Boolean
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DeviceDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * substance is the only property without a default, so it must be present when decoding; every
 * other field falls back to null.
 */
@Serializable
data class DeviceDefinitionMaterialSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var substance: CodeableConcept,
  var alternate: kotlin.Boolean? = null,
  var _alternate: Element? = null,
  var allergenicIndicator: kotlin.Boolean? = null,
  var _allergenicIndicator: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and Boolean.of joins each value with its matching
   * underscore Element.
   */
  fun toModel(): DeviceDefinition.Material =
    DeviceDefinition.Material(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      substance = substance,
      alternate = Boolean.of(alternate, _alternate),
      allergenicIndicator = Boolean.of(allergenicIndicator, _allergenicIndicator)
    )

  companion object {
    // Empty extension lists become null, the reverse of toModel. A null model boolean leaves both
    // of its fields null.
    fun fromModel(model: DeviceDefinition.Material): DeviceDefinitionMaterialSurrogate =
      DeviceDefinitionMaterialSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        substance = model.substance,
        alternate = model.alternate?.value,
        _alternate = model.alternate?.toElement(),
        allergenicIndicator = model.allergenicIndicator?.value,
        _allergenicIndicator = model.allergenicIndicator?.toElement()
      )
  }
}
