/*
 * Converts between the Bundle.Entry.Search model and a flat serializable shape, following the FHIR
 * JSON convention where each primitive is split into a value field and an underscore-prefixed
 * Element holding its id and extensions. toModel and fromModel are inverse mappings, so any new
 * field must be added to both.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Bundle
import dev.ohs.fhir.model.r5.Decimal
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Enumeration
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.DoubleSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BundleEntrySearchSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var score: @Serializable(with = DoubleSerializer::class) Double? = null,
  var _score: Element? = null,
) {
  /**
   * Null lists become empty lists, and mode is wrapped only when a code string is present, pairing
   * the parsed Bundle.SearchEntryMode with _mode.
   */
  fun toModel(): Bundle.Entry.Search {
    return Bundle.Entry.Search(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      mode = mode?.let { Enumeration.of(Bundle.SearchEntryMode.fromCode(it), _mode) },
      score = Decimal.of(score, _score),
    )
  }

  companion object {
    /**
     * Empty lists become null, and score reaches Double by parsing the text form of its value.
     */
    fun fromModel(model: Bundle.Entry.Search): BundleEntrySearchSurrogate {
      return BundleEntrySearchSurrogate(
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
}
