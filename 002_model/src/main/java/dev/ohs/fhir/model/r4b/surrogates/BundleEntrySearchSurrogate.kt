/*
 * Converts a bundle entry's search details between the model type and a flat serializable form,
 * where each primitive value and its underscore-prefixed companion element are stored as separate
 * fields; toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Bundle
import dev.ohs.fhir.model.r4b.Decimal
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.DoubleSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BundleEntrySearchSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  @Serializable(with = DoubleSerializer::class) var score: Double? = null,
  var _score: Element? = null,
) {
  /**
   * Null extension lists become empty lists; a present mode code is resolved with fromCode and
   * paired with _mode, while Decimal.of receives score and _score even when both are null.
   */
  fun toModel(): Bundle.Entry.Search =
    Bundle.Entry.Search(
      id = id,
      extension = extension ?: listOf(),
      modifierExtension = modifierExtension ?: listOf(),
      mode = mode?.let { code -> Enumeration.of(Bundle.SearchEntryMode.fromCode(code), _mode) },
      score = Decimal.of(score, _score),
    )

  companion object {
    // Empty extension lists become null, and score is parsed to a Double from its string form, so
    // digits beyond Double precision are not kept.
    fun fromModel(model: Bundle.Entry.Search): BundleEntrySearchSurrogate =
      BundleEntrySearchSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        mode = model.mode?.value?.code,
        _mode = model.mode?.toElement(),
        score = model.score?.value?.toString()?.toDouble(),
        _score = model.score?.toElement(),
      )
  }
}
