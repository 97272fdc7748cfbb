/*
 * Converts a condition's evidence entry between the Condition.Evidence model, which holds empty
 * lists, and this serializable form, which holds null for each absent list.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Condition
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import kotlinx.serialization.Serializable

@Serializable
data class ConditionEvidenceSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var code: List<CodeableConcept>? = null,
  var detail: List<Reference>? = null,
) {
  /**
   * Each null list becomes an empty list, so a surrogate with detail = null gives a model whose
   * detail is empty.
   */
  fun toModel(): Condition.Evidence {
    return Condition.Evidence(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      code = code.orEmpty(),
      detail = detail.orEmpty(),
    )
  }

  companion object {
    /**
     * Each empty list maps back to null, so converting a model to a surrogate and back keeps every
     * list's contents.
     */
    fun fromModel(model: Condition.Evidence): ConditionEvidenceSurrogate {
      return ConditionEvidenceSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        code = model.code.ifEmpty { null },
        detail = model.detail.ifEmpty { null },
      )
    }
  }
}
