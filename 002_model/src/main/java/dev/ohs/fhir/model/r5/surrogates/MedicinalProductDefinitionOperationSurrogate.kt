/*
 * Converts a MedicinalProductDefinition.Operation to and from a flat serializable form that
 * kotlinx.serialization encodes field by field, using the serializer named for each nested type.
 * fromModel stores empty lists as null, and toModel turns null lists back into empty ones. So an
 * empty list and an absent list decode to the same model.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import dev.ohs.fhir.model.r5.Period
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableReferenceSerializer
import dev.ohs.fhir.model.r5.serializers.PeriodSerializer
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that lacks any of these fields.
 */
@Serializable
internal data class MedicinalProductDefinitionOperationSurrogate(
    var id: String? = null,
    var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
    @Serializable(with = CodeableReferenceSerializer::class) var type: CodeableReference? = null,
    @Serializable(with = PeriodSerializer::class) var effectiveDate: Period? = null,
    var organization: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var confidentialityIndicator: CodeableConcept? = null,
) {
  /**
   * Replaces each null list with an empty list, so the model never holds a null list; id and the
   * single-valued fields pass through unchanged.
   */
  fun toModel(): MedicinalProductDefinition.Operation =
      MedicinalProductDefinition.Operation(
          id = this.id,
          extension = this.extension.orEmpty(),
          modifierExtension = this.modifierExtension.orEmpty(),
          type = this.type,
          effectiveDate = this.effectiveDate,
          organization = this.organization.orEmpty(),
          confidentialityIndicator = this.confidentialityIndicator,
      )

  companion object {
    // For example, a model with no extensions and one organization gives extension = null and
    // organization = that one-element list; toModel then gives back an empty extension list and
    // the same organization.
    fun fromModel(model: MedicinalProductDefinition.Operation): MedicinalProductDefinitionOperationSurrogate =
        MedicinalProductDefinitionOperationSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            type = model.type,
            effectiveDate = model.effectiveDate,
            organization = model.organization.takeIf { it.isNotEmpty() },
            confidentialityIndicator = model.confidentialityIndicator,
        )
  }
}
