/*
 * Gives a concept map group a flat, serializable shape and converts it to and from the Group
 * model. Each canonical is split into a string value field and an underscore-prefixed Element
 * field. toModel joins each pair back through Canonical.of, and fromModel splits them apart again.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.Canonical
import dev.ohs.fhir.model.r5.ConceptMap.Group
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.serializers.ConceptMapGroupElementSerializer
import dev.ohs.fhir.model.r5.serializers.ConceptMapGroupUnmappedSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class ConceptMapGroupSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var target: String? = null,
  var _target: Element? = null,
  var element: List<@Serializable(with = ConceptMapGroupElementSerializer::class) Group.Element>? = null,
  var unmapped: @Serializable(with = ConceptMapGroupUnmappedSerializer::class) Group.Unmapped? = null,
) {
  /**
   * Null lists become empty lists, so the model never holds a null list.
   */
  fun toModel() =
    Group(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      source = Canonical.of(value = source, element = _source),
      target = Canonical.of(value = target, element = _target),
      element = element.orEmpty(),
      unmapped = unmapped
    )

  companion object {
    fun fromModel(model: Group) =
      with(model) {
        // Empty lists become null here, the reverse of the orEmpty calls in toModel. A null source
        // or target leaves both of its fields null.
        ConceptMapGroupSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          source = source?.value,
          _source = source?.toElement(),
          target = target?.value,
          _target = target?.toElement(),
          element = element.ifEmpty { null },
          unmapped = unmapped
        )
      }
  }
}
