/*
 * Converts a Contract term action subject to and from a serializable form, storing empty lists as
 * null so they can be left out. The two directions undo each other, so an empty list comes back
 * empty after a round trip.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

@Serializable
data class ContractTermActionSubjectSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var reference: List<Reference>? = null,
  var role: CodeableConcept? = null,
) {
  /**
   * Each null list becomes an empty list, so the model never receives null lists; id and role pass
   * through unchanged.
   */
  fun toModel(): Contract.Term.Action.Subject {
    return Contract.Term.Action.Subject(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      reference = reference.orEmpty(),
      role = role,
    )
  }

  companion object {
    fun fromModel(model: Contract.Term.Action.Subject): ContractTermActionSubjectSurrogate {
      // takeIf returns null for an empty list, so an empty list and an absent one are stored the
      // same way.
      val extension =
        model.extension.takeIf { it.isNotEmpty() }
      val modifierExtension =
        model.modifierExtension.takeIf { it.isNotEmpty() }
      val reference =
        model.reference.takeIf { it.isNotEmpty() }
      return ContractTermActionSubjectSurrogate(
        id = model.id,
        extension = extension,
        modifierExtension = modifierExtension,
        reference = reference,
        role = model.role,
      )
    }
  }
}
