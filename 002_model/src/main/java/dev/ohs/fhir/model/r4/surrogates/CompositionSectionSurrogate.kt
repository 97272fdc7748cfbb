/*
 * Converts a Composition.Section to and from a flat serializable form and back. In that form, each
 * primitive is split into a value field and an underscore-prefixed Element field, and every list
 * is nullable. Decoding fills this class and then calls toModel. Encoding builds it with fromModel
 * first.
 */
package dev.ohs.fhir.model.r4.surrogates

import dev.ohs.fhir.model.r4.CodeableConcept
import dev.ohs.fhir.model.r4.Composition
import dev.ohs.fhir.model.r4.Element
import dev.ohs.fhir.model.r4.Enumeration
import dev.ohs.fhir.model.r4.Extension
import dev.ohs.fhir.model.r4.Narrative
import dev.ohs.fhir.model.r4.Reference
import kotlinx.serialization.Serializable

/**
 * Each pair such as title/_title keeps the plain value apart from its element data. mode holds
 * only the code text.
 */
@Serializable
internal data class CompositionSectionSurrogate(
  var id: String? = null,
  var extension: List<Extension>? = null,
  var modifierExtension: List<Extension>? = null,
  var title: String? = null,
  var _title: Element? = null,
  var code: CodeableConcept? = null,
  var author: List<Reference>? = null,
  var focus: Reference? = null,
  var text: Narrative? = null,
  var mode: String? = null,
  var _mode: Element? = null,
  var orderedBy: CodeableConcept? = null,
  var entry: List<Reference>? = null,
  var emptyReason: CodeableConcept? = null,
  var section: List<Composition.Section>? = null,
) {
  /**
   * Null lists become empty lists. An Enumeration is built only when the mode text is present, so
   * a _mode without mode is dropped. For example, mode "working" is passed to ListMode.fromCode.
   */
  fun toModel() =
    Composition.Section(
      id = id,
      extension = extension.orEmpty(),
      modifierExtension = modifierExtension.orEmpty(),
      title = dev.ohs.fhir.model.r4.String.of(title, _title),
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

  companion object {
    // Empty or null lists are stored as null rather than as empty lists.
    fun fromModel(model: Composition.Section) =
      CompositionSectionSurrogate(
        id = model.id,
        extension = model.extension.takeUnless { it.isNullOrEmpty() },
        modifierExtension = model.modifierExtension.takeUnless { it.isNullOrEmpty() },
        title = model.title?.value,
        _title = model.title?.toElement(),
        code = model.code,
        author = model.author.takeUnless { it.isNullOrEmpty() },
        focus = model.focus,
        text = model.text,
        mode = model.mode?.value?.code,
        _mode = model.mode?.toElement(),
        orderedBy = model.orderedBy,
        entry = model.entry.takeUnless { it.isNullOrEmpty() },
        emptyReason = model.emptyReason,
        section = model.section.takeUnless { it.isNullOrEmpty() },
      )
  }
}
