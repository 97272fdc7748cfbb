/*
 * Converts an enteral formula administration schedule between the model type and a flat
 * serializable form. toModel replaces absent lists with empty ones and rebuilds asNeeded from its
 * value and _asNeeded element. fromModel undoes this, storing empty lists as null and splitting
 * asNeeded back into the two fields.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.NutritionOrder
import dev.ohs.fhir.model.r5.NutritionOrder.EnteralFormula.Administration.Schedule
import dev.ohs.fhir.model.r5.Timing
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.TimingSerializer
import kotlinx.serialization.Serializable

/**
 * asNeeded holds the primitive's value while _asNeeded holds its id and extensions, as FHIR JSON
 * keeps them in separate properties.
 */
@Serializable
public data class NutritionOrderEnteralFormulaAdministrationScheduleSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class)
  Extension>? = null,
  public var timing: List<@Serializable(with = TimingSerializer::class) Timing>? = null,
  public var asNeeded: Boolean? = null,
  public var _asNeeded: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var asNeededFor: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists, so the model receives no null collection from this method.
   */
  public fun toModel(): Schedule =
    NutritionOrder.EnteralFormula.Administration.Schedule(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      timing = timing ?: listOf(),
      asNeeded = dev.ohs.fhir.model.r5.Boolean.of(asNeeded, _asNeeded),
      asNeededFor = asNeededFor,
    )

  public companion object {
    // Empty lists map to null, so an empty list and an absent one look the same in this form.
    public fun fromModel(model: Schedule): NutritionOrderEnteralFormulaAdministrationScheduleSurrogate =
      NutritionOrderEnteralFormulaAdministrationScheduleSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        timing = model.timing.ifEmpty { null },
        asNeeded = model.asNeeded?.value,
        _asNeeded = model.asNeeded?.toElement(),
        asNeededFor = model.asNeededFor,
      )
  }
}
