/*
 * Converts an explanation-of-benefit procedure between its model form and a flat serializable
 * form. In the flat form, each primitive is split into a raw value field and an
 * underscore-prefixed Element field. fromModel flattens a model before encoding, and toModel
 * rebuilds the model after decoding. The procedure choice value is passed through unchanged and
 * encoded with its own dedicated serializer.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.DateTime
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.ExplanationOfBenefit
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.FhirDateTime
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.ExplanationOfBenefitProcedureProcedureSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable surrogate for [ExplanationOfBenefit.Procedure], with primitive values and their
 * elements stored as separate fields.
 */
@Serializable
public data class ExplanationOfBenefitProcedureSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var sequence: Int? = null,
  public var _sequence: Element? = null,
  public var type: List<CodeableConcept>? = null,
  public var date: String? = null,
  public var _date: Element? = null,
  @Serializable(ExplanationOfBenefitProcedureProcedureSerializer::class)
  public var procedure: ExplanationOfBenefit.Procedure.Procedure,
  public var udi: List<Reference>? = null,
) {

  /**
   * Rebuilds the model by pairing each raw value with its matching Element, and turns absent lists
   * into empty lists. The !! throws a NullPointerException here whenever PositiveInt.of returns
   * null for the sequence.
   */
  public fun toModel(): ExplanationOfBenefit.Procedure =
    ExplanationOfBenefit.Procedure(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      sequence = PositiveInt.of(sequence, _sequence)!!,
      type = type ?: emptyList(),
      date = DateTime.of(FhirDateTime.fromString(date), _date),
      procedure = procedure,
      udi = udi ?: emptyList(),
    )

  public companion object {
    // Writes empty lists as null, and toModel turns them back into empty lists, so a round trip
    // keeps empty and absent lists alike. A null date leaves both date and _date null.
    public fun fromModel(model: ExplanationOfBenefit.Procedure):
        ExplanationOfBenefitProcedureSurrogate = ExplanationOfBenefitProcedureSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      sequence = model.sequence.value,
      _sequence = model.sequence.toElement(),
      type = model.type.ifEmpty { null },
      date = model.date?.value?.toString(),
      _date = model.date?.toElement(),
      procedure = model.procedure,
      udi = model.udi.ifEmpty { null },
    )
  }
}
