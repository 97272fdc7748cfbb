/*
 * Converts a contract signer to and from a serializable form: fromModel stores empty extension,
 * modifierExtension and signature lists as null, and toModel turns null back into empty lists,
 * while type and party pass through unchanged.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Coding
import dev.ohs.fhir.model.r4b.Contract
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.Signature
import dev.ohs.fhir.model.r4b.serializers.CodingSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Type and party have no defaults, so decoding input that lacks either field fails rather than
 * producing a partial signer.
 */
@Serializable
data class ContractSignerSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  @Serializable(with = CodingSerializer::class) var type: Coding,
  @Serializable(with = ReferenceSerializer::class) var party: Reference,
  var signature: List<Signature>? = null
) {
  companion object {
    /**
     * A signer with no signatures gets signature = null, while one with two signatures keeps that
     * list as is.
     */
    fun fromModel(model: Contract.Signer): ContractSignerSurrogate =
      with(model) {
        ContractSignerSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          type = type,
          party = party,
          signature = signature.ifEmpty { null }
        )
      }
  }

  /**
   * Because orEmpty reverses ifEmpty, a round trip through fromModel and toModel yields empty
   * lists again, never null.
   */
  fun toModel(): Contract.Signer =
    Contract.Signer(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      type = type,
      party = party,
      signature = signature.orEmpty()
    )
}
