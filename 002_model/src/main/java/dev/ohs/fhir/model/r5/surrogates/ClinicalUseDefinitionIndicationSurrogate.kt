/*
 * Converts a ClinicalUseDefinition.Indication to and from a flat, kotlinx-serializable form that
 * holds the same fields. Serializers for nested types are named per field and per list element.
 * List fields are nullable here but non-null in the model. toModel and fromModel convert between
 * these two forms, so an absent list and an empty list map onto each other.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ClinicalUseDefinitionContraindicationOtherTherapySerializer
import dev.ohs.fhir.model.r5.serializers.ClinicalUseDefinitionIndicationDurationSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExpressionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a decoder can build this class when any field is missing
 * from the input.
 */
@Serializable
internal data class ClinicalUseDefinitionIndicationSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var diseaseSymptomProcedure: CodeableReference? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var diseaseStatus: CodeableReference? = null,
  var comorbidity: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? =
    null,
  @Serializable(with = CodeableReferenceSerializer::class)
  var intendedEffect: CodeableReference? = null,
  @Serializable(with = ClinicalUseDefinitionIndicationDurationSerializer::class)
  var duration: ClinicalUseDefinition.Indication.Duration? = null,
  var undesirableEffect:
    List<@Serializable(with = ReferenceSerializer::class) Reference>? =
    null,
  @Serializable(with = ExpressionSerializer::class)
  var applicability: Expression? = null,
  var otherTherapy:
    List<@Serializable(with = ClinicalUseDefinitionContraindicationOtherTherapySerializer::class) ClinicalUseDefinition.Contraindication.OtherTherapy>? =
    null
) {
  /**
   * Null lists become empty lists, and single-valued fields pass through unchanged. For example,
   * input with no comorbidity field gives comorbidity = emptyList() in the model.
   */
  fun toModel(): ClinicalUseDefinition.Indication =
    ClinicalUseDefinition.Indication(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      diseaseSymptomProcedure = diseaseSymptomProcedure,
      diseaseStatus = diseaseStatus,
      comorbidity = comorbidity.orEmpty(),
      intendedEffect = intendedEffect,
      duration = duration,
      undesirableEffect = undesirableEffect.orEmpty(),
      applicability = applicability,
      otherTherapy = otherTherapy.orEmpty()
    )

  companion object {
    // Reverses toModel by turning empty lists into null, so an empty list and a missing one
    // serialize the same way. A model with extension = emptyList() gives a surrogate with
    // extension = null, and toModel turns that back into emptyList(), so a round trip keeps the
    // lists equal.
    fun fromModel(model: ClinicalUseDefinition.Indication) =
      ClinicalUseDefinitionIndicationSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        diseaseSymptomProcedure = model.diseaseSymptomProcedure,
        diseaseStatus = model.diseaseStatus,
        comorbidity = model.comorbidity.ifEmpty { null },
        intendedEffect = model.intendedEffect,
        duration = model.duration,
        undesirableEffect = model.undesirableEffect.ifEmpty { null },
        applicability = model.applicability,
        otherTherapy = model.otherTherapy.ifEmpty { null }
      )
  }
}
