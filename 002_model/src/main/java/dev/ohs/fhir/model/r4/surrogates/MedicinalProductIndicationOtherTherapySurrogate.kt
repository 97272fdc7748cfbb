/*
 * Converts a MedicinalProductIndication.OtherTherapy model to and from a serializable mirror,
 * using custom serializers for the relationship type and the medication. fromModel stores empty
 * extension lists as null, and toModel turns null back into empty lists, so an empty list and a
 * missing list map to each other.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.MedicinalProductIndication
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.MedicinalProductIndicationOtherTherapyMedicationSerializer
import kotlinx.serialization.Serializable

/**
 * therapyRelationshipType and medication have no defaults, so decoding fails when either is
 * missing.
 */
@Serializable
public data class MedicinalProductIndicationOtherTherapySurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    @Serializable(with = CodeableConceptSerializer::class)
    var therapyRelationshipType: CodeableConcept,
    @Serializable(with = MedicinalProductIndicationOtherTherapyMedicationSerializer::class)
    var medication: MedicinalProductIndication.OtherTherapy.Medication,
) {
  public companion object {
    /**
     * An empty extension or modifierExtension becomes null here, while a non-empty list is passed
     * through unchanged.
     */
    public fun fromModel(`model`: MedicinalProductIndication.OtherTherapy):
        MedicinalProductIndicationOtherTherapySurrogate = MedicinalProductIndicationOtherTherapySurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        therapyRelationshipType = model.therapyRelationshipType,
        medication = model.medication,
    )
  }

  /**
   * A null list becomes emptyList(), so the model never gets a null extension list.
   */
  public fun toModel(): MedicinalProductIndication.OtherTherapy =
      MedicinalProductIndication.OtherTherapy(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    therapyRelationshipType = this.therapyRelationshipType,
    medication = this.medication,
  )
}
