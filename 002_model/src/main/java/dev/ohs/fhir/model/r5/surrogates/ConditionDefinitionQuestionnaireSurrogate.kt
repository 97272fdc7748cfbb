/*
 * Converts a ConditionDefinition.Questionnaire to and from a flat serializable shape. fromModel
 * splits the purpose enumeration into its code string and an Element, and toModel joins them back
 * through Enumeration.of. Empty extension lists are written as null and read back as empty lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ConditionDefinition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ConditionDefinitionQuestionnaireSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var purpose: String? = null,
  var _purpose: Element? = null,
  @Serializable(ReferenceSerializer::class) var reference: Reference
) {
  /**
   * A surrogate with a null purpose throws NullPointerException at the purpose!! assertion, so
   * decoded data must carry a purpose code.
   */
  fun toModel(): ConditionDefinition.Questionnaire =
    ConditionDefinition.Questionnaire(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      purpose =
        Enumeration.of(
          ConditionDefinition.ConditionQuestionnairePurpose.fromCode(purpose!!),
          _purpose
        ),
      reference = reference
    )

  companion object {
    // If the model's purpose has no value, purpose is stored as null, and calling toModel on the
    // result will throw.
    fun fromModel(model: ConditionDefinition.Questionnaire): ConditionDefinitionQuestionnaireSurrogate =
      ConditionDefinitionQuestionnaireSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        purpose = model.purpose.value?.code,
        _purpose = model.purpose.toElement(),
        reference = model.reference
      )
  }
}
