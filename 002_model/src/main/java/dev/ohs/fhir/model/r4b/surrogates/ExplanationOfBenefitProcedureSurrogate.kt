/*
 * Converts an ExplanationOfBenefit.Procedure to and from a flat, serializable shape in which each
 * primitive, such as sequence or date, is split into a plain value and an underscore-prefixed
 * Element that holds its id and extensions. toModel rebuilds the model by joining those pairs
 * again and turning absent lists into empty ones. fromModel does the reverse and turns empty lists
 * into null.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DateTime
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.ExplanationOfBenefit
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.FhirDateTime
import dev.ohs.fhir.model.r4b.PositiveInt
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExplanationOfBenefitProcedureProcedureSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only procedure has no default, so it must be present when decoding.
 */
@Serializable
public data class ExplanationOfBenefitProcedureSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  public var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  public var procedure:
    @Serializable(with = ExplanationOfBenefitProcedureProcedureSerializer::class)
    ExplanationOfBenefit.Procedure.Procedure,
  public var udi: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  public fun toModel(): ExplanationOfBenefit.Procedure {
    val id = this.id

    // Null lists are replaced by empty ones so the model never holds null collections.
    val extension = this.extension ?: emptyList()

    val modifierExtension = this.modifierExtension ?: emptyList()

    // The !! throws a NullPointerException whenever PositiveInt.of yields null, because the
    // model's sequence is not nullable.
    val sequence = PositiveInt.of(this.sequence, this._sequence)!!

    val type = this.type ?: emptyList()

    // The date text is parsed before being joined with _date, and the result may be null, matching
    // the model's optional date.
    val date = DateTime.of(FhirDateTime.fromString(this.date), this._date)

    val procedure = this.procedure
    val udi = this.udi ?: emptyList()
    return ExplanationOfBenefit.Procedure(
      id = id,
      extension = extension,
      modifierExtension = modifierExtension,
      sequence = sequence,
      type = type,
      date = date,
      procedure = procedure,
      udi = udi,
    )
  }

  public companion object {
    public fun fromModel(model: ExplanationOfBenefit.Procedure): ExplanationOfBenefitProcedureSurrogate {
      val id = model.id
      // Empty lists become null here and become empty again in toModel, so an empty list and an
      // absent one round-trip the same way.
      val extension = model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() }
      val sequence = model.sequence.value
      val _sequence = model.sequence.toElement()
      val type = model.type.takeIf { it.isNotEmpty() }
      // This string form is what FhirDateTime.fromString reads back in toModel.
      val date = model.date?.value?.toString()
      val _date = model.date?.toElement()
      val procedure = model.procedure
      val udi = model.udi.takeIf { it.isNotEmpty() }
      return ExplanationOfBenefitProcedureSurrogate(
        id = id,
        extension = extension,
        modifierExtension = modifierExtension,
        sequence = sequence,
        _sequence = _sequence,
        type = type,
        date = date,
        _date = _date,
        procedure = procedure,
        udi = udi,
      )
    }
  }
}
