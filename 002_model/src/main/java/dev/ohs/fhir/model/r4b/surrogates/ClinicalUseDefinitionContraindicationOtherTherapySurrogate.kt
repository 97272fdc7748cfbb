/*
 * Holds the OtherTherapy part of a ClinicalUseDefinition contraindication in a form
 * kotlinx.serialization can encode, and converts it to and from the model class. fromModel and
 * toModel are inverses, except that an empty extension list and an absent one end up the same.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClinicalUseDefinition
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ClinicalUseDefinitionContraindicationOtherTherapySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var relationshipType: CodeableConcept,
  @Serializable(with =
      CodeableReferenceSerializer::class)
  public var therapy: CodeableReference,
) {
  /**
   * A null extension or modifierExtension list becomes an empty list, so the model always gets
   * non-null lists; the other fields pass through unchanged.
   */
  public fun toModel(): ClinicalUseDefinition.Contraindication.OtherTherapy =
      ClinicalUseDefinition.Contraindication.OtherTherapy(
          id = id, extension = extension ?: emptyList(), modifierExtension = modifierExtension ?:
          emptyList(), relationshipType = relationshipType, therapy = therapy, )

  public companion object {
    // An empty extension list becomes null here, so after a round trip through toModel, an empty
    // list and an absent one cannot be told apart.
    public fun fromModel(model: ClinicalUseDefinition.Contraindication.OtherTherapy):
        ClinicalUseDefinitionContraindicationOtherTherapySurrogate =
        ClinicalUseDefinitionContraindicationOtherTherapySurrogate(id = model.id, extension =
        model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        relationshipType = model.relationshipType, therapy = model.therapy, )
  }
}
