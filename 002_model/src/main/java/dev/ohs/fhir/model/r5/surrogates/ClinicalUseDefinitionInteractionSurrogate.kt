/*
 * Converts a ClinicalUseDefinition.Interaction to and from a flat serializable form, with one
 * nullable field per model property. Decoding fills the surrogate, then toModel builds the model;
 * encoding goes the other way through fromModel. The two sides treat lists differently: the model
 * holds lists that are never null, while the surrogate uses null for a list with no entries.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClinicalUseDefinition
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ClinicalUseDefinitionInteractionInteractantSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

/**
 * Each field, and each list element, names its own serializer, so the model types are encoded by
 * those serializers rather than by generated ones.
 */
@Serializable
public data class ClinicalUseDefinitionInteractionSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var interactant: List<@Serializable(with = ClinicalUseDefinitionInteractionInteractantSerializer::class) ClinicalUseDefinition.Interaction.Interactant>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var type: CodeableConcept? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  public var effect: CodeableReference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var incidence: CodeableConcept? = null,
  public var management: List<@Serializable(with = CodeableConceptSerializer::class) CodeableConcept>? = null,
) {
  /**
   * Lists that are null become empty lists, so management = null yields an Interaction whose
   * management is empty; single values, including null, pass through unchanged.
   */
  public fun toModel(): ClinicalUseDefinition.Interaction = ClinicalUseDefinition.Interaction(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    interactant = interactant ?: emptyList(),
    type = type,
    effect = effect,
    incidence = incidence,
    management = management ?: emptyList(),
  )

  public companion object {
    // An empty list becomes null through takeIf, so an Interaction with no extensions round-trips
    // to empty lists again, while a surrogate holding an explicit empty list comes back as null.
    public fun fromModel(model: ClinicalUseDefinition.Interaction): ClinicalUseDefinitionInteractionSurrogate = ClinicalUseDefinitionInteractionSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      interactant = model.interactant.takeIf { it.isNotEmpty() },
      type = model.type,
      effect = model.effect,
      incidence = model.incidence,
      management = model.management.takeIf { it.isNotEmpty() },
    )
  }
}
