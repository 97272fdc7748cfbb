/*
 * Converts the undesirable-effect element of a clinical use definition between its model type and
 * a flat, serializable form, in both directions. The two extension lists are the only fields that
 * change shape: the serializable form holds null where the model holds an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer

import kotlinx.serialization.Serializable

/**
 * Each list element and complex field is bound to its own serializer through the annotations.
 */
@Serializable
internal data class ClinicalUseDefinitionUndesirableEffectSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodeableReferenceSerializer::class) var symptomConditionEffect: CodeableReference? = null,
  @Serializable(CodeableConceptSerializer::class) var classification: CodeableConcept? = null,
  @Serializable(CodeableConceptSerializer::class) var frequencyOfOccurrence: CodeableConcept? = null,
) {
  fun toModel(): ClinicalUseDefinition.UndesirableEffect {
    // Positional arguments must match the model constructor's order; null extension lists become
    // empty lists.
    return ClinicalUseDefinition.UndesirableEffect(id, extension ?: listOf(), modifierExtension ?: listOf(), symptomConditionEffect, classification, frequencyOfOccurrence)
  }

  companion object {
    /**
     * Empty lists are stored as null, so a model with no extensions gives extension = null, which
     * toModel turns back into an empty list.
     */
    fun fromModel(model: ClinicalUseDefinition.UndesirableEffect): ClinicalUseDefinitionUndesirableEffectSurrogate {
      return ClinicalUseDefinitionUndesirableEffectSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        symptomConditionEffect = model.symptomConditionEffect,
        classification = model.classification,
        frequencyOfOccurrence = model.frequencyOfOccurrence,
      )
    }
  }
}
