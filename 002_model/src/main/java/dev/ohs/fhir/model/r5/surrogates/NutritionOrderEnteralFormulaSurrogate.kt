/*
 * Converts between the NutritionOrder.EnteralFormula model and a flat surrogate that
 * kotlinx.serialization reads and writes. The two primitive fields, the product name and the
 * markdown instruction, are each split into a raw value and an underscore-prefixed Element,
 * following the FHIR JSON layout where a primitive's id and extensions sit under "_name". Decoding
 * fills the surrogate and then toModel builds the model, while encoding goes through fromModel
 * first. The lists are nullable here but not in the model, so each conversion translates between
 * null and empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Markdown
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionOrderEnteralFormulaAdditiveSerializer
import dev.ohs.fhir.model.r5.serializers.NutritionOrderEnteralFormulaAdministrationSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any field absent from the input decodes as null; list
 * elements get their serializers from type annotations.
 */
@Serializable
internal data class NutritionOrderEnteralFormulaSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableReferenceSerializer::class)
  var baseFormulaType: CodeableReference? = null,
  var baseFormulaProductName: String? = null,
  var _baseFormulaProductName: Element? = null,
  var deliveryDevice:
    List<@Serializable(CodeableReferenceSerializer::class) CodeableReference>? =
    null,
  var additive:
    List<
      @Serializable(NutritionOrderEnteralFormulaAdditiveSerializer::class)
      NutritionOrder.EnteralFormula.Additive
    >? =
    null,
  @Serializable(QuantitySerializer::class)
  var caloricDensity: Quantity? = null,
  @Serializable(CodeableConceptSerializer::class)
  var routeOfAdministration: CodeableConcept? = null,
  var administration:
    List<
      @Serializable(NutritionOrderEnteralFormulaAdministrationSerializer::class)
      NutritionOrder.EnteralFormula.Administration
    >? =
    null,
  @Serializable(QuantitySerializer::class)
  var maxVolumeToDeliver: Quantity? = null,
  var administrationInstruction: String? = null,
  var _administrationInstruction: Element? = null,
) {

  /**
   * Null lists become empty lists, and each primitive is rebuilt by its of factory from the value
   * and its Element. For example, a product name of "X" with no _baseFormulaProductName is passed
   * to String.of as ("X", null).
   */
  fun toModel(): NutritionOrder.EnteralFormula {
    return NutritionOrder.EnteralFormula(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      baseFormulaType = baseFormulaType,
      baseFormulaProductName =
        dev.ohs.fhir.model.r5.String.of(baseFormulaProductName, _baseFormulaProductName),
      deliveryDevice = deliveryDevice.orEmpty(),
      additive = additive.orEmpty(),
      caloricDensity = caloricDensity,
      routeOfAdministration = routeOfAdministration,
      administration = administration.orEmpty(),
      maxVolumeToDeliver = maxVolumeToDeliver,
      administrationInstruction =
        Markdown.of(administrationInstruction, _administrationInstruction),
    )
  }

  companion object {
    /**
     * Empty model lists are stored as null, so a model with no additives gets additive = null,
     * which toModel turns back into an empty list. Each primitive's value and toElement() result
     * are stored side by side, and both are null when the model field is null.
     */
    fun fromModel(model: NutritionOrder.EnteralFormula): NutritionOrderEnteralFormulaSurrogate {
      return NutritionOrderEnteralFormulaSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        baseFormulaType = model.baseFormulaType,
        baseFormulaProductName = model.baseFormulaProductName?.value,
        _baseFormulaProductName = model.baseFormulaProductName?.toElement(),
        deliveryDevice = model.deliveryDevice.takeIf { it.isNotEmpty() },
        additive = model.additive.takeIf { it.isNotEmpty() },
        caloricDensity = model.caloricDensity,
        routeOfAdministration = model.routeOfAdministration,
        administration = model.administration.takeIf { it.isNotEmpty() },
        maxVolumeToDeliver = model.maxVolumeToDeliver,
        administrationInstruction = model.administrationInstruction?.value,
        _administrationInstruction = model.administrationInstruction?.toElement(),
      )
    }
  }
}
