/*
 * Mirrors a Composition.RelatesTo as a flat serializable shape and converts between the two. The
 * relationship code is carried as a plain string plus a separate element, and toModel rebuilds
 * them into one Enumeration.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.Composition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.serializers.CompositionRelatesToTargetSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
data class CompositionRelatesToSurrogate(
  var id: kotlin.String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var code: kotlin.String? = null,
  var _code: Element? = null,
  var target: @Serializable(with = CompositionRelatesToTargetSerializer::class) Composition.RelatesTo.Target
) {
  /**
   * Null extension lists become empty lists. The code must be present, because code!! throws a
   * NullPointerException when it is null.
   */
  fun toModel(): Composition.RelatesTo {
    return Composition.RelatesTo(
      id = id,
      extension = extension ?: emptyList(),
      modifierExtension = modifierExtension ?: emptyList(),
      code =
        Enumeration.of(
          Composition.DocumentRelationshipType.fromCode(code!!),
          _code
        ),
      target = target
    )
  }

  companion object {
    /**
     * This reverses toModel: empty extension lists become null. The enumeration is split into its
     * raw code string, which is null when the enumeration has no value, and its element part held
     * in _code.
     */
    fun fromModel(model: Composition.RelatesTo): CompositionRelatesToSurrogate =
      CompositionRelatesToSurrogate(
        id = model.id,
        extension = if (model.extension.isEmpty()) null else model.extension,
        modifierExtension = if (model.modifierExtension.isEmpty()) null else model.modifierExtension,
        code = model.code.value?.code,
        _code = model.code.toElement(),
        target = model.target
      )
  }
}
