/*
 * Converts Contract.Term.Offer.Party to and from a kotlinx-serializable surrogate. Its list fields
 * are nullable, while the model keeps them non-null: toModel turns null into an empty list, and
 * fromModel turns an empty list back into null.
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

/**
 * Each list element and role uses its own registered serializer; role has no default, so decoding
 * fails without it.
 */
@Serializable
public data class ContractTermOfferPartySurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var reference: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  public var role: CodeableConcept,
) {
  /**
   * id and role pass through unchanged.
   */
  public fun toModel(): Contract.Term.Offer.Party = Contract.Term.Offer.Party(
    id = this.id,
    extension = this.extension ?: emptyList(),
    modifierExtension = this.modifierExtension ?: emptyList(),
    reference = this.reference ?: emptyList(),
    role = this.role,
  )

  public companion object {
    // For example, a model with reference = [] gives a surrogate with reference = null, and
    // toModel restores it as [].
    public fun fromModel(model: Contract.Term.Offer.Party): ContractTermOfferPartySurrogate =
        ContractTermOfferPartySurrogate(
      id = model.id,
      extension = model.extension.ifEmpty { null },
      modifierExtension = model.modifierExtension.ifEmpty { null },
      reference = model.reference.ifEmpty { null },
      role = model.role,
    )
  }
}
