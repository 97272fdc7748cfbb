/*
 * Converts a Composition.Section to and from a flat kotlinx.serialization shape, in both
 * directions. Each primitive is held as a raw value plus an underscore-prefixed Element, following
 * the FHIR JSON pairing of a value with its id and extensions. Lists that are null here become
 * empty lists in the model, and empty model lists become null here, which is the class default.
 */
package dev.ohs.fhir.model.r4b.surrogates

import dev.ohs.fhir.model.r4b.CodeableConcept
import dev.ohs.fhir.model.r4b.Composition
import dev.ohs.fhir.model.r4b.Element
import dev.ohs.fhir.model.r4b.Enumeration
import dev.ohs.fhir.model.r4b.Extension
import dev.ohs.fhir.model.r4b.Narrative
import dev.ohs.fhir.model.r4b.Reference
import dev.ohs.fhir.model.r4b.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r4b.serializers.CompositionSectionSerializer
import dev.ohs.fhir.model.r4b.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r4b.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r4b.serializers.ReferenceSerializer

import kotlinx.serialization.Serializable

/**
 * The nested section list uses CompositionSectionSerializer for each element, so sections can nest
 * to any depth.
 */
@Serializable
public data class CompositionSectionSurrogate(
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var code: CodeableConcept? = null,
  var author: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class)
  var focus: Reference? = null,
  @Serializable(with = NarrativeSerializer::class)
  var text: Narrative? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var orderedBy: CodeableConcept? = null,
  var entry: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class)
  var emptyReason: CodeableConcept? = null,
  var section: List<@Serializable(with = CompositionSectionSerializer::class) Composition.Section>? = null,
) {
  /**
   * Builds title from both title and _title through String.of. Mode is built only when the mode
   * string is non-null, so a _mode with no mode is dropped. For example, mode "working" with a
   * null _mode goes to Enumeration.of(fromCode("working"), null).
   */
  public fun toModel(): Composition.Section =
      Composition.Section(
          id = id,
          extension = extension.orEmpty(),
          modifierExtension = modifierExtension.orEmpty(),
          title = dev.ohs.fhir.model.r4b.String.of(title, _title),
          code = code,
          author = author.orEmpty(),
          focus = focus,
          text = text,
          mode = mode?.let { Enumeration.of(Composition.ListMode.fromCode(it), _mode) },
          orderedBy = orderedBy,
          entry = entry.orEmpty(),
          emptyReason = emptyReason,
          section = section.orEmpty(),
      )

  public companion object {
    // Reverses toModel: title and mode are each split back into a raw value and an element. Mode
    // is written as the enum's code string.
    public fun fromModel(model: Composition.Section): CompositionSectionSurrogate =
      with(model) {
        CompositionSectionSurrogate(
          id = id,
          extension = extension.ifEmpty { null },
          modifierExtension = modifierExtension.ifEmpty { null },
          title = title?.value,
          _title = title?.toElement(),
          code = code,
          author = author.ifEmpty { null },
          focus = focus,
          text = text,
          mode = mode?.value?.code,
          _mode = mode?.toElement(),
          orderedBy = orderedBy,
          entry = entry.ifEmpty { null },
          emptyReason = emptyReason,
          section = section.ifEmpty { null },
        )
      }
  }
}
