/*
 * Converts a document reference context between its model type and a serializable form whose lists
 * may be null. toModel and fromModel are inverse directions, swapping null and empty lists.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.DocumentReference
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Period
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx serialization can decode input that omits any key.
 */
@Serializable
data class DocumentReferenceContextSurrogate(
    var id: String? = null,
    var extension: List<Extension>? = null,
    var modifierExtension: List<Extension>? = null,
    var encounter: List<Reference>? = null,
    var event: List<CodeableConcept>? = null,
    var period: Period? = null,
    var facilityType: CodeableConcept? = null,
    var practiceSetting: CodeableConcept? = null,
    var sourcePatientInfo: Reference? = null,
    var related: List<Reference>? = null
) {
  /**
   * Null lists become empty lists, so the model never receives a null collection. Single-valued
   * fields pass through unchanged, null included.
   */
  fun toModel(): DocumentReference.Context =
      DocumentReference.Context(
          id = id,
          extension = extension ?: listOf(),
          modifierExtension = modifierExtension ?: listOf(),
          encounter = encounter ?: listOf(),
          event = event ?: listOf(),
          period = period,
          facilityType = facilityType,
          practiceSetting = practiceSetting,
          sourcePatientInfo = sourcePatientInfo,
          related = related ?: listOf(),
      )

  companion object {
    // Empty lists become null: an encounter list of size zero is stored as null. Because null
    // equals the default, kotlinx serialization's default settings leave that key out when
    // encoding.
    fun fromModel(model: DocumentReference.Context): DocumentReferenceContextSurrogate =
        DocumentReferenceContextSurrogate(
            id = model.id,
            extension = model.extension.takeIf { it.isNotEmpty() },
            modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
            encounter = model.encounter.takeIf { it.isNotEmpty() },
            event = model.event.takeIf { it.isNotEmpty() },
            period = model.period,
            facilityType = model.facilityType,
            practiceSetting = model.practiceSetting,
            sourcePatientInfo = model.sourcePatientInfo,
            related = model.related.takeIf { it.isNotEmpty() },
        )
  }
}
