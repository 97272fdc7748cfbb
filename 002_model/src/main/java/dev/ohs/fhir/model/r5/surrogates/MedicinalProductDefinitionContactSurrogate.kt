/*
 * Converts a MedicinalProductDefinition.Contact to and from a serializable form: fromModel stores
 * empty extension lists as null, and toModel turns null back into empty lists, so the model always
 * holds non-null lists.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.MedicinalProductDefinition
import dev.ohs.fhir.model.r5.Reference
import kotlinx.serialization.Serializable

/**
 * Contact has no default value, so decoding input that lacks it fails.
 */
@Serializable
internal data class MedicinalProductDefinitionContactSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var type: CodeableConcept? = null,
  var contact: Reference
) {
  fun toModel(): MedicinalProductDefinition.Contact {
    return MedicinalProductDefinition.Contact(
      id,
      extension.orEmpty(),
      modifierExtension.orEmpty(),
      type,
      contact
    )
  }

  companion object {
    /**
     * When a list is non-empty, ifEmpty returns the model's own list unchanged.
     */
    fun fromModel(model: MedicinalProductDefinition.Contact): MedicinalProductDefinitionContactSurrogate {
      return MedicinalProductDefinitionContactSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        type = model.type,
        contact = model.contact
      )
    }
  }
}
