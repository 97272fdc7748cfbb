/*
 * Converts a SubstancePolymer repeat unit to and from a flat serializable form in which each
 * primitive is split into its raw value and a sibling underscore-prefixed Element, as FHIR JSON
 * does. fromModel splits the primitives and turns empty lists into null. toModel joins the pairs
 * again and turns null lists back into empty ones, so an empty list comes back unchanged after a
 * round trip.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.SubstancePolymer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSerializer
import dev.ohs.fhir.model.r5.serializers.SubstancePolymerRepeatRepeatUnitStructuralRepresentationSerializer
import kotlinx.serialization.Serializable

/**
 * Each list element type names its own serializer, so nested extensions and sub-elements are
 * encoded by those serializers and not by a generated default.
 */
@Serializable
internal data class SubstancePolymerRepeatRepeatUnitSurrogate(
  val id: String? = null,
  val extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  val unit: String? = null,
  val _unit: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) val orientation: CodeableConcept? = null,
  val amount: Int? = null,
  val _amount: Element? = null,
  val degreeOfPolymerisation:
    List<
      @Serializable(with = SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSerializer::class)
      SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation
    >? =
    null,
  val structuralRepresentation:
    List<
      @Serializable(with = SubstancePolymerRepeatRepeatUnitStructuralRepresentationSerializer::class)
      SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation
    >? =
    null,
) {
  /**
   * The unit and amount values are each merged with their Element through the model's of
   * factories, and a missing list becomes an empty list.
   */
  fun toModel(): SubstancePolymer.Repeat.RepeatUnit {
    return SubstancePolymer.Repeat.RepeatUnit(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      unit = dev.ohs.fhir.model.r5.String.of(unit, _unit),
      orientation = orientation,
      amount = dev.ohs.fhir.model.r5.Integer.of(amount, _amount),
      degreeOfPolymerisation = degreeOfPolymerisation.orEmpty(),
      structuralRepresentation = structuralRepresentation.orEmpty(),
    )
  }

  companion object {
    /**
     * A null unit or amount leaves both its value field and its underscore field null.
     */
    fun fromModel(
      model: SubstancePolymer.Repeat.RepeatUnit
    ): SubstancePolymerRepeatRepeatUnitSurrogate {
      return SubstancePolymerRepeatRepeatUnitSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        unit = model.unit?.value,
        _unit = model.unit?.toElement(),
        orientation = model.orientation,
        amount = model.amount?.value,
        _amount = model.amount?.toElement(),
        degreeOfPolymerisation = model.degreeOfPolymerisation.ifEmpty { null },
        structuralRepresentation = model.structuralRepresentation.ifEmpty { null },
      )
    }
  }
}
