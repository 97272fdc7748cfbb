/*
 * Converts between SubstancePolymer.Repeat and a flat, serializable form of it, in both
 * directions. Each primitive field is stored as two fields, following FHIR's JSON convention: a
 * plain value, and an underscore-prefixed Element that holds that primitive's id and extensions.
 * fromModel splits each primitive into these two parts. toModel joins the two parts back together.
 * Lists are kept as nullable on the surrogate side and as non-null on the model side.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstancePolymer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.SubstancePolymerRepeatRepeatUnitSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class SubstancePolymerRepeatSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var numberOfUnits: Int? = null,
  public var _numberOfUnits: Element? = null,
  public var averageMolecularFormula: String? = null,
  public var _averageMolecularFormula: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var repeatUnitAmountType: CodeableConcept? = null,
  public var repeatUnit:
    List<
      @Serializable(with = SubstancePolymerRepeatRepeatUnitSerializer::class)
      SubstancePolymer.Repeat.RepeatUnit
    >? =
    null,
) {
  public fun toModel(): SubstancePolymer.Repeat {
    val id = id
    val extension = extension ?: emptyList()
    val modifierExtension = modifierExtension ?: emptyList()
    // Rebuilds one primitive from its value and its underscore-prefixed Element, so those two
    // fields must be read as a pair.
    val numberOfUnits = dev.ohs.fhir.model.r4.Integer.of(numberOfUnits, _numberOfUnits)
    val averageMolecularFormula =
      dev.ohs.fhir.model.r4.String.of(averageMolecularFormula, _averageMolecularFormula)
    val repeatUnitAmountType = this.repeatUnitAmountType
    // A missing list becomes an empty one, so a surrogate built by fromModel with a null list
    // round-trips back to [].
    val repeatUnit = this.repeatUnit ?: emptyList()
    return SubstancePolymer.Repeat(
      id,
      extension,
      modifierExtension,
      numberOfUnits,
      averageMolecularFormula,
      repeatUnitAmountType,
      repeatUnit,
    )
  }

  public companion object {
    public fun fromModel(model: SubstancePolymer.Repeat): SubstancePolymerRepeatSurrogate {
      val id = model.id
      // takeIf turns an empty list into null, so the surrogate never holds [] for extension,
      // modifierExtension or repeatUnit.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      // The value and the Element both come from the same primitive, so a null numberOfUnits
      // leaves both null.
      val numberOfUnits = model.numberOfUnits?.value
      val numberOfUnitsElement = model.numberOfUnits?.toElement()
      val averageMolecularFormula = model.averageMolecularFormula?.value
      val averageMolecularFormulaElement = model.averageMolecularFormula?.toElement()
      val repeatUnitAmountType = model.repeatUnitAmountType
      val repeatUnit = model.repeatUnit.takeIf { it.isNotEmpty() }
      return SubstancePolymerRepeatSurrogate(
        id,
        extension,
        modifierExtension,
        numberOfUnits,
        numberOfUnitsElement,
        averageMolecularFormula,
        averageMolecularFormulaElement,
        repeatUnitAmountType,
        repeatUnit,
      )
    }
  }
}
