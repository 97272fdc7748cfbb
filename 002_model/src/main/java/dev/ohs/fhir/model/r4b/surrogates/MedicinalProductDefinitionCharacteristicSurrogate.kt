/*
 * Holds a medicinal product characteristic in a serializable form and converts it to and from the
 * model class. type is the only property without a default, so it must be present when decoding.
 * The two conversions are inverses for the extension lists: null and empty swap at each boundary,
 * and the other properties are copied as they are.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.MedicinalProductDefinitionCharacteristicValueSerializer
import kotlinx.serialization.Serializable

/**
 * A product specific characteristic.
 */
@Serializable
data class MedicinalProductDefinitionCharacteristicSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var type: CodeableConcept,
  @Serializable(with = MedicinalProductDefinitionCharacteristicValueSerializer::class)
  var value: MedicinalProductDefinition.Characteristic.Value? = null,
) {

  /**
   * Builds the model from this surrogate. A null extension or modifierExtension list becomes an
   * empty list. id and value may still be null.
   */
  fun toModel(): MedicinalProductDefinition.Characteristic {
    return MedicinalProductDefinition.Characteristic(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      type = type,
      value = value
    )
  }

  companion object {
    /**
     * Builds a surrogate from the model. Empty extension lists become null, so converting an empty
     * list back with toModel gives an empty list again.
     */
    fun fromModel(model: MedicinalProductDefinition.Characteristic):
        MedicinalProductDefinitionCharacteristicSurrogate =
      MedicinalProductDefinitionCharacteristicSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        value = model.value
      )
  }
}
