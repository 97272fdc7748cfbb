/*
 * Converts a Contract.Term.Action.Subject to and from a serializable form for
 * kotlinx.serialization, with the named serializers handling the nested extensions, references and
 * role. Empty lists in the model become null here, and null lists become empty again on the way
 * back.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ContractTermActionSubjectSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var reference: List<@Serializable(ReferenceSerializer::class) Reference>? = null,
  @Serializable(CodeableConceptSerializer::class)
  var role: CodeableConcept? = null,
) {
  /**
   * A list left null by decoding becomes an empty list, so the model never receives a null list;
   * id and role pass through unchanged.
   */
  fun toModel(): Contract.Term.Action.Subject {
    return Contract.Term.Action.Subject(
      id = this.id,
      extension = this.extension ?: emptyList(),
      modifierExtension = this.modifierExtension ?: emptyList(),
      reference = this.reference ?: emptyList(),
      role = this.role,
    )
  }

  companion object {
    /**
     * ifEmpty maps each empty list to null, so an empty list is stored the same way as one that
     * was never set.
     */
    fun fromModel(model: Contract.Term.Action.Subject): ContractTermActionSubjectSurrogate {
      return ContractTermActionSubjectSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        reference = model.reference.ifEmpty { null },
        role = model.role,
      )
    }
  }
}
