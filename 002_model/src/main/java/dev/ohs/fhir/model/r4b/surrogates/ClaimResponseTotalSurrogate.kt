/*
 * Converts a ClaimResponse.Total to and from a serializable data class with the same five fields,
 * for use with kotlinx.serialization; fromModel and toModel are the two directions of the mapping.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ClaimResponse
import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Money
import kotlinx.serialization.Serializable

@Serializable
public data class ClaimResponseTotalSurrogate(
  public var id: String? = null,
  public var extension: List<Extension>? = null,
  public var modifierExtension: List<Extension>? = null,
  public var category: CodeableConcept,
  public var amount: Money,
) {
  public companion object {
    /**
     * An empty extension or modifierExtension list is stored as null, while id, category and
     * amount are copied over unchanged.
     */
    public fun fromModel(model: ClaimResponse.Total): ClaimResponseTotalSurrogate =
      model.run {
        ClaimResponseTotalSurrogate(
          id = model.id,
          extension = model.extension.takeUnless { it.isEmpty() },
          modifierExtension = model.modifierExtension.takeUnless { it.isEmpty() },
          category = model.category,
          amount = model.amount,
        )
      }
  }

  /**
   * Reverses fromModel by turning a null list back into an empty one, so a model with empty lists
   * comes back with empty lists after a round trip.
   */
  public fun toModel(): ClaimResponse.Total =
    ClaimResponse.Total(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      category = category,
      amount = amount,
    )
}
