/*
 * Converts SubstanceAmount.ReferenceRange to and from a kotlinx.serialization form, with Extension
 * and Quantity values handled by their own serializers. The model is turned into a surrogate with
 * fromModel before encoding, and back into a model with toModel after decoding.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.SubstanceAmount
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@kotlinx.serialization.Serializable
data class SubstanceAmountReferenceRangeSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(ExtensionSerializer::class) Extension>? = null,
  @Serializable(QuantitySerializer::class) var lowLimit: Quantity? = null,
  @Serializable(QuantitySerializer::class) var highLimit: Quantity? = null,
) {

  fun toModel(): SubstanceAmount.ReferenceRange {
    return SubstanceAmount.ReferenceRange(
      id = this.id,
      extension = this.extension ?: listOf(),
      lowLimit = this.lowLimit,
      highLimit = this.highLimit,
    )
  }

  companion object {
    fun fromModel(
      model: SubstanceAmount.ReferenceRange
    ): SubstanceAmountReferenceRangeSurrogate {
      return SubstanceAmountReferenceRangeSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        lowLimit = model.lowLimit,
        highLimit = model.highLimit,
      )
    }
  }
}
