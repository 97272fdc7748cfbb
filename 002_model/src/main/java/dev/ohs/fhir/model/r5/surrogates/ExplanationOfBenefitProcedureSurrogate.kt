/*
 * Converts an ExplanationOfBenefit.Procedure to and from a flat serializable form. Primitive
 * fields such as sequence and date are split into a raw value and an underscore-prefixed Element
 * that carries the rest of that primitive. fromModel flattens the model before encoding, and
 * toModel rebuilds it after decoding.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.DateTime
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.ExplanationOfBenefit
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.FhirDateTime
import dev.ohs.fhir.model.r5.PositiveInt
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExplanationOfBenefitProcedureProcedureSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * Every field except procedure defaults to null, so decoding still succeeds when those fields are
 * absent. procedure has no default and must be present.
 */
@Serializable
internal data class ExplanationOfBenefitProcedureSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var sequence: Int? = null,
  var _sequence: Element? = null,
  var type: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
  var date: String? = null,
  var _date: Element? = null,
  @Serializable(with = ExplanationOfBenefitProcedureProcedureSerializer::class)
  var procedure: ExplanationOfBenefit.Procedure.Procedure,
  var udi: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
) {
  companion object {
    /**
     * Empty lists are stored as null, and date is written as its value's string form. A null date
     * leaves both date and _date null.
     */
    fun fromModel(model: ExplanationOfBenefit.Procedure): ExplanationOfBenefitProcedureSurrogate =
      ExplanationOfBenefitProcedureSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        sequence = model.sequence.value,
        _sequence = model.sequence.toElement(),
        type = model.type.takeIf { it.isNotEmpty() },
        date = model.date?.value?.toString(),
        _date = model.date?.toElement(),
        procedure = model.procedure,
        udi = model.udi.takeIf { it.isNotEmpty() },
      )
  }

  fun toModel(): ExplanationOfBenefit.Procedure {
    // Null lists come back as empty lists. The !! throws if PositiveInt.of returns null for the
    // sequence pair, so sequence is required.
    return ExplanationOfBenefit.Procedure(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      type = type.orEmpty(),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      procedure = procedure,
      udi = udi.orEmpty(),
    )
  }
}
