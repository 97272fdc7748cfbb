/*
 * Converts a NutritionOrder.EnteralFormula model to and from a flat serializable surrogate. Each
 * string field is held in the surrogate as two fields: the raw value, and an underscore-prefixed
 * Element with the rest of its data. toModel joins each pair back together with String.of.
 * fromModel splits them with value and toElement. Lists are null in the surrogate where the model
 * has an empty list, so empty lists can be left out of the serialized form.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.NutritionOrder
import dev.ohs.fhir.model.r4.Quantity
import kotlinx.serialization.Serializable

// Serializable form of NutritionOrder.EnteralFormula; primitive values and their element data are
// kept in separate fields.
@Serializable
public data class NutritionOrderEnteralFormulaSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var baseFormulaType: CodeableConcept? = null,
  public var baseFormulaProductName: String? = null,
  public var _baseFormulaProductName: Element? = null,
  public var additiveType: CodeableConcept? = null,
  public var additiveProductName: String? = null,
  public var _additiveProductName: Element? = null,
  public var caloricDensity: Quantity? = null,
  public var routeofAdministration: CodeableConcept? = null,
  public var administration: List<NutritionOrder.EnteralFormula.Administration>? = null,
  public var maxVolumeToDeliver: Quantity? = null,
  public var administrationInstruction: String? = null,
  public var _administrationInstruction: Element? = null,
) {
  /**
   * Turns null lists back into empty lists. For example, a surrogate with extension = null yields
   * a model with extension = listOf(). Each string value is passed to String.of together with its
   * matching underscore Element.
   */
  public fun toModel(): NutritionOrder.EnteralFormula =
    NutritionOrder.EnteralFormula(
      id = this.id,
      extension = this.extension ?: listOf(),
      modifierExtension = this.modifierExtension ?: listOf(),
      baseFormulaType = this.baseFormulaType,
      baseFormulaProductName =
        dev.ohs.fhir.model.r4.String.of(this.baseFormulaProductName, this._baseFormulaProductName),
      additiveType = this.additiveType,
      additiveProductName =
        dev.ohs.fhir.model.r4.String.of(this.additiveProductName, this._additiveProductName),
      caloricDensity = this.caloricDensity,
      routeofAdministration = this.routeofAdministration,
      administration = this.administration ?: listOf(),
      maxVolumeToDeliver = this.maxVolumeToDeliver,
      administrationInstruction =
        dev.ohs.fhir.model.r4.String.of(
          this.administrationInstruction,
          this._administrationInstruction,
        ),
    )

  /**
   * Holds fromModel so a surrogate can be built from a model without an existing instance.
   */
  public companion object {
    // ifEmpty { null } maps each empty list to null, which toModel reverses. A null string field
    // gives null for both its value and its Element through the safe calls. A present one is split
    // into value and toElement().
    public fun fromModel(model: NutritionOrder.EnteralFormula): NutritionOrderEnteralFormulaSurrogate =
      NutritionOrderEnteralFormulaSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        baseFormulaType = model.baseFormulaType,
        baseFormulaProductName = model.baseFormulaProductName?.value,
        _baseFormulaProductName = model.baseFormulaProductName?.toElement(),
        additiveType = model.additiveType,
        additiveProductName = model.additiveProductName?.value,
        _additiveProductName = model.additiveProductName?.toElement(),
        caloricDensity = model.caloricDensity,
        routeofAdministration = model.routeofAdministration,
        administration = model.administration.ifEmpty { null },
        maxVolumeToDeliver = model.maxVolumeToDeliver,
        administrationInstruction = model.administrationInstruction?.value,
        _administrationInstruction = model.administrationInstruction?.toElement(),
      )
  }
}
