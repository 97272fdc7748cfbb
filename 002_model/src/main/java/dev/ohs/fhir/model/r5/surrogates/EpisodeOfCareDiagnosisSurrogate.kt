/*
 * Holds an episode-of-care diagnosis in a serializable shape with nullable lists, while the model
 * uses non-null lists. toModel and fromModel convert between the two forms, so an empty list and
 * an absent one both come back from a round trip as an empty list.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.CodeableReference
import dev.ohs.fhir.model.r5.EpisodeOfCare.Diagnosis
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the use field names its own serializer, CodeableConceptSerializer; the other fields use the
 * default ones.
 */
@Serializable
internal data class EpisodeOfCareDiagnosisSurrogate(
  @SerialName(value = "id")
  var id: String? = null,

  @SerialName(value = "extension")
  var extension: List<Extension>? = null,

  @SerialName(value = "modifierExtension")
  var modifierExtension: List<Extension>? = null,

  @SerialName(value = "condition")
  var condition: List<CodeableReference>? = null,

  @Serializable(with = CodeableConceptSerializer::class)
  @SerialName(value = "use")
  var use: CodeableConcept? = null,
) {
  /**
   * Null lists become empty lists, so the model never receives null for extension,
   * modifierExtension or condition.
   */
  fun toModel(): Diagnosis =
    Diagnosis(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      condition = condition.orEmpty(),
      use = use,
    )

  companion object {
    // Empty lists become null, the inverse of toModel, while id and use are copied as they are.
    fun fromModel(model: Diagnosis): EpisodeOfCareDiagnosisSurrogate =
      EpisodeOfCareDiagnosisSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        condition = model.condition.takeIf { it.isNotEmpty() },
        use = model.use,
      )
  }
}
