/*
 * Holds a clinical-use contraindication in a form that kotlinx serialization can read and write,
 * and converts it to and from ClinicalUseDefinition.Contraindication. Nested values go through the
 * custom serializers named on each field. toModel and fromModel move the data between the two
 * forms. Each list field is null here wherever the model's list is empty.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Expression
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that lacks any key still decodes. Single-valued fields
 * pass through both conversions unchanged.
 */
@Serializable
public data class ClinicalUseDefinitionContraindicationSurrogate(
  public var id: String? = null,
  public var extension: List<
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class) Extension,
  >? = null,
  public var modifierExtension: List<
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.ExtensionSerializer::class) Extension,
  >? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer::class)
  public var diseaseSymptomProcedure: CodeableReference? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer::class)
  public var diseaseStatus: CodeableReference? = null,
  public var comorbidity: List<
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer::class)
    CodeableReference,
  >? = null,
  public var indication: List<
    @Serializable(with = dev.ohs.fhir.model.r5.serializers.ReferenceSerializer::class) Reference,
  >? = null,
  @Serializable(with = dev.ohs.fhir.model.r5.serializers.ExpressionSerializer::class)
  public var applicability: Expression? = null,
  public var otherTherapy: List<
    @Serializable(
      with =
        dev.ohs.fhir.model.r5.serializers.ClinicalUseDefinitionContraindicationOtherTherapySerializer::class,
    )
    ClinicalUseDefinition.Contraindication.OtherTherapy,
  >? = null,
) {
  /**
   * Replaces each null list with an empty list, because the model's lists are read without null
   * checks in fromModel. For example, input with no comorbidity key gives a model whose
   * comorbidity is empty.
   */
  public fun toModel(): ClinicalUseDefinition.Contraindication =
    ClinicalUseDefinition.Contraindication(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      diseaseSymptomProcedure = diseaseSymptomProcedure,
      diseaseStatus = diseaseStatus,
      comorbidity = comorbidity ?: emptyList(),
      indication = indication ?: emptyList(),
      applicability = applicability,
      otherTherapy = otherTherapy ?: emptyList(),
    )

  public companion object {
    // Stores each empty model list as null, and toModel turns that null back into an empty list,
    // so those fields survive a round trip. takeIf passes non-empty lists on as the same list
    // objects.
    public fun fromModel(model: ClinicalUseDefinition.Contraindication) =
        ClinicalUseDefinitionContraindicationSurrogate(
        id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            diseaseSymptomProcedure = model.diseaseSymptomProcedure,
            diseaseStatus = model.diseaseStatus,
            comorbidity = model.comorbidity.takeIf { it.isNotEmpty() },
            indication = model.indication.takeIf { it.isNotEmpty() },
            applicability = model.applicability,
            otherTherapy = model.otherTherapy.takeIf { it.isNotEmpty() },
        )
  }
}
