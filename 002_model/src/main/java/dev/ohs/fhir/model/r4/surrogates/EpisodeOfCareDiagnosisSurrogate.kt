/*
 * Converts between the EpisodeOfCare.Diagnosis model and a flat serializable form. fromModel
 * splits the model into plain fields for kotlinx.serialization to encode, and toModel rebuilds the
 * model after decoding. The rank travels as two fields: a raw Int and an Element under "_rank".
 * They must be recombined together.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.EpisodeOfCare
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.PositiveInt
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * condition has no default, so decoding fails when it is absent, while every other field may be
 * missing.
 */
@Serializable
data class EpisodeOfCareDiagnosisSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = ReferenceSerializer::class) var condition: Reference,
  @Serializable(with = CodeableConceptSerializer::class) var role: CodeableConcept? = null,
  var rank: Int? = null,
  @SerialName("_rank") var _rank: Element? = null,
) {
  /**
   * Null extension lists become empty lists, and rank and _rank are passed together to
   * PositiveInt.of to form the model's rank.
   */
  fun toModel(): EpisodeOfCare.Diagnosis =
    EpisodeOfCare.Diagnosis(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      condition = condition,
      role = role,
      rank = PositiveInt.of(rank, _rank),
    )

  companion object {
    // Empty extension lists are stored as null so they are left out when encoding.
    fun fromModel(model: EpisodeOfCare.Diagnosis): EpisodeOfCareDiagnosisSurrogate =
      with(model) {
        // For example, a rank whose value is 2 yields rank = 2 and _rank from its toElement(),
        // while a null rank leaves both fields null.
        EpisodeOfCareDiagnosisSurrogate(
          id = id,
          extension = extension.takeIf { it.isNotEmpty() },
          modifierExtension = modifierExtension.takeIf { it.isNotEmpty() },
          condition = condition,
          role = role,
          rank = rank?.value,
          _rank = rank?.toElement(),
        )
      }
  }
}
