/*
 * Carries a MedicinalProductDefinition name between its serialized form and the model type. Lists
 * are nullable here but non-null in the model, and the product name is held as a plain value in
 * productName plus its id and extensions in _productName. Decoding builds this surrogate, and
 * toModel then produces the model object. Encoding goes the other way through fromModel.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionNamePartSerializer
import dev.ohs.fhir.model.r5.serializers.MedicinalProductDefinitionNameUsageSerializer

import kotlinx.serialization.Serializable

/**
 * Surrogate for [MedicinalProductDefinition.Name].
 */
@Serializable
internal data class MedicinalProductDefinitionNameSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var productName: String? = null,
  var _productName: Element? = null,
  @Serializable(CodeableConceptSerializer::class)
  var type: CodeableConcept? = null,
  var part: List<@Serializable(MedicinalProductDefinitionNamePartSerializer::class) MedicinalProductDefinition.Name.Part>? = null,
  var usage: List<@Serializable(MedicinalProductDefinitionNameUsageSerializer::class) MedicinalProductDefinition.Name.Usage>? = null,
) {
  /**
   * The two productName fields are merged back into one model String. The !! throws a
   * NullPointerException if String.of returns null. Null lists become empty, so an absent list and
   * an empty list give the same model.
   */
  fun toModel(): MedicinalProductDefinition.Name = 
    MedicinalProductDefinition.Name(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      productName = dev.ohs.fhir.model.r5.String.of(productName, _productName)!!,
      type = type,
      part = part.orEmpty(),
      usage = usage.orEmpty()
    )
  companion object {
    // Empty lists are stored as null, the inverse of toModel's orEmpty. The product name is split
    // into its raw value and its toElement form, which keeps the id and extensions apart from the
    // value.
    fun fromModel(model: MedicinalProductDefinition.Name): MedicinalProductDefinitionNameSurrogate = 
      MedicinalProductDefinitionNameSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        productName = model.productName.value,
        _productName = model.productName.toElement(),
        type = model.type,
        part = model.part.takeIf { it.isNotEmpty() },
        usage = model.usage.takeIf { it.isNotEmpty() }
      )
  }
}
