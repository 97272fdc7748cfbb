/*
 * Converts a contract signer between its model class and a serializable form, with custom
 * serializers for nested types. Empty lists in the model become null here, and toModel turns null
 * lists back into empty ones, so empty and absent lists round-trip to the same model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Coding
import dev.ohs.fhir.model.r4.Contract
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Reference
import dev.ohs.fhir.model.r4.Signature
import dev.ohs.fhir.model.r4.serializers.CodingSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.ReferenceSerializer
import dev.ohs.fhir.model.r4.serializers.SignatureSerializer
import kotlinx.serialization.Serializable

/**
 * Type and party have no defaults, so decoding fails when either field is absent.
 */
@Serializable
internal data class ContractSignerSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(CodingSerializer::class) var type: Coding,
  @Serializable(ReferenceSerializer::class) var party: Reference,
  var signature: List<@Serializable(SignatureSerializer::class) Signature>? = null,
) {
  /**
   * Arguments are positional and must follow the order of the Contract.Signer constructor.
   */
  fun toModel(): Contract.Signer =
    Contract.Signer(id, extension ?: listOf(), modifierExtension ?: listOf(), type, party, signature ?: listOf())

  companion object {
    // takeIf turns an empty signature list into null, which toModel later restores to an empty
    // list.
    fun fromModel(model: Contract.Signer): dev.ohs.fhir.model.r4.surrogates.ContractSignerSurrogate =
      ContractSignerSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        type = model.type,
        party = model.party,
        signature = model.signature.takeIf { it.isNotEmpty() },
      )
  }
}
