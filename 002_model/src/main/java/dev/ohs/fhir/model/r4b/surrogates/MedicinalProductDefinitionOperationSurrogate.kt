/*
 * Carries a MedicinalProductDefinition.Operation in a serializable form with nullable fields,
 * converting to the model with toModel and back with fromModel. Lists are handled symmetrically:
 * null becomes an empty list in the model, and an empty model list becomes null here, so an absent
 * list and an empty one map to the same model value.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.CodeableReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.MedicinalProductDefinition
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r4b.serializers.PeriodSerializer
import kotlinx.serialization.Serializable

/**
 * Three fields use the serializers named in their annotations; the rest use the default
 * serializers for their types.
 */
@Serializable
public data class MedicinalProductDefinitionOperationSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodeableReferenceSerializer::class)
  public var type: CodeableReference? = null,
  @Serializable(with = PeriodSerializer::class)
  public var effectiveDate: Period? = null,
  public var organization: List<Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var confidentialityIndicator: CodeableConcept? = null,
) {
  /**
   * Scalar fields pass through unchanged; only the three lists need defaulting, because the model
   * holds non-null lists.
   */
  public fun toModel(): MedicinalProductDefinition.Operation = MedicinalProductDefinition.Operation(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    type = type,
    effectiveDate = effectiveDate,
    organization = organization ?: emptyList(),
    confidentialityIndicator = confidentialityIndicator,
  )

  public companion object {
    // For example, a model whose organization is an empty list yields organization = null here.
    public fun fromModel(model: MedicinalProductDefinition.Operation): MedicinalProductDefinitionOperationSurrogate =
        MedicinalProductDefinitionOperationSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      type = model.type,
      effectiveDate = model.effectiveDate,
      organization = model.organization.ifEmpty { null },
      confidentialityIndicator = model.confidentialityIndicator,
    )
  }
}
