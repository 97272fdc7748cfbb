/*
 * Holds a research study arm in a flat serializable form and converts it to and from the model.
 * Each primitive travels as a value field plus an underscore-prefixed Element field, for name and
 * description. toModel merges each pair and fromModel splits it again.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.ResearchStudy
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ResearchStudyArmSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var name: String? = null,
  var _name: Element? = null,
  @Serializable(CodeableConceptSerializer::class) var type: CodeableConcept? = null,
  var description: String? = null,
  var _description: Element? = null,
) {
  /**
   * Null extension lists become empty lists. The !! makes name required: it throws if String.of
   * returns null for the name pair, while description may stay null.
   */
  fun toModel(): ResearchStudy.Arm =
    ResearchStudy.Arm(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      name = dev.ohs.fhir.model.r4b.String.of(name, _name)!!,
      type = type,
      description = dev.ohs.fhir.model.r4b.String.of(description, _description),
    )

  companion object {
    // Empty extension lists are stored as null, and toModel maps null back to an empty list, so
    // lists survive a round trip.
    fun fromModel(model: ResearchStudy.Arm): ResearchStudyArmSurrogate =
      ResearchStudyArmSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        name = model.name.value,
        _name = model.name.toElement(),
        type = model.type,
        description = model.description?.value,
        _description = model.description?.toElement(),
      )
  }
}
