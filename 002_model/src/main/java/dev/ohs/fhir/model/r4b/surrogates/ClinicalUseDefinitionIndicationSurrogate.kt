package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.ClinicalUseDefinitionContraindicationOtherTherapySerializer
import dev.ohs.fhir.model.r4b.serializers.ClinicalUseDefinitionIndicationDurationSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Only the element types inside the lists name their serializers, so each Extension,
 * CodeableReference, Reference and OtherTherapy item is encoded by its own custom serializer and
 * not by a generated one.
 */
@Serializable
public data
/**
 * Serializable surrogate for [ClinicalUseDefinition.Indication]; empty lists are stored as null
 */
class ClinicalUseDefinitionIndicationSurrogate(
  public var id: String? = null,
  /** Additional extensions on this element */
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  /**
   * May be used to represent additional information that is not part of the basic definition of the
   * element and that modifies the understanding of the element in which it is contained and/or the
   * understanding of the containing element's descendants. Usually modifier elements provide
   * negation or qualification. To make the use of extensions safe and manageable, there is a strict
   * set of governance applied to the definition and use of extensions. Though any implementer can
   * define an extension, there is a set of requirements that SHALL be met as part of the
   * definition of the extension. Applications processing a resource are required to check for
   * modifier extensions. Modifier extensions SHALL NOT change the meaning of any elements on
   * Resource or DomainResource (including cannot change the meaning of modifierExtension itself).
   */
  public var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  /** The situation that is being documented as an indicaton for this item */
  @Serializable(with = CodeableReferenceSerializer::class)
  public var diseaseSymptomProcedure: CodeableReference? = null,
  /** The status of the disease or symptom for the purpose of treatment */
  @Serializable(with = CodeableReferenceSerializer::class)
  public var diseaseStatus: CodeableReference? = null,
  /** A comorbidity (concurrent condition) or coinfection that modifies/informs the indication */
  public var comorbidity: List<@Serializable(with = CodeableReferenceSerializer::class) CodeableReference>? = null,
  /** What is expected to be observed upon application of the therapy */
  @Serializable(with = CodeableReferenceSerializer::class)
  public var intendedEffect: CodeableReference? = null,
  /** Timing or duration information as part of the indication */
  @Serializable(with = ClinicalUseDefinitionIndicationDurationSerializer::class)
  public var duration: ClinicalUseDefinition.Indication.Duration? = null,
  /** An unwanted effect of treatment given for the indication */
  public var undesirableEffect: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  /** The use of this therapy in combination with the indicated therapy */
  public var otherTherapy: List<@Serializable(with = ClinicalUseDefinitionContraindicationOtherTherapySerializer::class) ClinicalUseDefinition.Contraindication.OtherTherapy>? = null,
) {

  /**
   * Builds the model from the decoded surrogate. A list that was absent from the input arrives as
   * null and becomes an empty list, so model code never has to null-check lists. Scalar fields,
   * including the nullable references and duration, pass through unchanged.
   */
  public fun toModel(): ClinicalUseDefinition.Indication {
    return ClinicalUseDefinition.Indication(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      diseaseSymptomProcedure = diseaseSymptomProcedure,
      diseaseStatus = diseaseStatus,
      comorbidity = comorbidity ?: emptyList(),
      intendedEffect = intendedEffect,
      duration = duration,
      undesirableEffect = undesirableEffect ?: emptyList(),
      otherTherapy = otherTherapy ?: emptyList()
    )
  }

  /**
   * The model side has no serializer of its own for this shape; conversion goes through this
   * companion so callers need no instance first.
   */
  public companion object {
    /**
     * Inverse of toModel: every empty list becomes null so the serializer can leave the field out
     * instead of writing an empty array. A round trip keeps the content, but an input that spelled
     * out an empty array comes back with the field absent.
     */
    public fun fromModel(model: ClinicalUseDefinition.Indication): ClinicalUseDefinitionIndicationSurrogate =
      with(model) {
        // Inside with(model), the bare names on the right are the model's properties, not the
        // surrogate's.
        ClinicalUseDefinitionIndicationSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          diseaseSymptomProcedure = diseaseSymptomProcedure,
          diseaseStatus = diseaseStatus,
          comorbidity = comorbidity.ifEmpty { null },
          intendedEffect = intendedEffect,
          duration = duration,
          undesirableEffect = undesirableEffect.ifEmpty { null },
          otherTherapy = otherTherapy.ifEmpty { null }
        )
      }
  }
}
