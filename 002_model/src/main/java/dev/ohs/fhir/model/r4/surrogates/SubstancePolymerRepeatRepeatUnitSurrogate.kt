/*
 * Converts a SubstancePolymer.Repeat.RepeatUnit model to and from a flat serializable form. The
 * repeatUnit primitive is split into a plain `repeatUnit` value and an `_repeatUnit` Element that
 * carries its own metadata. toModel fills absent lists with empty ones, and fromModel turns empty
 * lists back into null.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.SubstanceAmount
import dev.ohs.fhir.model.r4.SubstancePolymer
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.SubstanceAmountSerializer
import dev.ohs.fhir.model.r4.serializers.SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSerializer
import dev.ohs.fhir.model.r4.serializers.SubstancePolymerRepeatRepeatUnitStructuralRepresentationSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the input decodes as null.
 * List elements use the per-type serializers named in their annotations.
 */
@Serializable
public data class SubstancePolymerRepeatRepeatUnitSurrogate(
  public var id: String? = null,
  public var `extension`: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var orientationOfPolymerisation: CodeableConcept? = null,
  public var repeatUnit: String? = null,
  public var _repeatUnit: Element? = null,
  @Serializable(with = SubstanceAmountSerializer::class)
  public var amount: SubstanceAmount? = null,
  public var degreeOfPolymerisation: List<@Serializable(with = SubstancePolymerRepeatRepeatUnitDegreeOfPolymerisationSerializer::class) SubstancePolymer.Repeat.RepeatUnit.DegreeOfPolymerisation>? =
      null,
  public var structuralRepresentation: List<@Serializable(with = SubstancePolymerRepeatRepeatUnitStructuralRepresentationSerializer::class) SubstancePolymer.Repeat.RepeatUnit.StructuralRepresentation>? =
      null,
) {
  /**
   * Each null list becomes emptyList(), so the model never holds a null list. The two repeatUnit
   * fields are rejoined by String.of. For example, repeatUnit "x" with _repeatUnit null becomes
   * String.of("x", null).
   */
  public fun toModel(): SubstancePolymer.Repeat.RepeatUnit = SubstancePolymer.Repeat.RepeatUnit(
    id = id,
    `extension` = `extension` ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    orientationOfPolymerisation = orientationOfPolymerisation,
    repeatUnit = dev.ohs.fhir.model.r4.String.of(repeatUnit, _repeatUnit),
    amount = amount,
    degreeOfPolymerisation = degreeOfPolymerisation ?: emptyList(),
    structuralRepresentation = structuralRepresentation ?: emptyList(),
  )

  public companion object {
    // Empty lists map to null, so an empty list and an absent list end up the same after a round
    // trip. When model.repeatUnit is null, both repeatUnit and _repeatUnit are null.
    public fun fromModel(model: SubstancePolymer.Repeat.RepeatUnit):
        SubstancePolymerRepeatRepeatUnitSurrogate = SubstancePolymerRepeatRepeatUnitSurrogate(
      id = model.id,
      `extension` = model.`extension`.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      orientationOfPolymerisation = model.orientationOfPolymerisation,
      repeatUnit = model.repeatUnit?.value,
      _repeatUnit = model.repeatUnit?.toElement(),
      amount = model.amount,
      degreeOfPolymerisation = model.degreeOfPolymerisation.ifEmpty { null },
      structuralRepresentation = model.structuralRepresentation.ifEmpty { null },
    )
  }
}
