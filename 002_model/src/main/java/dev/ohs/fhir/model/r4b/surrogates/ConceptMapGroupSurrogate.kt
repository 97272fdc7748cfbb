/*
 * Converts a ConceptMap.Group to and from a flat serializable form, and back again. In that form
 * each primitive is split into its raw value and a paired underscore-prefixed Element. toModel
 * rebuilds the group from this form, and fromModel flattens a group into it, so a round trip keeps
 * both values and their element metadata.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.ConceptMap
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Uri
import dev.ohs.fhir.model.r4b.serializers.ConceptMapGroupUnmappedSerializer
import kotlinx.serialization.Serializable

/**
 * Lists here are nullable: null stands for an empty list, and the conversions map between the two
 * in both directions.
 */
@Serializable
data class ConceptMapGroupSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var source: String? = null,
  var _source: Element? = null,
  var sourceVersion: String? = null,
  var _sourceVersion: Element? = null,
  var target: String? = null,
  var _target: Element? = null,
  var targetVersion: String? = null,
  var _targetVersion: Element? = null,
  var element: List<ConceptMap.Group.Element>? = null,
  @Serializable(ConceptMapGroupUnmappedSerializer::class)
  var unmapped: ConceptMap.Group.Unmapped? = null,
) {
  /**
   * Absent lists become empty lists, and each primitive is rebuilt from its value plus its paired
   * element through Uri.of or String.of.
   */
  fun toModel() =
    ConceptMap.Group(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      source = Uri.of(value = source, element = _source),
      sourceVersion =
        dev.ohs.fhir.model.r4b.String.of(value = sourceVersion, element = _sourceVersion),
      target = Uri.of(value = target, element = _target),
      targetVersion =
        dev.ohs.fhir.model.r4b.String.of(value = targetVersion, element = _targetVersion),
      element = element.orEmpty(),
      unmapped = unmapped,
    )

  companion object {
    // Empty lists become null, so a group with no extensions gives extension = null here and an
    // empty list again after toModel. A null primitive leaves both its value and its element field
    // null.
    fun fromModel(model: ConceptMap.Group) =
      ConceptMapGroupSurrogate(
        id = model.id,
        extension = model.extension.ifEmpty { null },
        modifierExtension = model.modifierExtension.ifEmpty { null },
        source = model.source?.value,
        _source = model.source?.toElement(),
        sourceVersion = model.sourceVersion?.value,
        _sourceVersion = model.sourceVersion?.toElement(),
        target = model.target?.value,
        _target = model.target?.toElement(),
        targetVersion = model.targetVersion?.value,
        _targetVersion = model.targetVersion?.toElement(),
        element = model.element.ifEmpty { null },
        unmapped = model.unmapped,
      )
  }
}
