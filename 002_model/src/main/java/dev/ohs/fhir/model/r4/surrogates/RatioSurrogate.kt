/*
 * Converts between Ratio and a serializable mirror whose extension list is nullable: an empty list
 * becomes null on the way out, and null becomes an empty list on the way back, so round-trips
 * match.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Quantity
import dev.ohs.fhir.model.r4.Ratio
import kotlinx.serialization.Serializable

@Serializable
internal data class RatioSurrogate(
	var id: String? = null,
	var extension: List<Extension>? = null,
	var numerator: Quantity? = null,
	var denominator: Quantity? = null,
) {
	fun toModel(): Ratio {
		return Ratio(
			id,
			extension ?: emptyList(),
			numerator,
			denominator,
		)
	}

	companion object {
		fun fromModel(model: Ratio): RatioSurrogate {
			return RatioSurrogate(
				model.id,
				model.extension.takeIf { it.isNotEmpty() },
				model.numerator,
				model.denominator,
			)
		}
	}
}
