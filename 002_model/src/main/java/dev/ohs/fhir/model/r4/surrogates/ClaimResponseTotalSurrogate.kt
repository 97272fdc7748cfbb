/*
 * Mirrors ClaimResponse.Total as a kotlinx.serialization class and converts in both directions,
 * with toModel for reading and fromModel for writing; the extension lists are nullable here but
 * non-null in the model.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.ClaimResponse
import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Money
import kotlinx.serialization.Serializable

@Serializable
data class ClaimResponseTotalSurrogate internal constructor(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var category: CodeableConcept,
  var amount: Money,
) {
  /**
   * Null extension lists become empty lists; the other fields pass through unchanged.
   */
  fun toModel(): ClaimResponse.Total =
    ClaimResponse.Total(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      category = category,
      amount = amount,
    )

  companion object {
    // Empty extension lists become null, so toModel turns them back into empty lists.
    fun fromModel(model: ClaimResponse.Total): ClaimResponseTotalSurrogate =
      ClaimResponseTotalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        amount = model.amount,
      )
  }
}
