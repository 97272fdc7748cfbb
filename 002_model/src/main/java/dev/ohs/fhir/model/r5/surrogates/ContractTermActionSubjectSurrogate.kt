/*
 * Serializable mirror of Contract.Term.Action.Subject, where toModel turns null lists into empty
 * ones and fromModel turns empty lists back into null, so absent and empty lists map to each
 * other.
 */
package dev.ohs.fhir.model.r5.surrogates

import kotlinx.serialization.Serializable

@Serializable
public data class ContractTermActionSubjectSurrogate(
  public var id: String? = null,
  public var extension: List<dev.ohs.fhir.model.r5.Extension>? = null,
  public var modifierExtension: List<dev.ohs.fhir.model.r5.Extension>? = null,
  public var reference: List<dev.ohs.fhir.model.r5.Reference>? = null,
  public var role: dev.ohs.fhir.model.r5.CodeableConcept? = null,
) {
  /**
   * id and role pass through unchanged, so a null role stays null in the model.
   */
  public fun toModel(): dev.ohs.fhir.model.r5.Contract.Term.Action.Subject = dev.ohs.fhir.model.r5.Contract.Term.Action.Subject(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    reference = reference ?: emptyList(),
    role = role,
  )

  public companion object {
    // A surrogate built with an empty list would come back from a toModel round trip holding null
    // instead.
    public fun fromModel(model: dev.ohs.fhir.model.r5.Contract.Term.Action.Subject):
        ContractTermActionSubjectSurrogate = ContractTermActionSubjectSurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      reference = model.reference.ifEmpty { null },
      role = model.role,
    )
  }
}
