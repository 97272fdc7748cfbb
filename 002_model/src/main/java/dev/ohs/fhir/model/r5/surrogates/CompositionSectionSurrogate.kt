/*
 * Converts a FHIR R5 composition section between its domain model and a flat serializable
 * surrogate that mirrors the JSON field layout. The surrogate's toModel builds the model after
 * decoding, and its companion's fromModel builds a surrogate from a model before encoding. The
 * primitive title is carried as a value plus a separate _title element, and empty lists are held
 * as null in the surrogate. Nested sections use CompositionSectionSerializer, so sections can
 * recurse to any depth.
 */
package dev.ohs.fhir.model.r5.surrogates

import dev.ohs.fhir.model.r5.CodeableConcept
import dev.ohs.fhir.model.r5.Composition
import dev.ohs.fhir.model.r5.Element
import dev.ohs.fhir.model.r5.Extension
import dev.ohs.fhir.model.r5.Narrative
import dev.ohs.fhir.model.r5.Reference
import dev.ohs.fhir.model.r5.serializers.CodeableConceptSerializer
import dev.ohs.fhir.model.r5.serializers.CompositionSectionSerializer
import dev.ohs.fhir.model.r5.serializers.ExtensionSerializer
import dev.ohs.fhir.model.r5.serializers.NarrativeSerializer
import dev.ohs.fhir.model.r5.serializers.ReferenceSerializer
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so any property missing from the input decodes as
 * null. Each complex type names its own serializer per field or per list element.
 */
@Serializable
data class CompositionSectionSurrogate(
  // BackboneElement
  var id: String? = null,
  var extension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,
  var modifierExtension: List<@Serializable(with = ExtensionSerializer::class) Extension>? = null,

  // Composition.Section
  var title: String? = null,
  var _title: Element? = null,
  @Serializable(with = CodeableConceptSerializer::class) var code: CodeableConcept? = null,
  var author: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = ReferenceSerializer::class) var focus: Reference? = null,
  @Serializable(with = NarrativeSerializer::class) var text: Narrative? = null,
  @Serializable(with = CodeableConceptSerializer::class) var orderedBy: CodeableConcept? = null,
  var entry: List<@Serializable(with = ReferenceSerializer::class) Reference>? = null,
  @Serializable(with = CodeableConceptSerializer::class) var emptyReason: CodeableConcept? = null,
  var section: List<@Serializable(with = CompositionSectionSerializer::class) Composition.Section>? = null,
) {
  /**
   * Null lists become empty lists through orEmpty, so the model never holds a null list. The title
   * and _title pair is merged into one model value by String.of.
   */
  fun toModel(): Composition.Section {
    return Composition.Section(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      title = dev.ohs.fhir.model.r5.String.of(title, _title),
      code = code,
      author = author.orEmpty(),
      focus = focus,
      text = text,
      orderedBy = orderedBy,
      entry = entry.orEmpty(),
      emptyReason = emptyReason,
      section = section.orEmpty(),
    )
  }

  companion object {
    /**
     * This is the inverse of toModel: takeIf turns an empty list into null. For example, an entry
     * list of size 0 becomes null here and becomes an empty list again on toModel. A null title
     * leaves both title and _title null.
     */
    fun fromModel(model: Composition.Section): CompositionSectionSurrogate {
      return CompositionSectionSurrogate(
        id = model.id,
        extension = model.extension.takeIf { it.isNotEmpty() },
        modifierExtension = model.modifierExtension.takeIf { it.isNotEmpty() },
        title = model.title?.value,
        _title = model.title?.toElement(),
        code = model.code,
        author = model.author.takeIf { it.isNotEmpty() },
        focus = model.focus,
        text = model.text,
        orderedBy = model.orderedBy,
        entry = model.entry.takeIf { it.isNotEmpty() },
        emptyReason = model.emptyReason,
        section = model.section.takeIf { it.isNotEmpty() },
      )
    }
  }
}
