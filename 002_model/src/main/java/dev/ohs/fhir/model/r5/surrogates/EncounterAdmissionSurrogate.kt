/*
 * Gives Encounter.Admission a flat, kotlinx-serializable shape and converts it in both directions.
 * Nested FHIR types are encoded through their named serializers. toModel and fromModel treat an
 * empty extension list and an absent one as the same thing.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Encounter
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Identifier
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.IdentifierSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EncounterAdmissionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension:
    List<@Serializable(with = ExtensionSerializer::class) Extension>? =
    null,
  @Serializable(with = IdentifierSerializer::class) var preAdmissionIdentifier: Identifier? = null,
  @Serializable(with = ReferenceSerializer::class) var origin: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var admitSource: CodeableConcept? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var reAdmission: CodeableConcept? = null,
  @Serializable(with = ReferenceSerializer::class) var destination: Reference? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var dischargeDisposition: CodeableConcept? = null,
) {
  /**
   * Arguments are passed by position, so their order must match the Encounter.Admission
   * constructor. Null extension lists become empty lists, so input without "extension" yields an
   * empty list.
   */
  fun toModel() =
    Encounter.Admission(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      preAdmissionIdentifier,
      origin,
      admitSource,
      reAdmission,
      destination,
      dischargeDisposition,
    )

  companion object {
    fun fromModel(model: Encounter.Admission) =
      with(model) {
        // Empty extension lists are stored as null rather than as empty lists, which undoes the
        // orEmpty mapping in toModel. Because of this, an empty list comes back as an empty list
        // after a round trip.
        EncounterAdmissionSurrogate(
          id,
          extension.takeIf { it.isNotEmpty() },
          modifierExtension.takeIf { it.isNotEmpty() },
          preAdmissionIdentifier,
          origin,
          admitSource,
          reAdmission,
          destination,
          dischargeDisposition,
        )
      }
  }
}
