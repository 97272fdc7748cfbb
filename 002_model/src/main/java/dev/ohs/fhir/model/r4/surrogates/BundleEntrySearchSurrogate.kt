/*
 * Converts a FHIR R4 Bundle search entry between its model type and a flat serializable form. In
 * that form each primitive's value sits beside an underscore-prefixed Element that carries its
 * metadata. toModel rebuilds the model and fromModel flattens it.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.Bundle
import dev.ohs.fhir.model.r4.Decimal
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.serializers.DoubleSerializer
import dev.ohs.fhir.model.r4.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BundleEntrySearchSurrogate(
  public var id: String? = null,
  public var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  public var mode: String? = null,
  public var _mode: Element? = null,
  @Serializable(with = DoubleSerializer::class)
  public var score: Double? = null,
  public var _score: Element? = null,
) {
  /**
   * Missing extension lists become empty lists. The mode code is looked up with fromCode only when
   * mode is present, so a _mode without a mode is dropped.
   */
  public fun toModel(): Bundle.Entry.Search = Bundle.Entry.Search(
    id = id,
    extension = extension ?: emptyList(),
    modifierExtension = modifierExtension ?: emptyList(),
    mode = mode?.let { Enumeration.of(Bundle.SearchEntryMode.fromCode(it), _mode) },
    score = Decimal.of(score, _score),
  )

  public companion object {
    // Empty lists become null, the reverse of toModel. The score is turned into text and then
    // parsed back as a Double, so precision beyond Double's is lost.
    public fun fromModel(model: Bundle.Entry.Search): BundleEntrySearchSurrogate = BundleEntrySearchSurrogate(
      id = model.id,
      extension = model.extension.takeIf { it.isNotEmpty() },
      modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
      mode = model.mode?.value?.code
          ,
      _mode = model.mode?.toElement(),
      score = model.score?.value?.toString()?.toDouble(),
      _score = model.score?.toElement(),
    )
  }
}
