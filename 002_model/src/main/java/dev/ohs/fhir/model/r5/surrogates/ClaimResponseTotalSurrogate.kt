/*
 * Converts a ClaimResponse.Total to and from a flat serializable form, with each nested value
 * handled by its named serializer. fromModel builds the surrogate before encoding and toModel
 * rebuilds the model after decoding. Missing extension lists and empty ones are treated alike in
 * both directions.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.ClaimResponse
import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Money
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.MoneySerializer
import kotlinx.serialization.Serializable

/** Surrogate serializer class for [dev.ohs.fhir.model.r5.ClaimResponse.Total] */
@Serializable
data class ClaimResponseTotalSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var category: CodeableConcept,
  @Serializable(with = MoneySerializer::class) var amount: Money
) {
  /**
   * Null extension lists become empty lists. Category and amount have no defaults, so the
   * serializer requires them when decoding.
   */
  fun toModel(): ClaimResponse.Total {
    return ClaimResponse.Total(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      category = category,
      amount = amount
    )
  }

  companion object {
    /**
     * Empty lists become null to match the surrogate's null defaults. For example, a Total with no
     * extensions gives extension = null, and toModel turns that back into an empty list.
     */
    fun fromModel(model: ClaimResponse.Total): ClaimResponseTotalSurrogate {
      return ClaimResponseTotalSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        category = model.category,
        amount = model.amount
      )
    }
  }
}
