/*
 * Mirrors Ratio as a kotlinx.serialization surrogate: fromModel builds it before encoding, and
 * toModel rebuilds the Ratio after decoding, with nested Extension and Quantity values handled by
 * their own serializers.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Quantity
import dev.ohs.fhir.model.r5.Ratio
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.QuantitySerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class RatioSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  @Serializable(with = QuantitySerializer::class) var numerator: Quantity? = null,
  @Serializable(with = QuantitySerializer::class) var denominator: Quantity? = null,
) {
  /**
   * A missing extension list decodes as null and becomes an empty list here.
   */
  fun toModel(): Ratio =
    Ratio(
      id,
      extension.orEmpty(),
      numerator,
      denominator,
    )

  companion object {
    fun fromModel(model: Ratio): RatioSurrogate =
      RatioSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        numerator = model.numerator,
        denominator = model.denominator,
      )
  }
}
