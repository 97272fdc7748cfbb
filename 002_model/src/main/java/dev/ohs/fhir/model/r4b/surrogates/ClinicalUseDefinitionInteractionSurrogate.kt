/*
 * Converts ClinicalUseDefinition.Interaction to and from a flat kotlinx.serialization form.
 * Decoding builds this surrogate and then calls toModel, while encoding first calls fromModel and
 * then serializes the result. Lists are nullable here but non-null in the model, so a missing list
 * and an empty list lead to the same model value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.ClinicalUseDefinitionInteractionInteractantSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the input still decode. List fields apply
 * their serializer to each element.
 */
@Serializable
public data class ClinicalUseDefinitionInteractionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  public var interactant:
    List<@Serializable(with = ClinicalUseDefinitionInteractionInteractantSerializer::class)
    ClinicalUseDefinition.Interaction.Interactant>? =
    null,
  @Serializable(CodeableConceptSerializer::class) public var type: CodeableConcept? = null,
  @Serializable(CodeableReferenceSerializer::class) public var effect: CodeableReference? = null,
  @Serializable(CodeableConceptSerializer::class) public var incidence: CodeableConcept? = null,
  public var management: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? =
    null,
) {
  /**
   * orEmpty turns each null list into an empty one. For example, input without a management key
   * gives a model whose management is an empty list. Single-valued fields pass through unchanged,
   * null included.
   */
  public fun toModel(): ClinicalUseDefinition.Interaction {
    return ClinicalUseDefinition.Interaction(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      interactant = interactant.orEmpty(),
      type = type,
      effect = effect,
      incidence = incidence,
      management = management.orEmpty(),
    )
  }

  public companion object {
    /**
     * ifEmpty { null } stores each empty model list as null. toModel then turns it back into an
     * empty list, so a round trip keeps every field's content.
     */
    public fun fromModel(
      model: ClinicalUseDefinition.Interaction
    ): ClinicalUseDefinitionInteractionSurrogate {
      return ClinicalUseDefinitionInteractionSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        interactant = model.interactant.ifEmpty { null },
        type = model.type,
        effect = model.effect,
        incidence = model.incidence,
        management = model.management.ifEmpty { null },
      )
    }
  }
}
